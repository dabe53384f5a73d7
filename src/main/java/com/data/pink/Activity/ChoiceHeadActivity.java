/*
 * Shows a three-column grid of avatar choices loaded from the server and returns the tapped one to
 * the rest of the app through EventBus before closing. The init method sets up the grid and
 * adapter, then calls getDetail. getDetail sends a DES-encrypted "getinfo" request and fills the
 * adapter with the head icons from the reply. A tap posts a NameBean carrying the chosen string
 * and closes the screen. setHead builds a similar "updateinfo" request for a given head value.
 */
package com.data.pink.Activity;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.data.pink.Adapter.HeadGridAdapter;
import com.data.pink.Model.Gbean;
import com.data.pink.Model.NameBean;
import com.data.pink.Model.UserInfoBean;
import com.data.pink.R;
import com.data.pink.View.TopBar;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ChoiceHeadActivity extends BaseActivity {
    @BindView(R.id.tp_bar)
    TopBar tpBar;
    @BindView(R.id.rvHead)
    RecyclerView rvHead;
    private HeadGridAdapter headGridAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_choicehead;
    }

    @Override
    protected void init() {
        // Three columns per row, so icons fill left to right and wrap every third item.
        rvHead.setLayoutManager(new GridLayoutManager(this, 3));
        headGridAdapter = new HeadGridAdapter();
        // The adapter is attached to the list here, so the later setNewData call in getDetail
        // redraws the grid without further wiring.
        headGridAdapter.bindToRecyclerView(rvHead);
        headGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry is taken from the adapter's current data by position, so it
                // always matches what is on screen. It is posted together with the fixed value 3.
                EventBus.getDefault().post(new NameBean(headGridAdapter.getData().get(position),3));
                finish();
            }
        });
        // This must run after the adapter is created above, because the response callback writes
        // straight into headGridAdapter.
        getDetail();
    }

    /**
     * Sends "updateinfo" with the given head value. On error code 0 it shows a toast and closes
     * the screen. Other codes and network failures only dismiss the loading dialog.
     */
    private void setHead(String head) {
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "updateinfo");
        jsonObject.addProperty("user_head", head);
        jsonObject.addProperty("appcode", Constants.appcode);
        jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        jsonObject.addProperty("appver", "8.7.3");
        jsonObject.addProperty("manufacturer", Build.MANUFACTURER);
        jsonObject.addProperty("phonebrand", Build.BRAND);
        jsonObject.addProperty("phonetype", Build.MODEL);
        jsonObject.addProperty("phoneos", "ANDROID");
        try {
            // The app name is URL-encoded as UTF-8. Java guarantees that charset, so the catch
            // branch does not run in practice.
            jsonObject.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        try {
            // The whole JSON text is encrypted into one form field, "data". If encryption throws,
            // the map stays empty and the post is still sent with no parameters.
            params.put("data", DesUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        OkhttpUtil.okHttpPost(Constants.BASE_URL, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed request only dismisses the dialog, with no message to the user.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    // The reply body is encrypted as well, so it is decrypted before Gson parses
                    // it.
                    String decrypt = DesUtil.decrypt(response);
                    LogUtils.e(decrypt);
                    Gbean gbean = new Gson().fromJson(decrypt, Gbean.class);
                    // Error 0 means success. Any other code is ignored without feedback.
                    if (gbean.getError() == 0) {
                        ToastUtils.show("选择成功");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     * Fetches the user's info with "getinfo" and uses only its head icon list to populate the
     * grid.
     */
    private void getDetail() {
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
            jsonObject.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        try {
            params.put("data", DesUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        OkhttpUtil.okHttpPost(Constants.BASE_URL, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    String decrypt = DesUtil.decrypt(response);
                    UserInfoBean userInfoBean = new Gson().fromJson(decrypt, UserInfoBean.class);
                    if (userInfoBean.getError() == 0) {
                        // The icon list replaces the adapter contents rather than appending to
                        // them.
                        headGridAdapter.setNewData(userInfoBean.getData().getHeadicons());
                    } else {
                        // On a non-zero error code, the server's own message is shown instead of
                        // updating the grid.
                        show(userInfoBean.getMessage());
                    }
                    LogUtils.e(decrypt);
                } catch (Exception e) {
                    // Decrypt or parse errors are swallowed here. The dialog was already hidden
                    // above, so the screen stays usable with an empty grid.
                    e.printStackTrace();
                }
            }


        });
    }
}
