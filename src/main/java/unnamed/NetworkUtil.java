/*
 * Reads network facts from the device: whether a network is connected, the Wi-Fi hardware address,
 * and the eth0 address from sysfs. getWifiMac and getEthernetMacSafe return an empty string on any
 * failure, while getEthernetMac catches only IOException. The Wi-Fi method also blanks several
 * placeholder values and strips colons.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class NetworkUtil {
    
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no connection at all.
        return networkInfo != null && networkInfo.isConnected();
    }
    
    /** 获取设备WIFI硬件地址 */
	public static String getWifiMac(Context context) {
    	String mac = "";
    	try {
			WifiManager manager =(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			// A null manager and null connection info both lead to an empty address.
			WifiInfo info = manager == null ? null : manager.getConnectionInfo();
			if(null == info) {
				mac = "";
			} else {
				mac = info.getMacAddress();
				if (mac == null) {
					mac = "";
				}
			}
		} catch (Exception e) {
			mac = "";
		}
		
    	// 过滤无效MAC地址
    	if (mac.equals("") || mac.equals("0:0:0:0")) { 						
			mac = "";
		} 
    	if (mac.equals("") || mac.equals("0.0.0.0")) {
			mac = "";
		} 
		if (mac.equals("000000000000")) {
			mac = "";
		}
		// Colons are removed last, so a colon-separated address comes back as a plain run of hex
		// digits.
		return mac.replace(":", "");
	}
	
	/**
	 * 读以太网地址（去掉冒号）
	 */
	public static String getEthernetMac(){
    
		String Mac = "";
    
		try {
	    	// The first 17 characters are the length of a colon-separated six-byte address, which
	    	// drops the trailing newline; shorter content throws StringIndexOutOfBoundsException,
	    	// which reaches the caller.
	    	Mac = readFileText("/sys/class/net/eth0/address").toUpperCase().substring(0, 17).replace(":", "");
		} catch (IOException ex) {
			
	
		}
	
		return Mac;

	}
    
    /**
     * 读以太网地址，出错时返回空串
     */
    public static String getEthernetMacSafe(){        
    	
		String Mac = "";
		
		try {
	    	// Same read as getEthernetMac, but the colons are kept and every exception is caught.
	    	Mac = readFileText("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
		} catch (Exception ex) {
			
	
		}
	
		return Mac;

	}
    
    private static String readFileText(String fileName ) throws IOException {
        // Reads the whole file in 1024-char chunks and returns it as-is, including any trailing
        // newline.
        StringBuffer mac2 = new StringBuffer(1000);
        BufferedReader reader2 = new BufferedReader( new FileReader (fileName));
        char[] buf = new char[1024];
        int numRead=0;
        while((numRead=reader2.read(buf)) != -1){
            String readData = String.valueOf(buf, 0, numRead);
            mac2.append(readData);
        }
        reader2.close();
        return mac2.toString();
    }
}
