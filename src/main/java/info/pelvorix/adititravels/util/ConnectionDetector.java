/*
 * Reports whether the device's active network is a mobile or Wi-Fi connection, through a static
 * method that needs only a Context.
 */
package info.pelvorix.adititravels.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
	 
    private Context _context;
 
    public ConnectionDetector(Context context){
        this._context = context;
    }
 
    @SuppressLint("MissingPermission")
	public static boolean isConnectingToInternet(Context mContext){
        boolean result = false;
        int[] networkTypes = {ConnectivityManager.TYPE_MOBILE,
        ConnectivityManager.TYPE_WIFI};
        try {
	        ConnectivityManager connectivityManager = 
	              (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);        
	        // The active network is fetched again for each type, and result is set only when its
	        // type matches one of the two, so no connection or another type gives false; any
	        // exception also leaves false.
	        for (int networkType : networkTypes) {
	              NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	              if(activeNetworkInfo != null &&
	                 activeNetworkInfo.getType() == networkType) {
	                  result = true; // Connected to the internet
	                  break;
	              }
	          }
	    }catch(Exception ex){}
        return result;
    }
}
