/*
 * Declares the calls an implementer supplies for sign-in, save data, friend queries, sharing to QQ
 * and Weixin, notices, purchase and service views and push registration with tags. None has a
 * default body, so every one must be implemented. Six answer a value: getLoginRecord,
 * getAppIdInfo, WGGetNoticeData and getXGToken return strings, and switchUser and
 * isPlatformInstalled return booleans. The rest are void, so any outcome has to come back some
 * other way.
 */
package com.solletor.cloud;

/**
 * The Tencent MSDK calls that TXMsdkJPManager forwards; the library's caller implements them.
 */
public interface ITXMsdkJPListener {
	public void onRecvSaveData(String save_data);
	public void tssSetUserInfo(int oper, String openid);
	public String getLoginRecord();
	public void setPermission(int permission);
	public void login(int flag);
	public void loginOut();
	/**
	 * Unlike login and loginOut, this sign-in call returns a boolean.
	 */
	public boolean switchUser(boolean cleanCache);
	public void refreshWXToken();
	public String getAppIdInfo();
	public boolean isPlatformInstalled(int type);
	public void setPropUnit(String unitName);
	public void QueryQQGameFriendsInfo();
	public void QueryWXGameFriendsInfo();
	public void SendToWeixin(String title, String desc, String messageAction, String thumbUrl, String extInfo);
	public void SendToWeixinWithPhoto(int scene, String imgUrl, String extInfo);
	/**
	 * Compared with SendToWeixinWithPhoto, it takes imgData in place of imgUrl and adds openid and
	 * appid.
	 */
	public void SendToWeixinwithPhotoEx(int scene, String imgData, String openid, String appid, String extinfo);
	public void SendToQQ(int scene, String title, String desc, String imgUrl, String extInfo);
	public void sendToQQWithphoto(int scene, String imgfilepath);
	public void SendToQQGameFriend(int req_type, String to_openid, String title, String desc, String photo_url, String thumb_url, String custom_text, String ext_info);
	public void WGSendToWXGameFriend(String fopenid, String title, String desc, String thumbUrl, String message_ext, String message_action);
	public void Feedback(String song);
	public void QueryQQMyInfo();
	public void QueryWXMyInfo();
	public void WGOpenUrl(String url);
	public void WGShowNotice(int btype, String btype_value);
	public void WGHideScrollNotice();
	/**
	 * Same arguments as WGShowNotice, but returns a String instead of being void.
	 */
	public String WGGetNoticeData(int btype, String btype_value);
	/**
	 * Overloaded: this form adds savedValue and isCanChange to the eight arguments shared with the
	 * form below.
	 */
	public void LaunchSaveCurrencyView(String openId, String openKey, String token, String tokenType, String imei, String pf, String pfkey, String tokenUrl, String savedValue, boolean isCanChange);
	public void LaunchSaveCurrencyView(String openId, String openKey, String token, String tokenType, String imei, String pf, String pfkey, String tokenUrl);
	/**
	 * Takes the same first eight arguments as LaunchSaveCurrencyView and adds payChannel,
	 * discountType, discountUrl and categoryType.
	 */
	public void LaunchMPSaveCurrencyView(String openId, String openKey, String token, String tokenType, String imei, String pf, String pfkey, String tokenUrl, String savedValue, String payChannel, String discountType, String discountUrl, String categoryType);
	public void LaunchSaveGoodsView(String openId, String openKey, String token, String tokenType, String imei, String pf, String pfkey, String tokenUrl);
	public void LaunchMPSaveGoodsView(String openId, String openKey, String token, String tokenType, String imei, String pf, String pfkey, String tokenUrl, String payChannel, String discountType, String discountUrl, String categoryType);
	/**
	 * Has no tokenUrl; productId, strNum, bCanChange and paramArray follow the seven identity
	 * arguments instead.
	 */
	public void LaunchSaveGoodsViewWithoutToken(String openId, String openKey, String token, String tokenType, String imei, String pf, String pfkey, String productId, String strNum, boolean bCanChange, String paramArray);
	/**
	 * First of three overloads that share the seven identity arguments, serviceCode and
	 * serviceName; this one ends with reqParam only.
	 */
	public void LaunchOpenServiceView(String openId, String openKey, String token, String tokenType, String imei, String pf, String pfkey, String serviceCode, String serviceName, String reqParam);
	/**
	 * Has thirteen arguments, like the next overload. Java tells them apart by the eleventh: a
	 * boolean (bCanChange) here, a String (productId) there.
	 */
	public void LaunchOpenServiceView(String openId, String openKey, String token, String tokenType, String imei, String pf, String pfkey, String serviceCode, String serviceName, String openMonth, boolean bCanChange, String reqParam, boolean isAutoPay);
	public void LaunchOpenServiceView(String openId, String openKey, String token, String tokenType, String imei, String pf, String pfkey, String serviceCode, String serviceName, String openNum, String productId, boolean bCanChange, String reqParam);
	public void XGRegister(String strAccount);
	public void XGSetTag(String strTagName);
	public void XGDeleteTag(String strTagName);
	public String getXGToken();
}
