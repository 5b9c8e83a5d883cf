package com.solletor.cloud;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * The activity's SMS, phone number, contacts and mail facilities. Each is offered to the engine as
 * a static snake_case entry that goes through the singleton.
 */
public class SystemUtilManager implements ISystemUtilListener {
	private static SystemUtilManager instance = null;
	public static SystemUtilManager GetInstance() {
		if (instance == null) {
			instance = new SystemUtilManager();
		}
		return instance;
	}
	private SystemUtilManager() {
	}

	private Activity mActivity = null;
	public void Init(Activity activity) {
		mActivity = activity;
	}

	public static boolean show_send_sms(String title, String cont) {
		return GetInstance().showSendSms(title, cont);
	}
	public static boolean back_send_sms(String to, String cont) {
		return GetInstance().backSendSms(to, cont);
	}
	public static String get_phone_number() {
		return GetInstance().getPhoneNumber();
	}
	public static String get_address_book(int type, int index) {
		return GetInstance().getAddressBook(type, index);
	}
	public static boolean show_send_mail(String mail, String cc, String bcc, String from, String to, String title, String body, String attachName) {
		return GetInstance().showSendMail(mail, cc, bcc, from, to, title, body, attachName);
	}

	/**
	 * Opens the SMS composer with cont as the text. An SMS has no title, so title is not used.
	 * false when no app can compose an SMS.
	 */
	@Override
	public boolean showSendSms(String title, String cont) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", cont);
		return start(intent);
	}

	/**
	 * Sends cont to the number to, in as many parts as it needs. false when the send is refused.
	 */
	@Override
	public boolean backSendSms(String to, String cont) {
		try {
			SmsManager sms = SmsManager.getDefault();
			sms.sendMultipartTextMessage(to, null, sms.divideMessage(cont), null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The line's number, or "" when it is unknown or cannot be read.
	 */
	@Override
	public String getPhoneNumber() {
		String number = null;
		try {
			TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			number = tm.getLine1Number();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return number == null ? "" : number;
	}

	/**
	 * The phone entry at index among the contacts' numbers of phone type type (Phone.TYPE_MOBILE,
	 * ...), as "name:number"; "" past the end or when the contacts cannot be read.
	 */
	@Override
	public String getAddressBook(int type, int index) {
		String entry = "";
		Cursor cursor = null;
		try {
			cursor = mActivity.getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, Phone.TYPE + "=?",
					new String[] { String.valueOf(type) }, null);
			if (cursor != null && cursor.moveToPosition(index)) {
				entry = cursor.getString(0) + ":" + cursor.getString(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return entry;
	}

	/**
	 * Opens the mail composer addressed to mail, with cc, bcc, subject title and text body, and the
	 * file attachName attached when it exists. from and to are names the composer has no field for
	 * (the mail app sends from its own account). false when no app can compose a mail.
	 */
	@Override
	public boolean showSendMail(String mail, String cc, String bcc, String from, String to, String title, String body, String attachName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mail });
		intent.putExtra(Intent.EXTRA_CC, new String[] { cc });
		intent.putExtra(Intent.EXTRA_BCC, new String[] { bcc });
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		File file = new File(attachName);
		if (file.exists()) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		}
		return start(intent);
	}

	private boolean start(Intent intent) {
		try {
			mActivity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
}
