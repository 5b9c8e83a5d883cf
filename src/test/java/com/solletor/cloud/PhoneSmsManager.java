package com.solletor.cloud;

import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The host's part that Robolectric lacks: a phone's SMS service, with its SIM as subscription 1.
 * It divides a text into the parts that phone would send; ShadowSmsManager still records the sends.
 * Set for every test in robolectric.properties, so that SmsManager's default instance has it.
 */
@Implements(SmsManager.class)
public class PhoneSmsManager extends ShadowSmsManager {
	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		return SmsMessage.fragmentText(text, 1);
	}
}
