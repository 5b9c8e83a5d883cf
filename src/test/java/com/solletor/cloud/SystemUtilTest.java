/*
 * These tests run the game's system helpers (SMS, phone number, mail and address book) against
 * Robolectric's shadows in a launched game. Contacts answers phone queries from a fixed table
 * filtered by phone type. It is registered only after the first checks, and not at all in the
 * empty-result test. Long SMS rely on PhoneSmsManager to split the text as a phone would.
 */
package com.solletor.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.meldatra.faerie.cn.baidu.Game;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

/** The system utilities of the started game. */
@RunWith(RobolectricTestRunner.class)
public class SystemUtilTest {
	/** Phone rows: name, number, type. */
	public static class Contacts extends ContentProvider {
		/**
		 * The type column uses Android's phone type codes: 2 is TYPE_MOBILE and 1 is TYPE_HOME.
		 */
		static final String[][] ROWS = { { "Ann", "111", "2" }, { "Bob", "222", "1" }, { "Cid", "333", "2" } };

		@Override
		public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(cols);
			for (String[] row : ROWS) {
				// The phone type must come as the first selection argument, in string form.
				// TYPE_MOBILE gives Ann and Cid; TYPE_HOME gives Bob.
				if (row[2].equals(args[0])) {
					// Only two values per row, so callers must ask for exactly two columns, name
					// then number.
					c.addRow(new Object[] { row[0], row[1] });
				}
			}
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void eachUtilityReachesAndroid() throws Exception {
		Game.install();
		Activity game = Game.launch().get();
		assertTrue(SystemUtilManager.show_send_sms("Invite", "join me"));
		Intent sms = shadowOf(game).getNextStartedActivity();
		// The composer intent has the bare smsto: scheme and the body text; the title argument is
		// not checked.
		assertEquals("smsto:", sms.getDataString());
		assertEquals("join me", sms.getStringExtra("sms_body"));

		// 170 CJK characters must use UCS-2, which allows 67 characters per multipart part, so
		// they split into 3 parts (67, 67, 36). "hi" fits in one.
		String longText = new String(new char[170]).replace('\0', '\u4fe1');
		for (String text : new String[] { "hi", longText }) {
			assertTrue(SystemUtilManager.back_send_sms("10086", text));
			ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
			assertEquals("10086", sent.getDestinationAddress());
			assertEquals(text == longText ? 3 : 1, sent.getParts().size());
			// Joining the parts gives back the original text, so nothing is cut.
			assertEquals(text, String.join("", sent.getParts()));
		}

		shadowOf(game.getSystemService(TelephonyManager.class)).setLine1Number("13800");
		assertEquals("13800", SystemUtilManager.get_phone_number());

		File pic = new File(game.getFilesDir(), "shot.png");
		pic.createNewFile();
		assertTrue(SystemUtilManager.show_send_mail("a@x.cn", "c@x.cn", "b@x.cn", "Me", "You", "Hi", "Body", pic.getPath()));
		Intent mail = shadowOf(game).getNextStartedActivity();
		// The first address is the recipient and the third is the BCC.
		assertEquals("a@x.cn", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("b@x.cn", mail.getStringArrayExtra(Intent.EXTRA_BCC)[0]);
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.fromFile(pic), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		// An attachment path that doesn't exist gives a mail with no stream extra.
		SystemUtilManager.show_send_mail("a@x.cn", "", "", "", "", "Hi", "Body", pic.getPath() + "x");
		assertEquals(null, shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));

		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// get_address_book(type, index) returns "name:number" for the index-th matching row, and
		// "" past the end.
		assertEquals("Ann:111", SystemUtilManager.get_address_book(Phone.TYPE_MOBILE, 0));
		assertEquals("Cid:333", SystemUtilManager.get_address_book(Phone.TYPE_MOBILE, 1));
		assertEquals("", SystemUtilManager.get_address_book(Phone.TYPE_MOBILE, 2));
		assertEquals("Bob:222", SystemUtilManager.get_address_book(Phone.TYPE_HOME, 0));
	}

	@Test
	public void noContactsAndNoNumberGiveEmpty() {
		Game.install();
		Game.launch();
		// With no contacts provider and no line number set, both helpers return "".
		assertEquals("", SystemUtilManager.get_address_book(Phone.TYPE_MOBILE, 0));
		assertEquals("", SystemUtilManager.get_phone_number());
	}
}
