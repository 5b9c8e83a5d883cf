/*
 * Registry of callbacks the engine invokes by number or by name. Numbered listeners take no
 * argument; named ones receive the whole JSON string whose function_name field selected them. The
 * singleton is created lazily on the first GetInstance call.
 */
package com.solletor.cloud;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class CustomFunctionManager {
	public interface ICustomFunctionListener
	{
		boolean CallCustomFunction();
	}
	public interface ICustomFunctionListenerEx
	{
		boolean CallCustomFunction(String val);
	}
	private Map<Integer,ICustomFunctionListener> listener = new HashMap<Integer, CustomFunctionManager.ICustomFunctionListener>();
	private Map<String,ICustomFunctionListenerEx> listenerEx =new HashMap<String, CustomFunctionManager.ICustomFunctionListenerEx>();
	private static CustomFunctionManager instance = null;
	public static CustomFunctionManager GetInstance()
	{
		if(instance == null)
		{
			instance = new CustomFunctionManager();
		}
		return instance;
	}	
	private CustomFunctionManager()
	{
		
	}
	/**
	 * A null listener is ignored, and registering the same id again replaces the earlier listener.
	 */
	public void SetListener(int id,ICustomFunctionListener lin)
	{
		if(lin != null)
		{
			listener.put(id, lin);
		}
	}
	public void SetListenerEx(String id,ICustomFunctionListenerEx lin)
	{
		if(lin != null)
		{
			listenerEx.put(id, lin);
		}
	}
	public void CallCustomFunction(int id)
	{
		ICustomFunctionListener lin = listener.get(id);
		if(lin != null)
		{
			lin.CallCustomFunction();
		}
	}
	/**
	 * An unknown name, a missing function_name or invalid JSON calls nothing, and the listener's
	 * boolean result is discarded; e.g. {"function_name":"share","x":1} goes unchanged to the
	 * listener registered as share.
	 */
	public void CallCustomFunction(String val) {	
		try {
			JSONObject json = new JSONObject(val);
			String functionName = json.getString("function_name");
			ICustomFunctionListenerEx lin = listenerEx.get(functionName);
			if(lin != null)
			{
				lin.CallCustomFunction(val);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
