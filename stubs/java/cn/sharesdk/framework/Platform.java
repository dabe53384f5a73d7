// Stand-in for the social sign-in service SDK (not rebuilt): a sign-in platform whose client app is not installed unless a test signs a user in.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * showUser reports, on the main looper, onError (client not installed) — or, when a test has
 * called {@link ShareSDK#setSignedInUser}, fills the PlatformDb with that user and reports onComplete.
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        String user = ShareSDK.signedInUsers.get(name);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (user == null) {
                listener.onError(this, ACTION_USER_INFOR, new Throwable("客户端未安装"));
                return;
            }
            db.data = user;
            HashMap<String, Object> res = new Gson().fromJson(user, new TypeToken<HashMap<String, Object>>() { }.getType());
            listener.onComplete(this, ACTION_USER_INFOR, res);
        });
    }
}
