/*
 * Callbacks to send SMS or mail, read address book entries and fetch the phone number.
 */
package com.solletor.cloud;

public interface ISystemUtilListener {
boolean showSendSms(String title,String cont);
String getAddressBook(int type,int index);
String getPhoneNumber();
boolean backSendSms(String to, String cont); 
boolean showSendMail(String mail, String cc, String bcc, String from,String to, String title, String body, String attachName);
}
