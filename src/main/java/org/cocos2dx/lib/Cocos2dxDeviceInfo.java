/*
 * Collects hardware, SIM, network and OS identifiers for the device. The constructor stores its
 * Context in a static field first and then fills each instance field by calling the static
 * readers, so the static methods that use mContext need an instance to have been built beforehand.
 * The readers query Android system services or Build fields, or parse /proc/meminfo and
 * /proc/cpuinfo, and most of them turn a failure into null, "" or -1 instead of throwing. The
 * instance then exposes this snapshot through its getters.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class Cocos2dxDeviceInfo {

	private String mName;
	private String mModel;
	private String mSerial;
	private String mWifiMacAddress;
	private String mMacAddress;
	private String mSimCountryCode;
	private String mSimSerial;
	private String mCpuSerial;
	private String mcpuModel;
	private String mSystemName;
	private String mSystemVersion;
	private String mIdentifierForVendor;
	
	/**
	 * Static and shared by every instance, so each new construction replaces the Context that all
	 * static methods use.
	 */
	private static Context mContext = null;	
	/**
	 * Values returned by getScreenOrientation, which only ever gives HOME_DOWN (0) or HOME_RIGHT
	 * (3).
	 */
	public static final int SCREEN_ORIENTATION_HOME_DOWN = 0;
	public static final int SCREEN_ORIENTATION_HOME_OVER = 1;
	public static final int SCREEN_ORIENTATION_HOME_LEFT = 2;
	public static final int SCREEN_ORIENTATION_HOME_RIGHT = 3;
	public static final int SCREEN_ORIENTATION_UNKNOWN = -1;
	
	
	/**
	 * Values returned by getCellNetworkType: -1 for a failed lookup, 0 for a type not in its
	 * switch, and 1 to 15 for the mapped types.
	 */
	public static final int cellnetwork_type_error = -1;
	public static final int cellnetwork_type_unknown = 0;
	public static final int cellnetwork_type_gprs = 1;
	public static final int cellnetwork_type_edge = 2;
	public static final int cellnetwork_type_umts = 3;
	public static final int cellnetwork_type_cdma = 4;
	public static final int cellnetwork_type_evdo_0 = 5;
	public static final int cellnetwork_type_evdo_a = 6;
	public static final int cellnetwork_type_1xrtt = 7;
	public static final int cellnetwork_type_hsdpa = 8;
	public static final int cellnetwork_type_hsupa = 9;
	public static final int cellnetwork_type_hspa = 10;
	public static final int cellnetwork_type_iden = 11;
	public static final int cellnetwork_type_evdo_b = 12;
	public static final int cellnetwork_type_lte = 13;
	public static final int cellnetwork_type_ehrpd = 14;
	public static final int cellnetwork_type_hspap = 15;
	
	public Cocos2dxDeviceInfo(Context context) {
		// Must run before the setters below, because the static readers reach system services
		// through mContext.
		mContext = context;
		// The name field takes the model string, not getDeviceName, so mName and mModel hold the
		// same value.
		setmName(getDeviceModel());
		setmModel(getDeviceModel());
		setmSerial(getDeviceSerial());
		// On models other than MI, getMacAddress falls back to getWifiMacaddress, so the Wi-Fi
		// read (and any toggling of Wi-Fi) happens twice during construction.
		setMacAddress(getMacAddress(context));
		setmWifiMacAddress(getWifiMacaddress());
		setmSimCountryCode(getSimCountrycode());
		setmSimSerial(getSimSerial());
		setmCpuSerial(getCpuSerial());
		setMcpuModel(getCpuModel());
		setmSystemName("Android");
		setmSystemVersion(getSystemVersion());
		setmIdentifierForVendor(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
	}
	
	/**
	 * Turns a missing telephony service into a checked exception, so callers can handle it in the
	 * same catch block as any other failure and return their own sentinel.
	 */
	private static final TelephonyManager getTelephonyManager() throws Exception {
		TelephonyManager telephonymanager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonymanager == null) {
			throw new Exception("Get TelephoneyManager fail!");
		}
		return telephonymanager;
	}
	
	private static final WifiManager getWifiManager() throws Exception {
		WifiManager wifimanager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		if(wifimanager == null) {
			throw new Exception("get WifiManager fail!");
		}
		return wifimanager;
	}
	
	/**
	 * Returns -1 when the file cannot be opened or has no MemTotal line. The loop does not break,
	 * so the last matching line wins. The value parsed is the kB count after the colon, trimmed.
	 */
	public static final long getMemorySize(){
		long memtotal = -1;
		
		BufferedReader reader = null;
		try{
			reader = new BufferedReader(new FileReader("/proc/meminfo"),8192);
			if(reader != null){
				String str;
				while((str = reader.readLine()) != null){
			        if (str.indexOf("MemTotal") > -1) {		        	
			        	// The value runs from just after the first colon to the end of the line,
			        	// with "kB" removed and spaces trimmed. For example, "MemTotal:  2048000
			        	// kB" gives 2048000. A value that is not a plain number throws
			        	// NumberFormatException to the caller, because only IOException is caught.
			        	memtotal =  Long.parseLong(str.substring(
			        					str.indexOf(":") + 1,str.length()).replace("kB", "").trim());   
			        } 
				}
			}
		}catch(IOException ex) {
			ex.printStackTrace();
		}finally{
			try{
				if(reader != null)
					reader.close();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		return memtotal;
	}
	
	/**
	 * Works the same way as getMemorySize but matches lines containing "MemFree". It returns -1 if
	 * there is none, and the last matching line wins.
	 */
	public static final long getMemoryFree(){
		long memfree = -1;
		
		BufferedReader reader = null;
		try{
			reader = new BufferedReader(new FileReader("/proc/meminfo"),8192);
			if(reader != null){
				String str;
				while((str = reader.readLine()) != null){
			        if (str.indexOf("MemFree") > -1) {		        	
			        	memfree =  Long.parseLong(str.substring(
			        					str.indexOf(":") + 1,str.length()).replace("kB", "").trim());   
			        } 
				}
			}
		}catch(IOException ex) {
			ex.printStackTrace();
		}finally{
			try{
				if(reader != null)
					reader.close();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		return memfree;
	}
	
	/**
	 * Only the network types in the switch map to a constant. Any other type stays
	 * cellnetwork_type_unknown (0). Any exception, including one from a null context, gives
	 * cellnetwork_type_error (-1).
	 */
	public static final int getCellNetworkType(){
		int celltype = cellnetwork_type_unknown;
		try{
			// getTelephonyManager throws when the service is missing. That exception lands in the
			// catch below and gives -1.
			int networkType = getTelephonyManager().getNetworkType();
			switch(networkType){
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				celltype = cellnetwork_type_1xrtt;
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				celltype = cellnetwork_type_cdma;
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				celltype = cellnetwork_type_edge;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				celltype = cellnetwork_type_evdo_0;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				celltype = cellnetwork_type_evdo_a;
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				celltype = cellnetwork_type_gprs;
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				celltype = cellnetwork_type_hsdpa;
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				celltype = cellnetwork_type_hspa;
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				celltype = cellnetwork_type_hsupa;
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				celltype = cellnetwork_type_iden;
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				celltype = cellnetwork_type_umts;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				celltype = cellnetwork_type_evdo_b;
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				celltype = cellnetwork_type_lte;
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				celltype = cellnetwork_type_ehrpd;
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				celltype = cellnetwork_type_hspap;
				break;
			}
			
		}catch(Exception ex){
			System.out.println("java get cell network type fail!");
			ex.printStackTrace();
			celltype = cellnetwork_type_error;
		}
		return celltype;
	}
	
	/**
	 * Public and throwing, unlike most readers here, so a caller must handle a missing service
	 * itself.
	 */
	public static final WindowManager getWindowManager() throws Exception {
		WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		if(windowManager == null) {
			throw new Exception("get WindowManager fail!");
		}
		return windowManager;
	}
	public static final Point getScreensize() {
		Point p;
		try {
			DisplayMetrics dm = new DisplayMetrics();
			// Reports the pixel size of the default display from DisplayMetrics. Any failure,
			// including a null context, gives Point(0,0).
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			p = new Point(dm.widthPixels, dm.heightPixels);
			
		} catch(Exception ex) {
			ex.printStackTrace();
			p = new Point(0,0);
		} 
		
		return p;
	}
	public static final int getScreenOrientation() {
		// Reads mContext without a try block, so it needs the constructor to have run. Landscape
		// and any orientation other than portrait give 0, and portrait gives 3.
		Configuration config = mContext.getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return SCREEN_ORIENTATION_HOME_DOWN;
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			return SCREEN_ORIENTATION_HOME_RIGHT;
		}
		return SCREEN_ORIENTATION_HOME_DOWN;
	}
		
	public static final String getCpuModel(){
		String cpumodel = null;		
		InputStreamReader ir = null;
		LineNumberReader input = null;
		Process pp = null;
		try {
			// Runs cat as a child process and reads its output, not the file directly. It returns
			// null if the process cannot start or no line matches.
			pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");			
			ir = new InputStreamReader(pp.getInputStream());
			input = new LineNumberReader(ir);			
			String str;
			while((str = input.readLine()) != null){
				// Takes the first line containing "Processor" (case-sensitive) and stops.
				// "Processor : ARMv7 rev 1" gives "ARMv7 rev 1". A matching line with no colon
				// makes indexOf return -1, so the substring starts at 0 and the whole trimmed line
				// is returned.
				if (str.indexOf("Processor") > -1) {
					cpumodel = str.substring(str.indexOf(":") + 1,
							str.length()).trim();
					break;
				}
			}		
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (ir != null) {
					ir.close();
				}
				// Ends cat and closes its other streams.
				if (pp != null) {
					pp.destroy();
				}
			} catch (Exception ex) {
				System.out.println("java get cpu reader stream close exception!");
				ex.printStackTrace();
			}
		}
		
		return cpumodel;
	}
	
	/**
	 * Same process and parsing as getCpuModel, but matches the first line containing "Serial". It
	 * returns null when no line matches or the process fails.
	 */
	public static String getCpuSerial() {
        String cpuSerial = null;
        InputStreamReader ir = null;
        LineNumberReader input = null;
        Process pp = null;

        try {
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            String str;
            while((str = input.readLine()) != null){
                if (str.indexOf("Serial") > -1) {
                    cpuSerial = str.substring(str.indexOf(":") + 1,
                            str.length()).trim();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (ir != null) {
                    ir.close();
                }
                if (pp != null) {
                    pp.destroy();
                }
            } catch (Exception ex) {
            	System.out.println("java get cpu reader stream close exception!");
                ex.printStackTrace();
            }
        }

        return cpuSerial;
    }
	
	public static final String getDeviceName(){
		return "";
	}
	
	/**
	 * Comes straight from Build.MODEL, so it needs no Context and never fails.
	 */
	public static final String getDeviceModel(){
		return Build.MODEL;
	}
	
	/**
	 * Returns the telephony device ID, or null when the service lookup or the call throws.
	 */
	public static final String getDeviceSerial(){
		String deviceid;
		try{
			deviceid = getTelephonyManager().getDeviceId();
		}catch(Exception ex) {
			System.out.println("java get device id fail!");
			ex.printStackTrace();
			deviceid = null;
		}
		
		return deviceid;	
	}
	
	/**
	 * Returns "" rather than null when the manager lookup or the read throws, but may still return
	 * null if WifiInfo reports no address.
	 */
	public static final String getWifiMacaddress() {
	    String macaddress = "";	    
	    try{
		    WifiManager wifimanager = getWifiManager();
		    if(wifimanager == null) {
		    	throw new Exception("get WifiManager fail!");
		    }
		    if(wifimanager.isWifiEnabled()) {
			    WifiInfo wifiinfo = wifimanager.getConnectionInfo();
			    macaddress = wifiinfo.getMacAddress();
		    }else {
		    	// Wifi is switched on briefly to read the address, then switched off again, also
		    	// when the read throws
		    	wifimanager.setWifiEnabled(true);
		    	try {
				    WifiInfo wifiinfo = wifimanager.getConnectionInfo();
				    macaddress = wifiinfo.getMacAddress();
		    	} finally {
		    		wifimanager.setWifiEnabled(false);
		    	}
		    }
	    }catch(Exception ex) {
	    	ex.printStackTrace();
	    }	    
	    return macaddress;
	}	
	
	@SuppressLint("DefaultLocale")
	public static final String getMacAddress(Context context)
	{
	    String device_name = Build.MODEL;
	    // Compared in upper case, so a model starting with "mi", "Mi" or "MI" takes this branch.
	    if (device_name.toUpperCase().startsWith("MI"))
	    {		    	
	        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(context);
	        String deviceId = tm.getDeviceId();
	        // On these models the value is not a MAC address: it is the telephony device ID with
	        // the DeviceUuidFactory UUID appended. String concatenation turns a null device ID
	        // into "null".
	        return deviceId + deviceUuidFactory.getDeviceUuid();	        
	    }
	    // For every other model it is the Wi-Fi MAC, with the same "" on failure.
	    return getWifiMacaddress();	    	   
	}
	
	/**
	 * Returns null on failure. This reader prints only the exception's text, not its stack trace.
	 */
	public static final String getSimSerial() {
		String simserial;
		try{
			simserial = getTelephonyManager().getSimSerialNumber();
		}catch(Exception ex) {
			System.out.println("java get sim serial fail!");
			System.out.println(ex.toString());
			simserial = null;
		}
		
		return simserial;
	}
	
	/**
	 * Reads the network's country ISO code; returns null on failure.
	 */
	public static final String getNetCountrycode(){
		String countrycode;
		try{
			countrycode = getTelephonyManager().getNetworkCountryIso();
		}catch(Exception ex){
			System.out.println("java get sim card country code fail!");
			ex.printStackTrace();
			countrycode = null;
		}		
		
		return countrycode;
	}
	
	/**
	 * Reads the SIM's country ISO code rather than the network's, and returns null on failure.
	 */
	public static final String getSimCountrycode(){
		String countrycode;
		try{
			countrycode = getTelephonyManager().getSimCountryIso();
		}catch(Exception ex){
			System.out.println("java get sim card country code fail!");
			ex.printStackTrace();
			countrycode = null;
		}		
		
		return countrycode;
	}
	
	/**
	 * Returns the telephony software version, or null when the service lookup or the call throws.
	 */
	public static final String getDeviceSoftwareVersoin(){
		String ver;
		try{
			ver = getTelephonyManager().getDeviceSoftwareVersion();
		}catch(Exception ex){
			System.out.println("java get sim card country code fail!");
			ex.printStackTrace();
			ver = null;
		}		
		
		return ver;		
	}
	
	public static final String getSystemVersion(){
		// Joins the release name and the API level. A release R with SDK level N gives "R(N)".
		return Build.VERSION.RELEASE +"(" + Build.VERSION.SDK_INT + ")";
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmModel() {
		return mModel;
	}

	public void setmModel(String mModel) {
		this.mModel = mModel;
	}

	public String getmSerial() {
		return mSerial;
	}

	public void setmSerial(String mSerial) {
		this.mSerial = mSerial;
	}

	public String getmWifiMacAddress() {
		return mWifiMacAddress;
	}

	public void setmWifiMacAddress(String mWifiMacAddress) {
		this.mWifiMacAddress = mWifiMacAddress;
	}

	public void setMacAddress(String s){
		mMacAddress =s;
	}

	public String getmSimCountryCode() {
		return mSimCountryCode;
	}

	public void setmSimCountryCode(String mSimCountryCode) {
		this.mSimCountryCode = mSimCountryCode;
	}

	public String getmSimSerial() {
		return mSimSerial;
	}

	public void setmSimSerial(String mSimSerial) {
		this.mSimSerial = mSimSerial;
	}

	public String getmCpuSerial() {
		return mCpuSerial;
	}

	public void setmCpuSerial(String mCpuSerial) {
		this.mCpuSerial = mCpuSerial;
	}

	public String getMcpuModel() {
		return mcpuModel;
	}

	public void setMcpuModel(String mcpuModel) {
		this.mcpuModel = mcpuModel;
	}

	public String getmSystemName() {
		return mSystemName;
	}

	public void setmSystemName(String mSystemName) {
		this.mSystemName = mSystemName;
	}

	public String getmSystemVersion() {
		return mSystemVersion;
	}

	public void setmSystemVersion(String mSystemVersion) {
		this.mSystemVersion = mSystemVersion;
	}

	public String getmIdentifierForVendor() {
		return mIdentifierForVendor;
	}

	public void setmIdentifierForVendor(String mIdentifierForVendor) {
		// Logs at error level under the tag "ID". String.valueOf makes a null value print as
		// "null" instead of throwing.
		Log.e("ID",String.valueOf(mIdentifierForVendor));
		this.mIdentifierForVendor = mIdentifierForVendor;
	}

}
