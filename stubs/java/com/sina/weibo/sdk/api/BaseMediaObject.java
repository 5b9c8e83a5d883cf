package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the Weibo SDK's shared object: what every text, image and media object carries.
 */
public class BaseMediaObject {

	public String identify;
	public String title;
	public String description;
	public byte[] thumbData;
	public String actionUrl;

	public void setThumbImage(Bitmap bitmap)
	{
		thumbData = png(bitmap);
	}

	static byte[] png(Bitmap bitmap)
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		return output.toByteArray();
	}
}
