/*
 * Bridges the engine and one channel SDK in both directions. Outgoing calls pass from the static
 * entries through the instance to whatever ISdkListener is set at that moment; results return
 * through the *Response methods into native code. SetListener has to run before the engine's first
 * call, because anything earlier falls through without reaching the SDK.
 */
package com.solletor.cloud;

/**
 * Each static snake_case method forwards to the singleton's method of the same purpose, which
 * forwards to the channel SDK listener only when one is set. The *response methods hand the SDK's
 * results to native code.
 */
public class SdkManager {
	/**************************
	 * 单例实现
	 **************************/
	private static SdkManager instance = null;
	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static SdkManager getInstance() {
		if (instance == null) {
			instance = new SdkManager();
		}
		return instance;
	}
	/**
	 * Private, so getInstance is the usual way to an instance; the test harness replaces the
	 * static field through reflection instead.
	 */
	private SdkManager() {
	};

	/**
	 * While it is null, void calls are dropped and boolean calls return false.
	 */
	private ISdkListener listener = null;
	/**
	 * Replaces any earlier listener; passing null returns the manager to its listener-less
	 * behaviour.
	 */
	public void SetListener(ISdkListener listener){
		this.listener = listener;
	}

	/**
	 * Takes a primitive boolean, while ISdkListener.login takes a Boolean, so the value is
	 * autoboxed when forwarded.
	 */
	public static boolean login(boolean bg_alpha){
		return getInstance().Login(bg_alpha);
	}
	public boolean Login(boolean bg_alpha) {
		if (listener != null) {
			return listener.login(bg_alpha);
		}
		return false;
	}

	public static boolean logout(){
		return getInstance().Logout();
	}
	public boolean Logout() {
		if (listener != null) {
			return listener.logout();
		}
		return false;
	}

	public static boolean open_user_center(){
		return getInstance().OpenUserCenter();
	}
	public boolean OpenUserCenter() {
		if (listener != null) {
			return listener.open_user_center();
		}
		return false;
	}

	/**
	 * The only forward with no result, so the engine cannot tell whether a listener received it.
	 */
	public static void submit_extend_info(String info){
		getInstance().SubmitExtendInfo(info);
	}
	public void SubmitExtendInfo(String info) {
		if (listener != null) {
			listener.OnSubmitExtendInfo(info);
		}
	}

	public static boolean payment(int inMoney, String product_id, String product_name, String username,String extend_val1,
			String account_id, String token, String order_id,String serverid, String charid, String accountid){
		return getInstance().Payment(inMoney, product_id, product_name, username, extend_val1, account_id, token, order_id, serverid, charid, accountid);
	}
	/**
	 * All eleven arguments reach the listener in the same order; account_id and accountid are
	 * separate parameters, and both are passed.
	 */
	public boolean Payment(int inMoney, String product_id, String product_name, String username,String extend_val1,
			String account_id, String token, String order_id,String serverid, String charid, String accountid) {
		if (listener != null) {
			return listener.payment(inMoney, product_id, product_name, username, extend_val1, account_id, token, order_id, serverid, charid, accountid);
		}
		return false;
	}

	public static boolean query_addiction(String accountId, String idCard){
		return getInstance().QueryAddiction(accountId, idCard);
	}
	public boolean QueryAddiction(String accountId, String idCard) {
		if (listener != null) {
			return listener.query_addiction(accountId, idCard);
		}
		return false;
	}

	public static boolean real_name_register(String realName){
		return getInstance().RealNameRegister(realName);
	}
	public boolean RealNameRegister(String realName) {
		if (listener != null) {
			return listener.real_name_register(realName);
		}
		return false;
	}

	public static boolean switch_account(){
		return getInstance().SwitchAccount();
	}
	public boolean SwitchAccount() {
		if (listener != null) {
			return listener.switch_account();
		}
		return false;
	}

	/**
	 * These run the other way, from Java into native code, with no listener check.
	 */
	public void Loginresponse(int code, String uid, String name, String token, String ext1, String ext2, String session)
	{
		nativeLoginresponse(code, uid, name, token, ext1, ext2, session);
	}

	/**
	 * Hands code, serial and amount to native code unchanged.
	 */
	public void PayResponse(int code, String serial, int amount)
	{
		nativePayResponse(code, serial, amount);
	}

	public void LogoutResponse()
	{
		nativeLogoutResponse();
	}

	/**
	 * JNI binds native methods to symbols built from the package, class and method names, so
	 * renaming or moving these needs a matching change on the native side.
	 */
	private native void nativeLoginresponse(int code, String uid, String name, String token, String ext1, String ext2, String session);

	private native void nativePayResponse(int code, String serial, int amount);

	private native void nativeLogoutResponse();
}
