/*
 * Adapts the Baidu game SDK to the engine's SdkManager callbacks. init must run first: it
 * configures the SDK with appid and appKey, registers the account-switch and session-invalid
 * listeners, and creates the analytics and ad-page helpers held in static fields. login and
 * payment make their SDK calls on the UI thread and hop back to the GL thread before reporting
 * through SdkManager, so results always arrive after the method has already returned true. The
 * lifecycle methods forward to the static helpers, and the static onDestroy lets EngineListener
 * tear everything down without an instance.
 */
package com.baidu;

import android.util.Log;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.solletor.cloud.ISdkListener;
import com.solletor.cloud.SdkManager;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaiduSdk implements ISdkListener{
	
	/**
	 * Copied into BDGameSDKSetting only by init, so set it before calling init; later edits are
	 * not read.
	 */
	public  int appid = 0;
	public  String appKey = "YOUR_APP_KEY";
	
	private Cocos2dxActivity activity;
	/**
	 * Static so the static onDestroy can reach them; only init assigns them, so lifecycle calls
	 * made before init find null and do nothing.
	 */
	private static ActivityAdPage mActivityAdPage = null;
	private static ActivityAnalytics mActivityAnalytics = null;
	public BaiduSdk(Cocos2dxActivity activity){
		this.activity = activity;
	}
	
	//初始化
	public void init(){
		Log.d("BaiduSdk", "BaiduSdk.start enter ------");
		BDGameSDKSetting setting = new BDGameSDKSetting();
		setting.setAppID(appid);
		setting.setAppKey(appKey);
		setting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		setting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		// An exception here is only logged and skips the two listener registrations, but the
		// analytics and ad-page objects below are still created, so lifecycle forwarding keeps
		// working.
		try{
			BDGameSDK.init(activity, setting, new IResponse<Void>() {
	            @Override
	            public void onResponse(int resultCode, String resultDesc, Void extraData) {
	            	Log.d("BaiduSdk", "BaiduSdk.init code: "+resultCode+" msg: "+resultDesc);
	            }
	        });
			
			setSuspendWindowChangeAccountListener();
            setSessionInvalidListener();
		}catch (Exception e){
			e.printStackTrace();
			Log.e("BaiduSdk", "BaiduSdk.init 异常");
		}
		mActivityAnalytics = new ActivityAnalytics(this.activity);
		mActivityAdPage = new ActivityAdPage(this.activity, new ActivityAdPage.Listener() {
            @Override
            public void onClose() {
            }
        });
		Log.d("BaiduSdk","BaiduSdk.start leave ------");
	}	
	//登陆
	public boolean login(Boolean bg_alpha){
		Log.d("BaiduSdk", "BaiduSdk.login enter ------");
		// The SDK login starts on the UI thread and its answer is posted to the GL thread, so
		// Loginresponse runs on the engine thread; the true returned below only means the request
		// was queued.
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				try{
					BDGameSDK.login(new IResponse<Void>() {
						@Override
						public void onResponse(final int resultCode, String resultDesc, Void extraData) {
							Log.d("BaiduSdk", "BaiduSdk.login code: "+resultCode+" uid: "+BDGameSDK.getLoginUid());
							activity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									switch(resultCode)
									{
									// Code 0 is success, and uid and access token are read back
									// from the SDK at this moment, the token filling two slots;
									// any other code reports -1 with empty strings.
									case    0:
										SdkManager.getInstance().Loginresponse(0,BDGameSDK.getLoginUid(),"",BDGameSDK.getLoginAccessToken(),"","",BDGameSDK.getLoginAccessToken());
										break;
										default:
											SdkManager.getInstance().Loginresponse(-1,"","","","","","");
											break;
									}
								}
							});	
						}
					});
				}catch (Exception e){
					e.printStackTrace();
					Log.e("BaiduSdk", "BaiduSdk.login 异常");
					// An exception while starting login becomes the same -1 report, also on the GL
					// thread.
					activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							SdkManager.getInstance().Loginresponse(-1,"","","","","","");
						}
					});
				}		
			}
		});
		Log.d("BaiduSdk", "BaiduSdk.login leave ------");
		return true;
	}
	//退出
	public boolean logout(){
		BDGameSDK.logout();
		return true;
	}
	//用户中心
	public boolean open_user_center(){
		return false;
	}
	//提交数据
	public void OnSubmitExtendInfo(String s) {
		
	}
    //支付
	public boolean payment(int inMoney, String product_id, String product_name, String username,String extend_val1,
			String account_id, String token, final String order_id,String serverid, String charid, String accountid) {
		Log.d("BaiduSdk", "BaiduSdk.pay enter ------");
		Calendar cal=Calendar.getInstance();//使用日历类  
		int y=cal.get(Calendar.YEAR);//得到年  
		int m=cal.get(Calendar.MONTH);//得到月，从0开始  
		int d=cal.get(Calendar.DAY_OF_MONTH);//得到天  
		int h=cal.get(Calendar.HOUR_OF_DAY);//得到时  
		int mi=cal.get(Calendar.MINUTE);//得到分  
		int s=cal.get(Calendar.SECOND);//得到秒  
		StringBuffer buf = new StringBuffer();
		// Joins server, account and character ids with underscores, then the clock fields with no
		// separators or padding; e.g. ids 7, 42 and 9 give the prefix 7_42_9_ followed by year,
		// zero-based month, day, hour, minute and second.
		buf.append(serverid).append("_").append(accountid).append("_").append(charid).append("_").append(y).append(m).append(d).append(h).append(mi).append(s);
		final String orderSerial = buf.toString();
		
		final PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(orderSerial);
		payOrderInfo.setProductName(product_name);
		// inMoney is in whole units and becomes cents, e.g. 6 becomes 600; amounts above
		// Integer.MAX_VALUE / 100 overflow int.
		payOrderInfo.setTotalPriceCent(inMoney*100);
		payOrderInfo.setRatio(10);
		payOrderInfo.setExtInfo(extend_val1);
		
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				try {
					BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
						@Override
						public void onResponse(final int resultCode, String resultDesc, final PayOrderInfo extraData) {
							activity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									// Code 0 reports success with the serial echoed in extraData,
									// and only when extraData is present; -32 reports success if
									// extraData is present and failure with the local serial
									// otherwise; -31 and -30 report failure. Codes not listed here
									// send no PayResponse.
									switch(resultCode)
									{
									case	0:
										if(extraData != null){
											SdkManager.getInstance().PayResponse(0,extraData.getCooperatorOrderSerial(),0);
										}
										break;
									case	-32:
										if(extraData == null){
											SdkManager.getInstance().PayResponse(-1,orderSerial,0);
										}else{
											SdkManager.getInstance().PayResponse(0,extraData.getCooperatorOrderSerial(),0);
										}
										break;
									case	-31:
										SdkManager.getInstance().PayResponse(-1,orderSerial,0);
										break;
									case	-30:
										SdkManager.getInstance().PayResponse(-1,orderSerial,0);
									}
								}
							});	
							if(extraData != null){
								Log.d("BaiduSdk", "BaiduSdk.pay code:"+resultCode+" msg:"+resultDesc+" cpOrderId:"+extraData.getCooperatorOrderSerial()+" ProductName:"+extraData.getProductName()+" TotalPriceCent:"+extraData.getTotalPriceCent()+" Ratio:"+extraData.getRatio()+" ExtInfo:"+extraData.getExtInfo());
							}
							else
							{
								Log.d("BaiduSdk", "BaiduSdk.pay code:"+resultCode+" msg:"+resultDesc);
							}
						}
					});
				}catch (Exception e){
					e.printStackTrace();
					Log.e("BaiduSdk", "BaiduSdk.pay 异常");
					// If starting the payment throws, the order is reported failed using the
					// locally built serial.
					activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							SdkManager.getInstance().PayResponse(-1,orderSerial,0);
						}
					});
				}
			}
		});
		Log.d("BaiduSdk", "BaiduSdk.pay leave ------");
		return true;
	}
	//查询防迷
	public boolean query_addiction(String accountId, String idCard){
		return true;
	}
	//实名注册
	public boolean real_name_register(String realName){
		return true;
	}
	//切换账号
	public boolean switch_account(){
		return true;
	}
	/**
	 * Forwards to both helpers; onStop below reaches only the ad page.
	 */
	public void onResume(){
		if (mActivityAdPage != null) {
            mActivityAdPage.onResume();
        }
		if(mActivityAnalytics != null){
			mActivityAnalytics.onResume();
		}
	}
	public void onStop(){
		if (mActivityAdPage != null) {
            mActivityAdPage.onStop();
        }
	}
	public void onPause(){
	    if(mActivityAdPage != null){       
	        mActivityAdPage.onPause();
	    }
	    if(mActivityAnalytics != null){
	    	mActivityAnalytics.onPause();
	    }
	}
	/**
	 * Static so EngineListener.Exit can call it; it destroys the ad page and then the SDK, while
	 * the analytics helper gets no destroy call.
	 */
	public static void onDestroy(){
	    if(mActivityAdPage != null){
	        mActivityAdPage.onDestroy();
	    }
	    BDGameSDK.destroy();
	}
	/**
	 * An account switch from the SDK's floating window is always reported as a logout first; on
	 * code 0 a login with the new uid and token follows, so the engine sees logout then login in
	 * that order.
	 */
	private void setSuspendWindowChangeAccountListener() {
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			@Override
			public void onResponse(final int resultCode, String resultDesc, Void extraData) {
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Log.e("NDK_INFO","SuspendWindowChangeAccount code:"+resultCode);
						SdkManager.getInstance().LogoutResponse();
						if( resultCode == 0 ){
							SdkManager.getInstance().Loginresponse(0,BDGameSDK.getLoginUid(),"",BDGameSDK.getLoginAccessToken(),"","",BDGameSDK.getLoginAccessToken());
						}
					}
				});				
			}
		});
	}
	
	/**
	 * Every session-invalid callback, whatever its code, is reported to the engine as a logout on
	 * the GL thread.
	 */
	private void setSessionInvalidListener() {
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						SdkManager.getInstance().LogoutResponse();
					}
				});	
			}
		});
	}
}
