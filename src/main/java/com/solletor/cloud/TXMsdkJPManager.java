/*
 * Routes calls between native code and a Java-side implementation. Each static snake_case entry
 * point gets the shared instance and calls its instance method. That method forwards the call,
 * with its arguments unchanged, to the ITXMsdkJPListener set through SetListener. While no
 * listener is set, calls do nothing, and the ones that return a value give "" or false. The On*
 * methods carry data the other way: they pass their strings straight into native methods and never
 * look at the listener. A call made before SetListener is dropped, not queued.
 */
package com.solletor.cloud;

public class TXMsdkJPManager {
	/**************************
	 * 单例实现
	 **************************/
	private static TXMsdkJPManager instance = null;
	/**
	 * Creates the instance on the first call and returns that same one afterwards. Every static
	 * entry point and every holder of the instance therefore shares one listener field.
	 */
	public static TXMsdkJPManager GetInstance() {
		if (instance == null) {
			instance = new TXMsdkJPManager();
		}
		return instance;
	}
	/**
	 * Private, so GetInstance is the only way to obtain an instance.
	 */
	private TXMsdkJPManager() {
	};

	/**
	 * Null until SetListener runs. Each forwarding method tests it before every call, so nothing
	 * here throws for a missing listener.
	 */
	private ITXMsdkJPListener listener = null;
	/**
	 * Replaces any earlier listener. Passing null turns forwarding off again, and the
	 * value-returning methods fall back to their defaults.
	 */
	public void SetListener(ITXMsdkJPListener listener){
		this.listener = listener;
	}

	//login
	public static void init_msdk(){
		GetInstance().initMsdk();
	}
	public void initMsdk() {
	}

	public static void on_recv_save_data(String save_data){
		// The save data reaches the listener here. OnSendSaveDataToServer, further down, carries
		// save data in the opposite direction, into native code.
		GetInstance().onRecvSaveData(save_data);
	}
	public void onRecvSaveData(String save_data) {
		if (listener != null) {
			listener.onRecvSaveData(save_data);
		}
	}

	public static void tss_set_user_info(int oper, String openid){
		GetInstance().tssSetUserInfo(oper, openid);
	}
	public void tssSetUserInfo(int oper, String openid) {
		if (listener != null) {
			listener.tssSetUserInfo(oper, openid);
		}
	}
	public static String get_login_record(){
		return GetInstance().getLoginRecord();
	}
	public String getLoginRecord() {
		if (listener != null) {
			return listener.getLoginRecord();
		}
		// An empty string rather than null, so callers always get a non-null value when no
		// listener is set.
		return "";
	}

	public static void set_permission(int permission){
		// The int is handed to the listener as is, with no range check here.
		GetInstance().setPermission(permission);
	}
	public void setPermission(int permission) {
		if (listener != null) {
			listener.setPermission(permission);
		}
	}

	
	public static void login(int flag){
		GetInstance().Login(flag);
	}
	public void Login(int flag) {
		if (listener != null) {
			listener.login(flag);
		}
	}
	
	public static void login_out(){
		GetInstance().loginOut();
	}
	public void loginOut() {
		if (listener != null) {
			listener.loginOut();
		}
	}
	
	public static boolean switch_user(boolean cleanCache){
		return GetInstance().switchUser(cleanCache);
	}
	/**
	 * A false result means either the listener returned false or no listener is set. The caller
	 * sees the same value in both cases.
	 */
	public boolean switchUser(boolean cleanCache) {
		if (listener != null) {
			return listener.switchUser(cleanCache);
		}
		return false;
	}
	
	public static void refresh_wx_token(){
		GetInstance().refreshWXToken();
	}
	public void refreshWXToken() {
		if (listener != null) {
			listener.refreshWXToken();
		}
	}
	
	public static String get_appId_info(){
		return GetInstance().getAppIdInfo();
	}
	/**
	 * Falls back to "" without a listener, matching getLoginRecord, so the String result is never
	 * null from this class itself.
	 */
	public String getAppIdInfo() {
		if (listener != null) {
			return listener.getAppIdInfo();
		}
		return "";
	}
	
	public static boolean is_platform_installed(int type){
		return GetInstance().isPlatformInstalled(type);
	}
	/**
	 * Returns false when there is no listener, so an unset listener reads the same as a type
	 * reported as not installed.
	 */
	public boolean isPlatformInstalled(int type) {
		if (listener != null) {
			return listener.isPlatformInstalled(type);
		}
		return false;
	}

	public static void set_prop_unit(String prop_unit){
		GetInstance().setPropUnit(prop_unit);
	}
	/**
	 * The static wrapper's prop_unit arrives here as unitName, with no change in between.
	 */
	public void setPropUnit(String unitName) {
		if (listener != null) {
			listener.setPropUnit(unitName);
		}
	}
	
	//relation
	public static void query_qq_game_friends_info(){
		GetInstance().QueryQQGameFriendsInfo();
	}
	public void QueryQQGameFriendsInfo() {
		if (listener != null) {
			listener.QueryQQGameFriendsInfo();
		}
	}

	public static void query_wx_game_friends_info(){
		GetInstance().QueryWXGameFriendsInfo();
	}
	public void QueryWXGameFriendsInfo() {
		if (listener != null) {
			listener.QueryWXGameFriendsInfo();
		}
	}
	
	//share
	public static void send_to_weixin(String title, String desc, String messageAction, String thumbUrl, String extInfo){
		GetInstance().SendToWeixin(title, desc, messageAction, thumbUrl, extInfo);
	}
	public void SendToWeixin(String title, String desc, String messageAction, String thumbUrl, String extInfo) {
		if (listener != null) {
			listener.SendToWeixin(title, desc, messageAction, thumbUrl, extInfo);
		}
	}
	
	/**
	 * Unlike send_to_weixin, this takes a scene int first and no title or description.
	 */
	public static void send_to_weixin_with_photo(int scene, String imgUrl, String extInfo){
		GetInstance().SendToWeixinWithPhoto(scene, imgUrl, extInfo);
	}
	public void SendToWeixinWithPhoto(int scene, String imgUrl, String extInfo) {
		if (listener != null) {
			listener.SendToWeixinWithPhoto(scene, imgUrl, extInfo);
		}
	}
	
	/**
	 * The instance method's name uses a lower-case "with". Callers on the Java side must spell it
	 * exactly this way.
	 */
	public static void send_to_weixin_with_photo_ex(int scene,String imgData,String openid,String appid,String extinfo){
		GetInstance().SendToWeixinwithPhotoEx(scene, imgData, openid, appid, extinfo);
	}
	public void SendToWeixinwithPhotoEx(int scene,String imgData,String openid,String appid,String extinfo) {
		if (listener != null) {
			listener.SendToWeixinwithPhotoEx(scene, imgData, openid, appid, extinfo);
		}
	}
	
	public static void send_to_qq(int scene, String title, String desc, String imgUrl, String extInfo){
		GetInstance().SendToQQ(scene, title, desc, imgUrl, extInfo);
	}	
	public void SendToQQ(int scene, String title, String desc, String imgUrl, String extInfo) {
		if (listener != null) {
			listener.SendToQQ(scene, title, desc, imgUrl, extInfo);
		}
	}
	
	public static void send_to_qq_with_photo(int scene,String imgfilepath){
		GetInstance().sendToQQWithphoto(scene, imgfilepath);
	}
	public void sendToQQWithphoto(int scene,String imgfilepath) {
		if (listener != null) {
			listener.sendToQQWithphoto(scene, imgfilepath);
		}
	}
	
	/**
	 * All eight arguments keep their order through both hops, down to the listener's method of the
	 * same name.
	 */
	public static void send_to_qq_game_friend(int req_type, String to_openid, String title, String desc, String photo_url, String thumb_url, String custom_text, String ext_info){
		GetInstance().SendToQQGameFriend(req_type, to_openid, title, desc, photo_url, thumb_url, custom_text, ext_info);
	}	
	public void SendToQQGameFriend(int req_type, String to_openid, String title, String desc, String photo_url, String thumb_url, String custom_text, String ext_info) {
		if (listener != null) {
			listener.SendToQQGameFriend(req_type, to_openid, title, desc, photo_url, thumb_url, custom_text, ext_info);
		}
	}
	
	public static void send_to_wx_game_friend(String fopenid,String title,String desc, String thumbUrl, String message_ext, String message_action){
		GetInstance().WGSendToWXGameFriend(fopenid, title, desc, thumbUrl, message_ext, message_action);
	}	
	public void WGSendToWXGameFriend(String fopenid,String title,String desc, String thumbUrl, String message_ext, String message_action) {
		if (listener != null) {
			listener.WGSendToWXGameFriend(fopenid, title, desc, thumbUrl, message_ext, message_action);
		}
	}
	
	//feedback
	public static void feed_back(String song){
		GetInstance().Feedback(song);
	}	
	public void Feedback(String song) {
		if (listener != null) {
			listener.Feedback(song);
		}
	}
	
	//mine
	public static void query_qq_my_info(){
		GetInstance().QueryQQMyInfo();
	}
	public void QueryQQMyInfo() {
		if (listener != null) {
			listener.QueryQQMyInfo();
		}
	}
	
	public static void query_wx_my_info(){
		GetInstance().QueryWXMyInfo();
	}
	public void QueryWXMyInfo() {
		if (listener != null) {
			listener.QueryWXMyInfo();
		}
	}
	
	//web
	public static void open_url(String url){
		GetInstance().WGOpenUrl(url);
	}
	public void WGOpenUrl(String url) 
	{
		if(listener !=null)
			listener.WGOpenUrl(url);
	}
	
	//notice
	public static void show_notice(int btype, String btype_value){
		GetInstance().WGShowNotice(btype,btype_value);
	}
	public void WGShowNotice(int btype, String btype_value) {
		if (listener != null) {
			listener.WGShowNotice(btype,btype_value);
		}
	}
	
	public static void hide_scroll_notice(){
		GetInstance().WGHideScrollNotice();
	}
	public void WGHideScrollNotice() {
		if (listener != null) {
			listener.WGHideScrollNotice();
		}
	}
	
	public static String get_notice_data(int btype, String btype_value){
		return GetInstance().WGGetNoticeData(btype,btype_value);
	}
	public String WGGetNoticeData(int btype, String btype_value) {
		if (listener != null) {
			return listener.WGGetNoticeData(btype,btype_value);
		}
		return "";
	}
	
	//save
	public static void launch_save_currency_view_ex(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey,String tokenUrl,String savedValue,boolean isCanChange){
		// Java picks the overload by argument count. This ten-argument form, with savedValue and
		// isCanChange, reaches the first LaunchSaveCurrencyView. launch_save_currency_view, with
		// eight arguments, reaches the second.
		GetInstance().LaunchSaveCurrencyView(openId, openKey, token, tokenType, imei, pf, pfkey, tokenUrl, savedValue, isCanChange);
	}
	public void LaunchSaveCurrencyView(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey,String tokenUrl,String savedValue,boolean isCanChange) {
		if (listener != null) {
			listener.LaunchSaveCurrencyView(openId, openKey, token, tokenType, imei, pf, pfkey, tokenUrl, savedValue, isCanChange);
		}
	}
	
	public static void launch_save_currency_view(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey,String tokenUrl){
		GetInstance().LaunchSaveCurrencyView(openId, openKey, token, tokenType, imei, pf, pfkey, tokenUrl);
	}
	/**
	 * The same call as the ten-argument overload above, without savedValue and isCanChange. The
	 * listener therefore needs both overloads.
	 */
	public void LaunchSaveCurrencyView(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey,String tokenUrl) {
		if (listener != null) {
			listener.LaunchSaveCurrencyView(openId, openKey, token, tokenType, imei, pf, pfkey, tokenUrl);
		}
	}
	
	/**
	 * Thirteen arguments. It is the ten-argument currency call minus isCanChange, plus payChannel,
	 * discountType, discountUrl and categoryType.
	 */
	public static void launch_mp_save_currency_view(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey,String tokenUrl,String savedValue, String payChannel,String discountType, String discountUrl, String categoryType){
		GetInstance().LaunchMPSaveCurrencyView(openId, openKey, token, tokenType, imei, pf, pfkey, tokenUrl, savedValue, payChannel,discountType, discountUrl, categoryType);
	}	
	
	public void LaunchMPSaveCurrencyView(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey,String tokenUrl,String savedValue, String payChannel,String discountType, String discountUrl, String categoryType) {
		if (listener != null) {
			listener.LaunchMPSaveCurrencyView(openId, openKey, token, tokenType, imei, pf, pfkey, tokenUrl, savedValue, payChannel,discountType, discountUrl, categoryType);
		}
	}
	
	public static void launch_save_goods_view(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey,String tokenUrl){
		GetInstance().LaunchSaveGoodsView( openId, openKey, token, tokenType, imei, pf, pfkey, tokenUrl);
	}
	
	public void LaunchSaveGoodsView(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey,String tokenUrl) {
		if (listener != null) {
			listener.LaunchSaveGoodsView(openId, openKey, token, tokenType, imei, pf, pfkey, tokenUrl);
		}
	}
	/**
	 * Unlike the MP currency call, the goods variant has no savedValue. payChannel follows
	 * tokenUrl directly.
	 */
	public static void launch_mp_save_goods_view(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey,String tokenUrl, String payChannel,String discountType, String discountUrl, String categoryType){
		GetInstance().LaunchMPSaveGoodsView(openId,openKey,token,tokenType,imei,pf,pfkey,tokenUrl,payChannel,discountType,discountUrl,categoryType);
	}
	
	public void LaunchMPSaveGoodsView(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey,String tokenUrl, String payChannel, String discountType, String discountUrl, String categoryType) {
		if (listener != null) {
			listener.LaunchMPSaveGoodsView(openId, openKey, token, tokenType, imei, pf, pfkey, tokenUrl, payChannel, discountType, discountUrl, categoryType);
		}
	}
	
	/**
	 * In this variant productId, strNum, bCanChange and paramArray take the place of tokenUrl.
	 */
	public static void launch_save_goods_view_without_token(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey,String productId, String strNum, boolean bCanChange, String paramArray){
		GetInstance().LaunchSaveGoodsViewWithoutToken(openId,openKey,token,tokenType,imei,pf,pfkey,productId,strNum, bCanChange,paramArray);
	}
	public void LaunchSaveGoodsViewWithoutToken(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey,String productId, String strNum, boolean bCanChange, String paramArray) {
		if (listener != null) {
			listener.LaunchSaveGoodsViewWithoutToken(openId, openKey, token, tokenType, imei, pf, pfkey, productId, strNum,bCanChange,paramArray);
		}
	}
	
	/**
	 * The first of three launch_open_service_view overloads, with 10 parameters. The other two
	 * both have 13 and are told apart by type. For example, a boolean eleventh argument selects
	 * the openMonth form and a String one selects the openNum form.
	 */
	public static void launch_open_service_view(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey, String serviceCode, String serviceName, String reqParam){
		GetInstance().LaunchOpenServiceView(openId, openKey, token, tokenType, imei, pf, pfkey, serviceCode, serviceName, reqParam);
	}
	
	public void LaunchOpenServiceView(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey, String serviceCode, String serviceName, String reqParam) {
		if (listener != null) {
			listener.LaunchOpenServiceView(openId, openKey, token, tokenType, imei, pf, pfkey, serviceCode, serviceName, reqParam);
		}
	}
	
	/**
	 * Parameters 11 to 13 are String openMonth, boolean bCanChange and String reqParam, followed
	 * by boolean isAutoPay.
	 */
	public static void launch_open_service_view(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey, String serviceCode, String serviceName, String openMonth, boolean bCanChange, String reqParam, boolean isAutoPay){
		GetInstance().LaunchOpenServiceView( openId, openKey, token, tokenType, imei, pf, pfkey, serviceCode,  serviceName, openMonth, bCanChange, reqParam, isAutoPay);
	}
	
	public void LaunchOpenServiceView(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey, String serviceCode, String serviceName, String openMonth, boolean bCanChange, String reqParam, boolean isAutoPay) {
		if (listener != null) {
			listener.LaunchOpenServiceView(openId, openKey, token, tokenType, imei, pf, pfkey, serviceCode, serviceName, openMonth, bCanChange, reqParam, isAutoPay);
		}
	}
	
	/**
	 * Parameters 11 to 13 are String openNum, String productId and boolean bCanChange, followed by
	 * String reqParam.
	 */
	public static void launch_open_service_view(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey, String serviceCode, String serviceName, String openNum, String productId, boolean bCanChange, String reqParam){
		GetInstance().LaunchOpenServiceView(openId, openKey, token, tokenType, imei, pf, pfkey, serviceCode, serviceName, openNum,productId, bCanChange, reqParam);
	}
	
	public void LaunchOpenServiceView(String openId,String openKey,String token,String tokenType,String imei,String pf,String pfkey, String serviceCode, String serviceName, String openNum, String productId, boolean bCanChange, String reqParam) {
		if (listener != null) {
			listener.LaunchOpenServiceView(openId, openKey, token, tokenType, imei, pf, pfkey, serviceCode, serviceName, openNum,productId, bCanChange, reqParam);
		}
	}
	
	/**
	 * From here on the direction is reversed. The Java caller's string goes straight to native
	 * code, and no listener check applies.
	 */
	public void OnLoginNotifyResponse(String resp)
	{
		nativeOnLoginNotifyResponse(resp);
	}
	
	public void OnShareNotifyResponse(String resp)
	{
		nativeOnShareNotifyResponse(resp);
	}
	
	public void OnWakeupNotifyResponse(String resp)
	{
		nativeOnWakeupNotifyResponse(resp);
	}
	
	public void OnRelationNotifyResponse(String resp)
	{
		nativeOnRelationNotifyResponse(resp);
	}
	
	//点击支付过程中的回调
	public void OnUnipayCallBack(String sParam)
	{
		nativeOnUnipayCallBack(sParam);
	}
	//点击支付，需要登陆的时候回调
	public void OnUnipayNeedLogin(){
		// The only native callback without an argument.
		nativeOnUnipayNeedLogin();
	}
	
	public void OnSendSaveDataToServer(String save_data)
	{
		// The save data goes to native code unchanged. The reverse path, onRecvSaveData, delivers
		// save data to the listener.
		nativeOnSendSaveDataToServer(save_data);
	}
	
	// xinge
	public static void xg_register(String strAccount)
	{
		GetInstance().XGRegister(strAccount);
	}
	public void XGRegister(String strAccount)
	{
		// Braceless if, so only the listener call is guarded. A line added below it would run
		// unconditionally.
		if(listener !=null)
			listener.XGRegister(strAccount);
	}
	
	public static void xg_set_tag(String strTagName)
	{
		GetInstance().XGSetTag(strTagName);
	}
	public void XGSetTag(String strTagName)
	{
		if(listener !=null)
			listener.XGSetTag(strTagName);
	}
	
	public static void xg_delete_tag(String strTagName)
	{
		GetInstance().XGDeleteTag(strTagName);
	}
	public void XGDeleteTag(String strTagName)
	{
		if(listener !=null)
			listener.XGDeleteTag(strTagName);
	}
	
	public static String get_xg_token()
	{
		return GetInstance().getXGToken();
	}
	/**
	 * Defaults to "", like the other String getters, when no listener is set.
	 */
	public String getXGToken()
	{
		if (listener != null) {
			return listener.getXGToken();
		}
		return "";
	}
	
	/**
	 * Declared native with no Java body; the implementation is bound through JNI at run time.
	 * Calling one before its library is linked throws UnsatisfiedLinkError. These are instance
	 * methods, so native code receives the singleton as the object.
	 */
	private native void nativeOnLoginNotifyResponse(String resp);

	private native void nativeOnShareNotifyResponse(String resp);

	private native void nativeOnWakeupNotifyResponse(String resp);

	private native void nativeOnRelationNotifyResponse(String resp);

	private native void nativeOnUnipayNeedLogin();
	
	private native void nativeOnUnipayCallBack(String sParam);
	
	private native void nativeOnSendSaveDataToServer(String save_data);
}
