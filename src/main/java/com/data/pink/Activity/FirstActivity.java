/*
 * Launch screen that decides whether to show the first-run dialog. Until the "isFirst" preference
 * is true, it shows FirstDialog and, when the dialog reports a selection, stores the flag and
 * moves on; on later launches getDetail runs instead. Both paths end in goToMainActivity, which
 * starts the app's SDKs, reports the policy grant to MobSDK and replaces this screen with
 * MainActivity.
 */
package com.data.pink.Activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.data.pink.Dialog.FirstDialog;
import com.data.pink.MainActivity;
import com.data.pink.MyApplication;
import com.data.pink.R;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.SPUtils;
import com.data.pink.utils.StatusBarUtil;
import com.google.gson.JsonObject;
import com.mob.MobCustomController;
import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

public class FirstActivity extends BaseActivity {
    @BindView(R.id.llMain)
    LinearLayout llMain;

    @Override
    protected int getLayout() {
        return R.layout.activity_first;
    }

    @Override
    protected void init() {
        StatusBarUtil.setTransparent(this);
        // Defaults to false, so a fresh install or cleared preferences shows the dialog.
        boolean isFirst = (boolean) SPUtils.get(this, "isFirst", false);
        if (!isFirst) {
            FirstDialog dialog = new FirstDialog(this);
            dialog.setOnBottomListener(new FirstDialog.OnBottomSelectListener() {
                @Override
                public void onSelect(int data) {
                    // The flag is stored before leaving, so the dialog appears only until one
                    // selection has been made; the selected value itself is not read.
                    SPUtils.put(FirstActivity.this, "isFirst", true);
                    goToMainActivity();
                }
            });
            dialog.show();
        } else {
            getDetail();
        }
    }


    private void getDetail() {
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_splash_ad");
        jsonObject.addProperty("appcode", Constants.appcode);
        jsonObject.addProperty("VERS", "8.7.3");
        Map<String, String> map = new HashMap<>();
        try {
            DesUtil.encrypt(jsonObject.toString());
            map.put("action", "get_splash_ad");
            map.put("appcode", Constants.appcode);
            map.put("VERS", "8.7.3");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ends in the same hand-off as the first-run path.
        goToMainActivity();
    }

    /**
     * Uses getRealMetrics on this activity's display, so the width is the full physical size
     * including areas taken by system bars.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    public int getScreenheight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }


    /**
     * On first launch this runs only after the dialog's selection, so initUM, initOneKeyLogin and
     * the MobSDK grant all follow that choice; finish removes this screen so Back does not return
     * to it.
     */
    private void goToMainActivity() {
        MyApplication myApplication = MyApplication.getInstance();
        myApplication.initUM();
        myApplication.initOneKeyLogin();
        MobSDK.submitPolicyGrantResult(new MyCustomController(), true);
        startActivity(MainActivity.class);
        finish();
    }

    /**
     * Tells MobSDK which device identifiers it may use: location, installed-app list, Android ID
     * and OAID are switched off and their getters return null, while the advertising-id flag is on
     * but its getter also returns null.
     */
    public class MyCustomController extends MobCustomController {
        @Override
        public boolean isLocationDataEnable() {
            return false;
        }

        @Override
        public boolean isAppListDataEnable() {
            return false;
        }

        @Override
        public boolean isAndroidIdEnable() {
            return false;
        }

        @Override
        public String getAndroidId() {
            return null;
        }

        @Override
        public boolean isOaidEnable() {
            return false;
        }

        @Override
        public String getOaid() {
            return null;
        }

        @Override
        public boolean isAdvertisingIdEnable() {
            return true;
        }

        @Override
        public String getAdvertisingId() {
            return null;
        }

    }
}
