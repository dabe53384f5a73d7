/*
 * Lets the user edit a nickname, prefilled from the "etName" intent extra. The top bar's
 * right-hand text checks that the trimmed text is not empty, then posts a NameBean with that name
 * and 1 on the default EventBus and closes. setName sends an encrypted "updateinfo" request with
 * the nickname and closes the screen when the server returns error 0.
 */
package com.data.pink.Activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Model.Gbean;
import com.data.pink.Model.NameBean;
import com.data.pink.R;
import com.data.pink.View.TopBar;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class NameActivity extends BaseActivity {
    @BindView(R.id.tp_bar)
    TopBar tpBar;
    @BindView(R.id.etName)
    EditText etName;

    @Override
    protected void init() {
        tpBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of only spaces count as empty; the toast appears and the
                // screen stays open.
                if (StringUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtils.show("请输入昵称");
                    return;
                }
                // Subscribers on the default bus get the trimmed name, with 1 as the second
                // argument; this screen only closes.
                EventBus.getDefault().post(new NameBean(etName.getText().toString().trim(),1));
                finish();
            }
        });
        // Prefills the field after the click listener is set.
        etName.setText(getIntent().getStringExtra("etName"));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_name;
    }

    /**
     * Builds the request with only the nickname and device fields; unlike other requests, no
     * appname field is added.
     */
    private void setName(String name) {
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "updateinfo");
        jsonObject.addProperty("nickname", name);
        jsonObject.addProperty("appcode", Constants.appcode);
        jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        jsonObject.addProperty("appver", "8.7.3");
        jsonObject.addProperty("manufacturer", android.os.Build.MANUFACTURER);
        jsonObject.addProperty("phonebrand", android.os.Build.BRAND);
        jsonObject.addProperty("phonetype", android.os.Build.MODEL);
        jsonObject.addProperty("phoneos", "ANDROID");

        Map<String, String> map = new HashMap<>();
        try {
            // If encryption throws, the post still goes out without a "data" entry.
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
                hideDialog();
                try {
                    String decrypt = DesUtil.decrypt(response);
                    LogUtils.e(decrypt);
                    Gbean gsonBean = new Gson().fromJson(decrypt, Gbean.class);
                    // Only error 0 shows the success toast and closes the screen; other codes
                    // leave it open with the dialog hidden.
                    if (gsonBean.getError() == 0) {
                        ToastUtils.show("修改成功");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
