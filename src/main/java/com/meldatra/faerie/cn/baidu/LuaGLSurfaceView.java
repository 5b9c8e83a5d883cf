/*
 * A Cocos2dxGLSurfaceView that adds no behaviour; the constructor only passes the context up.
 */
package com.meldatra.faerie.cn.baidu;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's GL surface view.
 */
public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView
{
	public LuaGLSurfaceView(Context context)
	{
		super(context);
	}
}
