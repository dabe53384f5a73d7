// Stand-in for the social sign-in service SDK (not rebuilt): hands out platforms; a test may sign a user in on one.
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {

    static final Map<String, String> signedInUsers = new HashMap<>();

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** The stand-in opens no client app, so it needs no activity. */
    public static void setActivity(Activity activity) {
    }

    /**
     * Test hook: showUser on this platform completes with this user until cleared (the JSON exportData
     * gives, e.g. {"nickname":..,"userID":..} for QQ, {"nickname":..,"unionid":..} for Wechat).
     * null signs the user out again.
     */
    public static void setSignedInUser(String platformName, String exportDataJson) {
        if (exportDataJson == null) {
            signedInUsers.remove(platformName);
        } else {
            signedInUsers.put(platformName, exportDataJson);
        }
    }
}
