/*
 * Creates chains of directories for a path and reads an Android raw resource into a byte array.
 * mkFileDir strips the last separator-delimited component and hands the rest to mkdir, which
 * recurses on each parent before making the directory itself, so a missing chain is built from the
 * top down. Failures are reported as false or null.
 */
package com.meldatra.faerie.cn.baidu;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil
{
	/**
	 * Returns true when the path already exists or every missing level was made; only exists() is
	 * checked, so a plain file at the path also gives true. For "a/b/c" with nothing present it
	 * recurses to "a/b", then "a", makes "a", and unwinds making "b" and then "c".
	 */
	public static boolean mkdir(String filePath)
	{
		if(filePath == null || filePath.length() < 1)
		{
			return false;
		}
		
		File file = new File(filePath);
		
		if(!file.exists())
		{
			if(filePath.lastIndexOf(File.separatorChar) == -1)
			{
				if(file.mkdir() && file.isDirectory())
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			
			/*make parent directory*/
			if(mkdir(filePath.substring(0, filePath.lastIndexOf(File.separator))))
			{
				/*make self*/
				if(file.mkdir() && file.isDirectory())
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Makes the parent directories of a file path, not the file itself: "dir/name.dat" makes
	 * "dir", and a path with no separator returns false.
	 */
	public static boolean mkFileDir(String filePath)
	{
		if(filePath == null || filePath.length() < 1)
		{
			return false;
		}
		
		if(filePath.lastIndexOf(File.separator) != -1)
		{
			if(mkdir(filePath.substring(0, filePath.lastIndexOf(File.separator))))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Reads the whole resource with one read sized by available(); I/O errors and OutOfMemoryError
	 * are printed and give null.
	 */
	public static byte[] getRawFile(Context context, int id) 
	{
		InputStream raw_file;
		byte[] raw_data;
		try 
		{
			raw_file = context.getResources().openRawResource(
					id);
			if (raw_file != null) 
			{
				int len = raw_file.available();
				raw_data = new byte[len];
				if (raw_file.read(raw_data, 0, len) == -1) 
				{
					return null;
				} 
				else 
				{
					raw_file.close();
					return raw_data;
				}
			} 
			else 
			{
				return null;
			}
		} 
		catch (FileNotFoundException e) 
		{
			
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (OutOfMemoryError e) 
		{
			e.printStackTrace();
		}
		return null;
	}	
}
