package com.solletor.cloud;

/**
 * The channel SDK (sign-in, pay and account calls) that SdkManager forwards the engine's calls to.
 */
public interface ISdkListener {
	public boolean login(Boolean bg_alpha);
	public boolean logout();
	public boolean open_user_center();
	public void OnSubmitExtendInfo(String s);
	public boolean payment(int inMoney, String product_id, String product_name, String username,String extend_val1,
			String account_id, String token, String order_id,String serverid, String charid, String accountid);
	public boolean query_addiction(String accountId, String idCard);
	public boolean real_name_register(String realName);
	public boolean switch_account();
}
