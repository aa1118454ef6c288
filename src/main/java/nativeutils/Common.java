/*
 * Holds app-wide constants and SDK identifiers. initCommon fills XGSDK_APP_ID, XGSDK_APP_KEY and
 * CHANNEL_ID from the application's manifest meta-data, and the defaults remain in place until it
 * runs or if the package lookup fails.
 */
package nativeutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Common {
    public static final String TAG = "com.fenredor.dl.m2.ppl.beta.mi";
    public static final boolean XGSDK_ENABLED = true;
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    public static final String TDGA_APP_ID = "YOUR_TDGA_APP_ID";
    public static String CHANNEL_ID = "Default_Channel";
    public static String XGSDK_APP_ID = "";
    public static String XGSDK_APP_KEY = "";

    public static void initCommon(Context cxt) {
        Bundle metaData = null;
        String pkgName = cxt.getPackageName();
        boolean ret = false;
        try {
            // GET_META_DATA is needed for info.metaData to be filled in.
            ApplicationInfo info = cxt.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            metaData = info.metaData;
            ret = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // ret is true only when the lookup succeeded. Otherwise the stack trace is printed and all
        // three fields keep their initial values.
        if (ret) {
            XGSDK_APP_ID = metaData.getString("XGSDK_APPID");
            // The last character of the stored value is dropped; a six-character value keeps its
            // first five. A missing key gives null from getString and throws here.
            XGSDK_APP_ID = XGSDK_APP_ID.substring(0, XGSDK_APP_ID.length() - 1);
            XGSDK_APP_KEY = metaData.getString("XGSDK_APPKEY");
            XGSDK_APP_KEY = XGSDK_APP_KEY.substring(0, XGSDK_APP_KEY.length() - 1);
            // Unlike the app id and key, the channel id is stored unchanged and may be null if the
            // key is absent.
            CHANNEL_ID = metaData.getString("CHANNELID");
        }
    }

    //Constants
    public final static int RESULT_SETTING_LOCATION = 1000;
    public final static int RESULT_SETTING_NETWORK = 1001;
}
