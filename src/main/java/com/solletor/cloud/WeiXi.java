/*
 * Wraps the WeChat SDK behind one shared instance; the static methods are the entry points and
 * each delegates to an instance method. setCurrentActive must be called before register, because
 * the first register creates the IWXAPI from that activity and later calls reuse it. Every
 * operation checks that the api exists and returns false, or 0, when it is missing or the SDK
 * throws. Senders build a media message and tag the request with the caller's uid as transaction
 * and target as scene. onResp hands the SDK's error code, text and that transaction back to native
 * code.
 */
package com.solletor.cloud;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;

public class WeiXi {

	/**
	 * Context handed to WXAPIFactory; stays null until setCurrentActive is called.
	 */
	private Activity currentActive = null;//当前使用的activity
	private IWXAPI api = null; //api is null
	
	public static boolean register(String appid)
	{
		return GetInstance().Register(appid);
	}
	
	/**
	 * The api is created only once, so a later call with another appid registers that appid on the
	 * existing api without recreating it. Returns false when no activity was set yet or when
	 * creation or registration throws.
	 */
	private boolean Register(String appid)
	{
		boolean ret = false;
		try
		{
			if(api == null && currentActive != null)
			{
				api = WXAPIFactory.createWXAPI(currentActive, appid, false);				
			}
			if(api == null)
			{
				Log.d("NDK_INFO","current api is null");
			}
			if(api != null)
			{
				ret = api.registerApp(appid);
			}
		}
		catch(Exception e)
		{
			Log.e("NDK_INFO", e.toString());
		}		
		return ret;
	}
	
	public IWXAPI getApi()
	{
		return this.api;
	}

	/**
	 * The transaction echoed here is the uid given to the send call that caused this response, so
	 * native code can match the reply to its request.
	 */
	public void onResp(BaseResp resp) {
		nativeOnResponse(resp.errCode,resp.errStr,resp.transaction);
	}
	public void onReq(BaseReq req) {

	}	
	
	public static int check_target()
	{
		return GetInstance().CheckTarget();
	}
	
	/**
	 * Returns the API level reported by the SDK for the installed WeChat app, or 0 when there is
	 * no api or the query throws.
	 */
	private int CheckTarget()
	{
		try
		{
			if(api != null)
			{
				return api.getWXAppSupportAPI();
			}
		}
		catch(Exception e)
		{
			
		}		
		return 0;
	}
	
	public static boolean open_weixi()
	{
		return GetInstance().OpenWeiXi();
	}
	
	private boolean OpenWeiXi()
	{
		try
		{
			if(api != null)
			{
				return api.openWXApp();
			}
		}
		catch(Exception e)
		{
			
		}
		return false;
	}
	
	public static boolean send_text(String uid,String text,int target)
	{
		return GetInstance().SendText(uid, text, target);
	}
	private boolean SendText(String uid,String text,int target)
	{
		Log.e("NDK_INFO","SendText:  "+uid +" "+ text +" "+target);
		try
		{
			if(api != null)
			{
				WXTextObject textObj = new WXTextObject();
				textObj.text = text;

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = text;

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// Passing uid as the transaction ties the later onResp callback to this send.
				req.transaction = uid;
				req.message = msg;
				// target is passed straight through as the SDK scene value and is not checked
				// here.
				req.scene = target;
				Log.e("NDK_INFO","SendText: OK");
				return api.sendReq(req);
			}
		}
		catch(Exception e)
		{
			Log.e("NDK_INFO", e.toString());
		}		
		return false;
	}
	
	public static boolean send_img(String uid, String filepath,String title,String des,int width, int height,int target)
	{
		return GetInstance().SendImage(uid,filepath,title,des,width,height,target);
	}
	
	
	/**
	 * Nothing is sent unless the file exists; the full bitmap becomes the image payload, and a
	 * copy scaled to width by height becomes the thumbnail.
	 */
	private boolean SendImage(String uid, String filepath,String title,String des,int width, int height,int target)
	{
		Log.e("NDK_INFO","SendImage: uid:"+uid+" filepath:"+filepath+" title:"+title+" des:"+des+" width:"+width+" height:"+height+" target:"+target);
		try
		{
			if(api != null)
			{				
				File file = new File(filepath);
				if(!file.exists())
				{
					Log.e("NDK_INFO","SendImage: !file.exists()");
					return false;
				}					
				Bitmap bmp = BitmapFactory.decodeFile(filepath);
				WXImageObject imgObj = new WXImageObject(bmp);

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				msg.title = title;
				msg.description = des;

				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, width, height, true);
				// The full bitmap is recycled only after both the image object and the scaled
				// thumbnail have been made from it.
				bmp.recycle();
				msg.thumbData = WeiBoManager.GetInstance().bmpToByteArray(thumbBmp, true);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = uid;
				req.message = msg;
				req.scene = target;
				Log.e("NDK_INFO","SendImage: OK length:"+msg.thumbData.length);
				return api.sendReq(req);
			}
		}
		catch(Exception e)
		{
			Log.e("NDK_INFO", e.toString());
		}		
		return false;
	}
	
	
	public static boolean send_vedio(String uid, String url,String lowbandurl,String title,String des, String thumbpath,int target)
	{
		return GetInstance().SendVideo(uid,url,lowbandurl,title,des,thumbpath,target);
	}	
	
	private boolean SendVideo(String uid, String url,String lowbandurl,String title,String des, String thumbpath,int target)
	{
		Log.e("NDK_INFO","SendVideo");
		try
		{
			if(api != null)
			{
				WXVideoObject videoObject = new WXVideoObject();
				videoObject.videoLowBandUrl = lowbandurl;
				videoObject.videoUrl=url;
				
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = videoObject;
				msg.title = title;
				msg.description = des;
				
				// The thumbnail is optional: a missing file leaves thumbData unset, the inner
				// catch swallows decode failures, and the request is still sent.
				try
				{
					File file = new File(thumbpath);
					if(file.exists())
					{
						Bitmap bmp = BitmapFactory.decodeFile(thumbpath);
						msg.thumbData = WeiBoManager.GetInstance().bmpToByteArray(bmp, true);
						bmp.recycle();
					}
				}
				catch(Exception e)
				{
					
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = uid;
				req.message = msg;
				req.scene = target;
				return api.sendReq(req);
			}
		}
		catch(Exception e)
		{
			Log.e("NDK_INFO", e.toString());
		}		
		Log.e("NDK_INFO","FALSE");
		return false;
	}
	
	public static boolean send_music(String uid, String url,String dataurl,
			String lowbanddataurl,String lowbandurl,String title,String des, String thumbpath,int target)
	{
		return GetInstance().SendMusic(uid, url, dataurl, lowbanddataurl, lowbandurl, title, des, thumbpath, target);
	}
	
	private boolean SendMusic(String uid, String url,String dataurl,
			String lowbanddataurl,String lowbandurl,String title,String des, String thumbpath,int target)
	{
		Log.e("NDK_INFO","SendMusic");
		try
		{
			if(api != null)
			{
				WXMusicObject music = new WXMusicObject();
				music.musicUrl = url;
				music.musicDataUrl = dataurl;
				music.musicLowBandDataUrl = lowbanddataurl;
				music.musicLowBandUrl = lowbandurl;
				
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = music;
				msg.title = title;
				msg.description = des;
				
				// Same optional thumbnail handling as in SendVideo; any failure here still sends
				// the music message without thumbData.
				try
				{
					File file = new File(thumbpath);
					if(file.exists())
					{
						Bitmap bmp = BitmapFactory.decodeFile(thumbpath);
						msg.thumbData = WeiBoManager.GetInstance().bmpToByteArray(bmp, true);
						bmp.recycle();
					}
				}
				catch(Exception e)
				{
					
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = uid;
				req.message = msg;
				req.scene = target;
				return api.sendReq(req);
			}
		}
		catch(Exception e)
		{
			Log.e("NDK_INFO", e.toString());
		}		
		Log.e("NDK_INFO","FALSE");
		return false;
	}
	
	public static boolean send_web(String uid, String url,String title,String des, String thumbpath,int target)
	{
		return GetInstance().SendWeb(uid, url, title, des, thumbpath, target);
	}
	
	
	private boolean SendWeb(String uid, String url,String title,String des, String thumbpath,int target)
	{
		Log.e("NDK_INFO","SendWeb");
		try
		{
			if(api != null)
			{
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = url;
				// Here the media object is given to the WXMediaMessage constructor instead of
				// being assigned to mediaObject afterwards.
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = title;
				msg.description = des;
				try
				{
					File file = new File(thumbpath);
					if(file.exists())
					{
						Bitmap bmp = BitmapFactory.decodeFile(thumbpath);
						msg.thumbData = WeiBoManager.GetInstance().bmpToByteArray(bmp, true);
						bmp.recycle();
					}
				}
				catch(Exception e)
				{
					
				}
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = uid;
				req.message = msg;
				req.scene = target;
				return api.sendReq(req);
			}
		}
		catch(Exception e)
		{
			Log.e("NDK_INFO", e.toString());
		}		
		return false;
	}
	
	
	public static boolean check_install()
	{
		return GetInstance().CheckInstall();
	}
	
	/**
	 * Returns false both when WeChat is missing and when register has not created the api yet, so
	 * callers cannot tell the two apart.
	 */
	private boolean CheckInstall()
	{
		try
		{
			if(api != null)
			{
				return api.isWXAppInstalled();
			}
		}
		catch(Exception e)
		{
			
		}		
		return false;
	}
	
	/**
	 * Created eagerly; its activity and api fields are shared by every static entry point.
	 */
	private static WeiXi instance=new WeiXi();
	public static WeiXi GetInstance()
	{
		return instance;
	}
	
	
	
    private native void nativeOnResponse(int errCode, String errStr, String transaction);
	public Activity getCurrentActive() {
		return currentActive;
	}
	public void setCurrentActive(Activity currentActive) {
		this.currentActive = currentActive;
	}

}
