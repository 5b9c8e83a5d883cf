/*
 * Bridges native code to the Weibo Android SDK as a single process-wide instance: native callers
 * use the static snake_case entry points, and each one forwards to a private instance method. The
 * current Activity and the share API object are shared state. The Activity must be set before
 * authorizing or registering, and `register_app` must succeed before the install check, launch or
 * any share can do anything other than return false. Each share builds an SDK media object, wraps
 * it in a multi-message or single-message request depending on the installed client's API level,
 * and sends it with the caller's uid as the transaction. The outcome returns through `onResponse`
 * to native code.
 */
package com.solletor.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.solletor.cloud.WeiBo.AuthListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Holds per-process Weibo state behind one eagerly created instance; the public static methods are
 * thin wrappers over the private instance methods of the same meaning.
 */
public class WeiBoManager {

	// 单例变量，服务整个工程
	static private WeiBoManager instance = new WeiBoManager();

	/**
	 * Activity used as the Context for preferences, authorization and SDK creation; while it is
	 * null, `Authorize`, `RegisterApp` and every share method return false.
	 */
	private Activity currentActive = null;
	public Activity getCurrentActive() {
		return currentActive;
	}
	public void setCurrentActive(Activity currentActive) {
		this.currentActive = currentActive;
	}
	
	/**
	 * Stays null until `RegisterApp` creates it, and every method that uses it checks for null
	 * first.
	 */
	private IWeiboShareAPI weiboAPI = null; //分享操作接口，分享给微博
	public IWeiboShareAPI getWeiboAPI() {
		return weiboAPI;
	}
	public void setWeiboAPI(IWeiboShareAPI weiboAPI) {
		this.weiboAPI = weiboAPI;
	}

	// 微博Web授权类，提供登陆等功能
	private WeiboAuth mWeiboAuth;
	
	/**
	 * SSO 授权处理
	 */
	private SsoHandler mSsoHandler;
	
	// 保存授权信息的 SharedPreferences 名称
	private static final String PREFERENCES_NAME = "com_solletor_cloud_weibo";

	// 缩略图最长边的像素数
	private static final int THUMB_SIZE = 80;

	//获取微博授权信息
	public static Oauth2AccessToken readAccessToken(Context context){
        // Keys that are absent yield an empty token with expiry 0, which `Authorize` checks
        // through `isSessionValid()` before deciding whether to start a new login.
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        token.setToken(pref.getString("token", ""));
        token.setExpiresTime(pref.getLong("expiresTime", 0));
        
        return token;
	}

	// 接收到分享以后产生的回调
	public void onResponse(BaseResponse baseResp) {
		// The transaction echoed back here is the uid each share method stores in
		// `request.transaction`, so native code can match a response to its request.
		nativeOnResponse(baseResp.errCode, baseResp.errMsg, baseResp.transaction, baseResp.reqPackageName);
	}
	
	/**
	 * Implemented in the process's native library; it receives the unpacked fields of every share
	 * response.
	 */
	private native void nativeOnResponse(int errCode, String errMsg, String transaction, String reqPackageName);

	//保存微博授权信息
	public static void keepAccessToken(Context context, Oauth2AccessToken token){
        // Writes to the same preferences name and keys that `readAccessToken` reads, so the two
        // must stay in step.
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("token", token.getToken());
        editor.putLong("expiresTime", token.getExpiresTime());
        // `commit()` writes synchronously, so a `readAccessToken` that follows sees the new
        // values.
        editor.commit();
    }
	
	//////////////////////////////////////////////////////////////////////////
	static public void AddToken(String token, String time)
	{
		// time is the token's lifetime in seconds (expires_in), kept as the time it expires.
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setToken(token);
		// Example: time "3600" read at T ms gives an expiry of T + 3,600,000 ms; a non-numeric
		// string throws `NumberFormatException` out of this method before anything is stored.
		accessToken.setExpiresTime(System.currentTimeMillis() + Long.parseLong(time) * 1000);
		// Relies on `setCurrentActive` having been called, since the current Activity is the
		// Context for the preferences.
		keepAccessToken(GetInstance().getCurrentActive(), accessToken);
	}
	
	/**
	 * 用 WeiboAuth 授权
	 */
	static public boolean authorize(String key, String rurl, String aScope) {
		return GetInstance().Authorize(key, rurl, aScope);
	}
	private boolean Authorize(String key, String rurl, String aScope) {
		// An empty key is rejected before any SDK object is built; a null key would throw here
		// instead.
		if(currentActive == null || key.length() == 0)
		{
			return false;
		}
		Oauth2AccessToken accessToken = readAccessToken(currentActive);
		
		// A login starts only when the stored token is not valid; when it is valid, nothing is
		// done and true is still returned.
		if(!accessToken.isSessionValid())
		{
			// Both objects are kept in fields on the singleton, so they stay referenced after this
			// method returns while the login runs.
			mWeiboAuth = new WeiboAuth(currentActive, key, rurl, aScope); 
			mSsoHandler = new SsoHandler(currentActive, mWeiboAuth);
			// Authorization finishes asynchronously in `AuthListener`, so the true returned below
			// means only that the request was started or was not needed.
			mSsoHandler.authorize(new AuthListener(currentActive)); //跟据回调函数来处理结果
		}
		return true;
	}
	
	/**
	 * 检测微博客户端是否安装
	 * */
	static public boolean is_install()
	{
		return GetInstance().IsInstall();
	}
	private boolean IsInstall()
	{
		// Gives false before `register_app` has run, because no share API object exists yet.
		if(getWeiboAPI() != null)
			return getWeiboAPI().isWeiboAppInstalled();
		else
			return false;
	}
	
	static public boolean register_app(String key)
	{
		return GetInstance().RegisterApp(key);
	}
	/**
	 * 创建微博分享接口实例
	 * */
	private boolean RegisterApp(String key)
	{
		// An empty key returns false without touching the SDK.
		if(currentActive == null || key.length()==0)
			return false;
		
		try 
		{
			// The share API object is replaced even when the app check below then fails, so later
			// calls see a non-null API object that may not be registered.
			setWeiboAPI(WeiboShareSDK.createWeiboAPI(currentActive, key));
			if(getWeiboAPI() != null)
			{
				// Registers only when the Weibo client is installed; without it this returns
				// false, and any exception from the SDK is caught and also gives false.
				if(getWeiboAPI().isWeiboAppInstalled())
					return getWeiboAPI().registerApp();
				else
					return false;
			}
		} 
		catch(Exception ex) 
		{

		}
		return false;
	}
	
	static public boolean open(){
		return GetInstance().Open();
	}
	private boolean Open()
	{
		// Returns the SDK's launch result, or false before registration.
		if(getWeiboAPI() != null)
			return getWeiboAPI().launchWeibo();
		return false;
	}

	/*
	 * 分享文本
	 * */
	static public boolean send_text(String uid, String text, String des, String title)
	{
		return GetInstance().SendText(uid, text, des, title);
	}
	private boolean SendText(String uid, String text, String des, String title)
	{
		// Logs at error level under the NDK_INFO tag, as all the share methods do, so the text
		// appears in logcat.
		Log.e("NDK_INFO", "SendText" + text + " " + des);
		// Needs a registered API object, non-empty text and a current Activity; otherwise the
		// method falls through to false.
		if(getWeiboAPI() != null)
			if(text.length()!=0 && currentActive != null)
			{
				try  
				{
					// If the SDK's environment check fails, nothing is sent and the method falls
					// through to false.
					if (getWeiboAPI().checkEnvironment(true)) 
					{
						TextObject textObject = new TextObject();
						textObject.text = text;
						textObject.identify = uid;
						textObject.description = des;
						textObject.title = title;

						// The same text object goes into the multi-message's text slot or into the
						// single message's media slot, depending on which request format the
						// client accepts.
						if(supportsMultiMessage())
						{
							WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
							weiboMessage.textObject = textObject;
		
							SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				        	// The uid is used as the transaction id, which comes back in
				        	// `onResponse`.
				        	request.transaction = uid;
				        	request.multiMessage = weiboMessage;
				        	
				        	return getWeiboAPI().sendRequest(request);
						}
						else
						{
				        	WeiboMessage weiboMessage = new WeiboMessage();
				        	weiboMessage.mediaObject = textObject;
				        	
				        	SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				        	request.transaction = uid;
				        	request.message = weiboMessage;
				        	
				        	return getWeiboAPI().sendRequest(request);
						}

					}
				}  
				catch (Exception e) 
				{
					Log.e("NDK_INFO", e.toString());
				}
			}
		return false;
	}
	
	// 客户端是否支持多消息分享
	private boolean supportsMultiMessage()
	{
		// Callers must check that the API object is non-null first. Multi-message requests are
		// used only when the client reports SDK API support and a level of at least 10351;
		// otherwise the single-message request is used.
		return getWeiboAPI().isWeiboAppSupportAPI() && getWeiboAPI().getWeiboAppSupportAPI() >= 10351;
	}
	
	/*
	 * 分享网页
	 * */
	static public boolean send_web(String uid, String title, String des, String url, String defaulttext, String bitmap)
	{
		return GetInstance().SendWeb(uid, title, des, url, defaulttext, bitmap);
	}
	private boolean SendWeb(String uid, String title, String des, String url, String defaulttext, String bitmap)
	{
		// Unlike `SendText`, no environment check or empty-text check is made before sending.
		if(getWeiboAPI() != null && currentActive != null)
		{
			try
			{
				WebpageObject mediaObject = new WebpageObject();
				mediaObject.identify = uid;
				mediaObject.title = title;
				mediaObject.description = des;
				

				// 设置缩略图
				try
				{
					// The thumbnail is optional. A missing file, a failed decode or any exception
					// leaves it unset, and the web page is still shared.
					if(bitmap != null)
					{
						File logofile = new File(bitmap);
						if(logofile.exists())
						{
							Bitmap thumb_bmp = BitmapFactory.decodeFile(bitmap);
							if(thumb_bmp != null){
								mediaObject.setThumbImage(thumb_bmp);
							}
						}
					}
				}
				catch(Exception ex)
				{

				}
	        	// Both request formats carry the web page object in the media slot.
	        	mediaObject.actionUrl = url;
	        	mediaObject.defaultText = defaulttext;
	        	
	        	if(supportsMultiMessage())
	        	{
	        		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	        		weiboMessage.mediaObject = mediaObject;
	        		
	        		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		        	request.transaction = uid;
		        	request.multiMessage = weiboMessage;
		        	return getWeiboAPI().sendRequest(request);
	        	}
	        	else
	        	{
		        	WeiboMessage weiboMessage = new WeiboMessage();
		        	weiboMessage.mediaObject = mediaObject;
		        	
		        	SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		        	request.transaction = uid;
		        	request.message = weiboMessage;
		        	return getWeiboAPI().sendRequest(request);
	        	}

			} 
			catch (Exception e) 
			{
				Log.e("NDK_INFO", e.toString());
			}
		}
		return false;
	}
	
	/*
	 * 分享图片
	 * */
	static public boolean send_image(String uid, String title, String des, String filepath)
	{
		return GetInstance().SendImage(uid, title, des, filepath);
	}
	private boolean SendImage(String uid, String title, String des, String filepath)
	{
		// Logs the path, title and description of each image share.
		Log.e("NDK_INFO", "SendImage: " + filepath + " " + title + " " + des);
		if(getWeiboAPI() != null)
			if(currentActive != null)
			{
				try
				{
					// 初始化一个 ImageObject 对象
					ImageObject imageObject = new ImageObject();
					// 设置图片和缩略图
					if(filepath != null)
					{
						try
						{
							File f = new File(filepath);
							if(f.exists())
							{
								// The decoded bitmap is the image; the thumbnail is a copy scaled to fit
								// THUMB_SIZE pixels, which keeps it under the SDK's 32 KB limit. The
								// image is not recycled, because it was just handed to imageObject.
								Bitmap bmp = BitmapFactory.decodeFile(filepath);
								//设置 Bitmap 类型的图片到图片对象里
								imageObject.setImageObject(bmp);
								// The thumbnail keeps the aspect ratio and shrinks only, so that
								// its longest side is at most `THUMB_SIZE`. For example, 1600x1200
								// gives a scale of min(1, 80/1600) = 0.05, so 80x60, while a 40x30
								// image keeps scale 1.
								float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bmp.getWidth(), bmp.getHeight()));
								// If `decodeFile` returned null, the size calls above throw, the
								// inner catch logs it, and the share goes on without a usable
								// image.
								Bitmap thumb = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale), Math.round(bmp.getHeight() * scale), true);
								// False leaves the scaled copy unrecycled after its PNG bytes are
								// taken.
								imageObject.thumbData = bmpToByteArray(thumb, false); //生成的缩略图
							}
						}
						catch(Exception ex)
						{
							Log.e("NDK_INFO", ex.toString());
						}
					}
					
	            	// In the multi-message path the description is sent as accompanying text; the
	            	// single-message path below sends only the image, so `des` is dropped there.
	            	if(supportsMultiMessage())
	            	{
	    	    		//初始化一个 WeiboMessage 对象
	    	    		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	    	    		weiboMessage.imageObject = imageObject;
	    	    		
	    	    		// 初始化文字
	    	    		TextObject textObject = new TextObject();
	    	    		textObject.text = des;
	    	    		weiboMessage.textObject = textObject;
	    	    		
	    	    		//发送消息
	    	    		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	    	        	request.transaction = uid;
	    	        	request.multiMessage = weiboMessage;
    	        		// The request is logged as sent whatever the SDK returned; the caller gets
    	        		// the real result.
    	        		boolean ans = getWeiboAPI().sendRequest(request);
    	        		Log.e("NDK_INFO", "SendImage OK1");
    	    			return ans;
		        	}
		        	else
		        	{
		            	//初始化一个 WeiboMessage 对象
		            	WeiboMessage weiboMessage = new WeiboMessage();
		            	weiboMessage.mediaObject = imageObject;
		            	
		            	//发送消息
		            	SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		            	request.transaction = uid;
		            	request.message = weiboMessage;
		            	
		            	boolean ans = getWeiboAPI().sendRequest(request);
		            	Log.e("NDK_INFO", "SendImage OK2");
		    			return ans;
		        	}
				}
				catch(Exception ex)
				{
					Log.e("NDK_INFO", ex.toString());
				}
			}
		return false;
	}
	
	/*
	 * 图片转存byte数组形式
	 * */
	public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();   
        // PNG is lossless, so the quality value 100 has no effect on the bytes.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);   
        // Recycling at this point does not affect the result, because the compressed bytes are
        // already in the stream.
        if (needRecycle) {   
            bmp.recycle();   
        }   
           
        byte[] result = output.toByteArray();   
        try {   
            // Closing a `ByteArrayOutputStream` has no effect, so the catch only guards the
            // declared exception.
            output.close();   
        } catch (Exception e) {   
            e.printStackTrace();   
        }   
           
        return result;   
    }
	
	/*
	 * 分享音乐
	 * */
	static public boolean send_music(String uid, String title, String des, String url, String dataurl, String datahurl, String defaulttext, String bitmap)
	{
		return GetInstance().SendMusic(uid, title, des, url, dataurl, datahurl, defaulttext, bitmap);
	}
	private boolean SendMusic(String uid, String title, String des, String url, String dataurl, String datahurl, String defaulttext, String bitmap)
	{
		Log.e("NDK_INFO", "SendMusic");
		if(getWeiboAPI() != null )
			if(currentActive != null)
			{
				try
				{
					MusicObject musicObject = new MusicObject();
		        	
		        	musicObject.identify = uid;
		        	musicObject.title = title;
		        	musicObject.description = des;
					// 设置缩略图
					try
					{
						if(bitmap != null)
						{
							File logofile = new File(bitmap);
							if(logofile.exists())
							{
								// The file is decoded at full size, not scaled like the thumbnail
								// in `SendImage`, and its PNG bytes become the thumbnail.
								Bitmap thumb_bmp = BitmapFactory.decodeFile(bitmap);
								musicObject.thumbData = bmpToByteArray(thumb_bmp, false); //生成的缩略图;
								// Only the byte copy is kept, so the decoded bitmap is released at
								// once. A null decode makes `bmpToByteArray` throw, which the
								// catch logs before the share continues without a thumbnail.
								thumb_bmp.recycle();
							}
						}
					}
					catch(Exception ex)
					{
						Log.e("NDK_INFO", ex.toString());
					}
		        	musicObject.actionUrl = url;
		        	musicObject.dataUrl = dataurl;
		        	musicObject.dataHdUrl = datahurl;
		        	musicObject.defaultText = defaulttext;
		        	// The duration is fixed at 10 for every music share, whatever the media is.
		        	musicObject.duration = 10;
		        	
		        	if(supportsMultiMessage())
		        	{
	    	    		//初始化一个 WeiboMessage 对象
	    	    		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	    	    		weiboMessage.mediaObject = musicObject;
	    	    		
	    	    		//发送消息
	    	    		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	    	        	request.transaction = uid;
	    	        	request.multiMessage = weiboMessage;
		        		return getWeiboAPI().sendRequest(request);
		        	}
		        	else
		        	{
		            	//初始化一个 WeiboMessage 对象
		            	WeiboMessage weiboMessage = new WeiboMessage();
		            	weiboMessage.mediaObject = musicObject;
		            	
		            	//发送消息
		            	SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		            	request.transaction = uid;
		            	request.message = weiboMessage;
		            	return getWeiboAPI().sendRequest(request);
		        	}
				}
				catch(Exception ex)
				{
					Log.e("NDK_INFO", ex.toString());
				}
			}
		Log.e("NDK_INFO", "FALSE");
		return false;
	}
	
	/*
	 * 分享视频
	 * */
	static public boolean send_video(String uid, String title, String des, String url, String dataurl, String datahurl, String defaulttext, String bitmap)
	{
		return GetInstance().SendVideo(uid, title, des, url, dataurl, datahurl, defaulttext, bitmap);
	}
	private boolean SendVideo(String uid, String title, String des, String url, String dataurl, String datahurl, String defaulttext, String bitmap)
	{
		Log.e("NDK_INFO", "SendVideo");
		if(getWeiboAPI() != null )
			if(currentActive != null)
			{
				try
				{
					VideoObject videoObject = new VideoObject();
		        	videoObject.identify = uid;
		        	videoObject.title = title;
		        	videoObject.description = des;
					// 设置缩略图
					try
					{
						if(bitmap != null)
						{
							File logofile = new File(bitmap);
							if(logofile.exists())
							{
								// Same thumbnail handling as `SendMusic`: full-size PNG bytes,
								// then the bitmap is recycled, and a failure is logged without
								// stopping the share.
								Bitmap thumb_bmp = BitmapFactory.decodeFile(bitmap);
								videoObject.thumbData = bmpToByteArray(thumb_bmp, false); //生成的缩略图;
								thumb_bmp.recycle();
							}
						}
					}
					catch(Exception ex)
					{
						Log.e("NDK_INFO", ex.toString());
					}
		      
		        	videoObject.dataUrl = dataurl;
		        	videoObject.actionUrl = url;
		        	videoObject.dataHdUrl = datahurl;
		        	videoObject.defaultText = defaulttext;
		        	// As with music, the duration is fixed at 10.
		        	videoObject.duration = 10;

		        	if(supportsMultiMessage())
		        	{
	    	    		//初始化一个 WeiboMessage 对象
	    	    		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	    	    		weiboMessage.mediaObject = videoObject;
	    	    		
	    	    		//发送消息
	    	    		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	    	        	request.transaction = uid;
	    	        	request.multiMessage = weiboMessage;
		        		return getWeiboAPI().sendRequest(request);
		        	}
		        	else
		        	{
		            	//初始化一个 WeiboMessage 对象
		            	WeiboMessage weiboMessage = new WeiboMessage();
		            	weiboMessage.mediaObject = videoObject;
		            	
		            	//发送消息
		            	SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		            	request.transaction = uid;
		            	request.message = weiboMessage;
		    			return getWeiboAPI().sendRequest(request);
		        	}
				}
				catch(Exception ex)
				{
					Log.e("NDK_INFO", ex.toString());
				}
			}
		Log.e("NDK_INFO", "FALSE");
		return false;
	}
	
	/*
	 * 分享声音
	 * */
	static public boolean send_voice(String uid, String title, String des, String url, String dataurl, String datahurl, String defaulttext, String bitmap)
	{
		return GetInstance().SendVoice(uid, title, des, url, dataurl, datahurl, defaulttext, bitmap);
	}
	private boolean SendVoice(String uid, String title, String des, String url, String dataurl, String datahurl, String defaulttext, String bitmap)
	{
		// Follows the same steps as `SendMusic`, but exceptions are swallowed without logging and
		// no duration is set.
		if(getWeiboAPI() != null)
			if(currentActive != null)
			{
				try {
					VoiceObject voiceObject = new VoiceObject();
					voiceObject.identify = uid;
					voiceObject.title = title;
					voiceObject.description = des;
					// 设置缩略图
					try
					{
						if(bitmap != null)
						{
							File logofile = new File(bitmap);
							if(logofile.exists())
							{
								// The decoded bitmap is recycled after its bytes are copied, and
								// thumbnail errors are ignored silently.
								Bitmap thumb_bmp = BitmapFactory.decodeFile(bitmap);
								voiceObject.thumbData = bmpToByteArray(thumb_bmp, false); //生成的缩略图;
								thumb_bmp.recycle();
							}
						}
					}
					catch(Exception ex)
					{
						
					}
					// The link and data URLs are set after the thumbnail attempt, so a failed
					// thumbnail still leaves a complete voice object.
					voiceObject.actionUrl = url;
					voiceObject.dataUrl = dataurl;
					voiceObject.dataHdUrl = datahurl;
					voiceObject.defaultText = defaulttext;

		        	if(supportsMultiMessage())
		        	{
	    	    		//初始化一个 WeiboMessage 对象
	    	    		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	    	    		weiboMessage.mediaObject = voiceObject;
	    	    		
	    	    		//发送消息
	    	    		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	    	        	request.transaction = uid;
	    	        	request.multiMessage = weiboMessage;
		        		return getWeiboAPI().sendRequest(request);
		        	}
		        	else
		        	{
		            	//初始化一个 WeiboMessage 对象
		            	WeiboMessage weiboMessage = new WeiboMessage();
		            	weiboMessage.mediaObject = voiceObject;
		            	
		            	//发送消息
		            	SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		            	request.transaction = uid;
		            	request.message = weiboMessage;
		            	return getWeiboAPI().sendRequest(request);
		        	}
				}
				catch (Exception ex)
				{

				}
			}
		return false;
	}
	
	/*
	 * 获取API
	 * */
	static public String get_api()
	{
		return GetInstance().GetApi();
	}
	private String GetApi()
	{
		// Returns the client's reported API level as decimal text, the same value
		// `supportsMultiMessage` compares against 10351.
		if(getWeiboAPI() != null)
			return String.valueOf(getWeiboAPI().getWeiboAppSupportAPI());	
		// Before registration, "0" is returned instead of a level.
		return "0";
	}
	
	/**
	 * Returns the instance created when the class loads, so every static wrapper shares its
	 * Activity and API object.
	 */
	static public WeiBoManager GetInstance()
	{
		return instance;
	}
}
