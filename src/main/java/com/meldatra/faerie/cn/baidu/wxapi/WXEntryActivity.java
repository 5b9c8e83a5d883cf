/*
 * Serves as the activity that WeChat and Weibo deliver share results to, and also forwards the
 * game's lifecycle events. onCreate gives this activity to the WeChat, Weibo and video singletons,
 * registers the app IDs read from string resources, and hands the launch intent to each SDK's
 * handler. onNewIntent repeats that handling for any later intent. Results come back through
 * onReq, onResp and onResponse, which pass them on to the WeiXi and WeiBoManager singletons. The
 * other lifecycle callbacks pass through to the video manager and the BaiduSdk instance.
 */
package com.meldatra.faerie.cn.baidu.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.BaiduSdk;
import com.baidu.EngineListener;
import com.solletor.cloud.Engine;
import com.solletor.cloud.SdkManager;
import com.solletor.cloud.VideoViewManager;
import com.solletor.cloud.WeiBoManager;
import com.solletor.cloud.WeiXi;
import com.meldatra.faerie.cn.baidu.GameBaseActivity;
import com.meldatra.faerie.cn.baidu.R;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends GameBaseActivity implements IWXAPIEventHandler, IWeiboHandler.Response{
	
	private BaiduSdk baiduSdk = null;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeiXi.GetInstance().setCurrentActive(this);
        WeiXi.GetInstance().register(getString(R.string.wxid));
        SetWeiXinHandle();
        WeiBoManager.GetInstance().setCurrentActive(this);
        WeiBoManager.GetInstance().register_app(getString(R.string.wbid));
        // Gives the intent that started this activity to the Weibo API, so a response carried by
        // the launch intent is handled in the same way as one arriving later through onNewIntent.
        SetWeiboHandle(getIntent());
        VideoViewManager.GetInstance().setCurrentActive(this);
        // baiduSdk is created only here and is used by onResume, onPause and onStop, so those depend
        // on onCreate having run.
        baiduSdk = new BaiduSdk(this);
        // The same BaiduSdk object is set as the SdkManager listener and kept in the field, so the
        // lifecycle calls below reach the same instance.
        SdkManager.getInstance().SetListener(baiduSdk);
        Engine.GetInstance().setListenter(new EngineListener());
        baiduSdk.init();
        
    }

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		VideoViewManager.GetInstance().resume();
        // Resume runs after super.onResume, while pause and stop below run before their super
        // calls, so the video manager and the SDK are active only between the activity's own
        // resume and pause.
        baiduSdk.onResume();
	}

	@Override
	protected void onPause() {
		baiduSdk.onPause();
		VideoViewManager.GetInstance().pause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		baiduSdk.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		BaiduSdk.onDestroy();
		VideoViewManager.GetInstance().destroy();
		super.onDestroy();

	}
	
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent, so both the WeChat and the
		// Weibo response are handled again here.
		setIntent(intent);
		SetWeiXinHandle();
		SetWeiboHandle(intent);
	}
	
	/**
	 * Reads getIntent rather than taking a parameter, so it handles whatever intent was last
	 * stored with setIntent. It does nothing when WeiXi returns no API object.
	 */
	private void SetWeiXinHandle() {
        IWXAPI api =  WeiXi.GetInstance().getApi();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }
    
    /**
     * Does nothing when WeiBoManager returns no API object. Otherwise any share response in the
     * intent is delivered to onResponse on this activity.
     */
    private void SetWeiboHandle(Intent intent) {
        IWeiboShareAPI iwapi = WeiBoManager.GetInstance().getWeiboAPI();
        if (iwapi != null) {
            Log.d("NDK_INFO", "SET WEIBO HANDLE");
            iwapi.handleWeiboResponse(intent, this);
        }
    }

    //implements IWXAPIEventHandler
	@Override
	public void onReq(BaseReq req) {
		// WeChat callbacks are not handled here. Both requests and responses go straight to the
		// WeiXi singleton.
		WeiXi.GetInstance().onReq(req);
		
	}

	@Override
	public void onResp(BaseResp resp) {
		WeiXi.GetInstance().onResp(resp);
		
	}
	
	@Override
	public void onResponse(BaseResponse baseResp) 
    {
        // Logs the Weibo error message and then passes the whole response to WeiBoManager.
        Log.d("NDK_INFO", baseResp.errMsg);
        WeiBoManager.GetInstance().onResponse(baseResp);
    }
}
