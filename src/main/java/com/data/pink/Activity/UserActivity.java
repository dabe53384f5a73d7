/*
 * Shows the user's profile and saves edits to it. init calls getInfo, which posts an encrypted
 * getinfo request and fills the avatar, nickname and phone from the reply. The rows open other
 * screens, and NameBean events received on the main thread are saved through setInfo. On success
 * setInfo runs getInfo again, so the shown values always come from the server. Every request
 * carries the same app and device fields and is sent under the form key data to
 * Constants.BASE_URL.
 */
package com.data.pink.Activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Model.Gbean;
import com.data.pink.Model.NameBean;
import com.data.pink.Model.UserInfoBean;
import com.data.pink.R;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.GlideUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息: avatar, nickname and phone, and the rows to the personal screens.
 */
public class UserActivity extends BaseActivity {
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @Override
    protected int getLayout() {
        return R.layout.activity_user;
    }

    @Override
    protected void init() {
        // The profile is fetched once on creation; later refreshes come only from a successful
        // setInfo.
        getInfo();
    }

    /**
     * 昵称（type 1）或头像（type 3）选好后保存
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NameBean(NameBean nameBean) {
        // Only types 1 and 3 are saved; any other type is ignored, and the value is sent unchanged
        // as the new field.
        if (nameBean.getType() == 1) {
            setInfo("nickname", nameBean.getValue());
        } else if (nameBean.getType() == 3) {
            setInfo("user_head", nameBean.getValue());
        }
    }

    @OnClick({R.id.llHead, R.id.llName, R.id.llAddress, R.id.llCollect, R.id.llMsg, R.id.llSet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llHead:
                startActivity(ChoiceHeadActivity.class);
                break;
            case R.id.llName:
                // The displayed nickname goes along as extra etName.
                Intent intent = new Intent(this, NameActivity.class);
                intent.putExtra("etName", tvName.getText().toString());
                startActivity(intent);
                break;
            case R.id.llAddress:
                startActivity(MyAddressListActivity.class);
                break;
            case R.id.llCollect:
                startActivity(MycollectActivity.class);
                break;
            case R.id.llMsg:
                startActivity(MsgActivity.class);
                break;
            case R.id.llSet:
                startActivity(SetActivity.class);
                break;
        }
    }

    /**
     * Called from init and again after every successful setInfo.
     */
    private void getInfo() {
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "getinfo");
        jsonObject.addProperty("appcode", Constants.appcode);
        jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        jsonObject.addProperty("appver", "8.7.3");
        jsonObject.addProperty("manufacturer", Build.MANUFACTURER);
        jsonObject.addProperty("phonebrand", Build.BRAND);
        jsonObject.addProperty("phonetype", Build.MODEL);
        jsonObject.addProperty("phoneos", "ANDROID");
        try {
            // appname is URL-encoded as UTF-8 before it goes into the JSON, which is then
            // encrypted as a whole.
            jsonObject.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        try {
            // If encryption throws, the map stays empty and the post is still sent.
            map.put("data", DesUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost(Constants.BASE_URL, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                // Closing the dialog before parsing means a decrypt or parse failure cannot leave
                // it open.
                hideDialog();
                try {
                    String decrypt = DesUtil.decrypt(response);
                    LogUtils.e(decrypt);
                    UserInfoBean userInfoBean = new Gson().fromJson(decrypt, UserInfoBean.class);
                    // Any other error code leaves the avatar, nickname and phone as they were.
                    if (userInfoBean.getError() == 0) {
                        GlideUtils.load(UserActivity.this, userInfoBean.getData().getUser_head(), ivHead);
                        tvName.setText(userInfoBean.getData().getNickname());
                        tvPhone.setText(userInfoBean.getData().getMobile_phone());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * key names the profile field and goes straight into the payload: setInfo("nickname", "Lily")
     * adds "nickname":"Lily" beside _action updateinfo.
     */
    private void setInfo(String key, String value) {
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "updateinfo");
        jsonObject.addProperty(key, value);
        jsonObject.addProperty("appcode", Constants.appcode);
        jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        jsonObject.addProperty("appver", "8.7.3");
        jsonObject.addProperty("manufacturer", Build.MANUFACTURER);
        jsonObject.addProperty("phonebrand", Build.BRAND);
        jsonObject.addProperty("phonetype", Build.MODEL);
        jsonObject.addProperty("phoneos", "ANDROID");
        try {
            jsonObject.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        try {
            map.put("data", DesUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost(Constants.BASE_URL, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                // This dialog is closed first; on success getInfo then opens its own.
                hideDialog();
                try {
                    String decrypt = DesUtil.decrypt(response);
                    LogUtils.e(decrypt);
                    Gbean gbean = new Gson().fromJson(decrypt, Gbean.class);
                    if (gbean.getError() == 0) {
                        show("修改成功");
                        // The profile is read back instead of writing value into the views, so
                        // they show what the server stored.
                        getInfo();
                    } else {
                        // On failure the server's message is shown and the views are not
                        // refreshed.
                        show(gbean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
