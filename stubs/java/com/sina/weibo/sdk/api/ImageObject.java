package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK's image to share: the bitmap is kept as PNG bytes.
 */
public class ImageObject extends BaseMediaObject {

	public byte[] imageData;

	public void setImageObject(Bitmap bitmap)
	{
		imageData = png(bitmap);
	}
}
