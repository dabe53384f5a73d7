/*
 * Edits or creates a delivery address: when launched with an "address" extra the form is prefilled
 * and the delete row shown, otherwise it starts empty as a new address. Region data for the picker
 * is fetched from the server on open and cached in locaBean. Choosing a region in the BottomDialog
 * fills provinceid, cityid, districtid and the region label. Saving and deleting each build a JSON
 * request with the shared device fields, encrypt it with DesUtil, post it as the "data" form field
 * to Constants.BASE_URL, and close the screen when the decrypted reply has error 0.
 */
package com.data.pink.Activity;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Model.AddressLIstBean;
import com.data.pink.Model.Gbean;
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.LocaBean;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class EditAddressActivity extends BaseActivity implements OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {

    @BindView(R.id.tp_bar)
    TopBar tpBar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.llChoice)
    LinearLayout llChoice;
    @BindView(R.id.tvDis)
    TextView tvDis;
    @BindView(R.id.etAdd)
    EditText etAdd;
    @BindView(R.id.sw_def)
    Switch swDef;
    @BindView(R.id.BtnSave)
    QMUIRoundButton BtnSave;
    @BindView(R.id.llDelete)
    LinearLayout llDelete;
    /**
     * Region tree returned by getregions; null until the first reply arrives, and handed to the
     * picker dialog only when its error code is 0.
     */
    private LocaBean locaBean;
    /**
     * Address being edited, read from the intent; null means a new address is being created, which
     * also keeps the delete row hidden.
     */
    private AddressLIstBean.DataBean dataBean;
    /**
     * Region ids sent in the save request; set either from the edited address in init or from the
     * picker in onAddressSelected, each time together with the label in tvDis.
     */
    private String cityid, districtid, provinceid;

    @Override
    protected int getLayout() {
        return R.layout.activity_editaddress;
    }

    @Override
    protected void init() {
        // Hidden by default so delete is reachable only when an existing address was passed in,
        // which is what keeps dataBean non-null inside DeleteAddress.
        llDelete.setVisibility(View.GONE);
        dataBean = (AddressLIstBean.DataBean) getIntent().getSerializableExtra("address");
        if (dataBean != null) {
            etName.setText(dataBean.getConsignee());
            etPhone.setText(dataBean.getMobile());
            etAdd.setText(dataBean.getAddress());
            llDelete.setVisibility(View.VISIBLE);
            // The label is the three names joined with no separator, e.g. province "X", city "Y"
            // and district "Z" give "XYZ"; saving only checks that this label is non-empty.
            tvDis.setText(dataBean.getProvince_name() + dataBean.getCity_name() + dataBean.getDistrict_name());
            provinceid = dataBean.getProvince();
            cityid = dataBean.getCity();
            districtid = dataBean.getDistrict();
            // The switch starts on only when this address is the current default; getAddress_id()
            // must not be null here or equals throws.
            if (dataBean.getAddress_id().equals(dataBean.getDefault_address_id())) {
                swDef.setChecked(true);
            }
        }
        // Type 1 prefetches the region tree so the picker can open at once later; unlike type 2 it
        // does not open the dialog when the reply arrives.
        getLoca(1);
    }

    /**
     * Validates the four fields in the order name, phone, detailed address, region, showing a
     * toast for the first empty one and stopping there; only when all pass does it show the
     * progress dialog and send saveconsignee.
     */
    private void AddAddress() {
        if (StringUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.show("请填写收货人姓名");
            return;
        }
        if (StringUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtils.show("请填写手机号码");
            return;
        }
        if (StringUtils.isEmpty(etAdd.getText().toString().trim())) {
            ToastUtils.show("请填写详细地址");
            return;
        }
        // Region is checked through its label, since tvDis is filled in exactly the places that
        // also set the three region ids.
        if (StringUtils.isEmpty(tvDis.getText().toString().trim())) {
            ToastUtils.show("请选择地区");
            return;
        }
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "saveconsignee");
        JsonObject consignee = new JsonObject();
        // address_id 0 asks for a new record; an existing id targets that record.
        if (dataBean != null) {
            consignee.addProperty("address_id", dataBean.getAddress_id());
        } else {
            consignee.addProperty("address_id", 0);
        }
        consignee.addProperty("country", 1);
        consignee.addProperty("province", provinceid);
        consignee.addProperty("city", cityid);
        consignee.addProperty("district", districtid);
        try {
            // Name and detailed address are URL-encoded as UTF-8 before going into the JSON, e.g.
            // "a b" becomes "a+b"; the phone number is sent as typed. If encoding threw, these two
            // keys would be absent.
            consignee.addProperty("consignee", URLEncoder.encode(etName.getText().toString().trim(), "utf-8"));
            consignee.addProperty("address", URLEncoder.encode(etAdd.getText().toString().trim(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        consignee.addProperty("zipcode", "");
        consignee.addProperty("email", "");
        consignee.addProperty("tel", "");
        consignee.addProperty("mobile", etPhone.getText().toString().trim());
        consignee.addProperty("sign_building", "");
        consignee.addProperty("best_time", "");
        jsonObject.add("consignee", consignee);
        // is_default sits on the outer object, not inside consignee, as 1 for on and 0 for off.
        if (swDef.isChecked()) {
            jsonObject.addProperty("is_default", 1);
        } else {
            jsonObject.addProperty("is_default", 0);
        }
        jsonObject.addProperty("appcode", Constants.appcode);
        jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        jsonObject.addProperty("appver", "8.7.3");
        jsonObject.addProperty("manufacturer", android.os.Build.MANUFACTURER);
        jsonObject.addProperty("phonebrand", android.os.Build.BRAND);
        jsonObject.addProperty("phonetype", android.os.Build.MODEL);
        jsonObject.addProperty("phoneos", "ANDROID");
        try {
            jsonObject.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e(jsonObject.toString());
        Map<String, String> map = new HashMap<>();
        try {
            // The whole JSON text is encrypted and sent as the single form field "data"; if
            // encryption throws, the map stays empty and is still posted.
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
                // The progress dialog is hidden before decrypting so it closes even when
                // decryption or parsing throws.
                hideDialog();
                try {
                    String s = DesUtil.decrypt(response);
                    Gbean gbean = new Gson().fromJson(s, Gbean.class);
                    // Error 0 closes the screen; any other code leaves the form open for another
                    // attempt.
                    if (gbean.getError() == 0) {
                        finish();
                    }
                    LogUtils.e(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends dropconsignee for the address being edited and closes the screen on error 0; reachable
     * only from llDelete, which init shows only when dataBean is set.
     */
    private void DeleteAddress() {
        showDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "dropconsignee");
        jsonObject.addProperty("address_id", dataBean.getAddress_id());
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
        LogUtils.e(jsonObject.toString());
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
                hideDialog();
                try {
                    String s = DesUtil.decrypt(response);
                    Gbean gbean = new Gson().fromJson(s, Gbean.class);
                    if (gbean.getError() == 0) {
                        finish();
                    }
                    LogUtils.e(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built on first use and then reused, so later calls keep the region tree it was created with.
     */
    private BottomDialog dialog;

    /**
     * Creates the bottom region picker once, registering this activity for both selection and
     * close callbacks and applying text size and colors; later calls just show the existing dialog
     * and ignore the argument.
     */
    private void showDia(LocaBean locaBean) {
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = new BottomDialog(this, locaBean);
            dialog.setOnAddressSelectedListener(this);
            dialog.setDialogDismisListener(this);
            dialog.setTextSize(14);
            dialog.setIndicatorBackgroundColor(android.R.color.holo_orange_light);
            dialog.setTextSelectedColor(android.R.color.holo_orange_light);
            dialog.setTextUnSelectedColor(android.R.color.holo_blue_light);
            dialog.show();
        }
    }

    /**
     * Called by the picker after a province, city and county choice; the street value is only
     * logged.
     */
    @Override
    public void onAddressSelected(LocaBean.DataBean.RegionsBeanXX province, LocaBean.DataBean.RegionsBeanXX.RegionsBeanX city, LocaBean.DataBean.RegionsBeanXX.RegionsBeanX.RegionsBean county, Street street) {
        LogUtils.e(province.getRegion_name());
        LogUtils.e(city.getRegion_name());
        LogUtils.e(county.getRegion_name());
        LogUtils.e(street);
        // Ids are stored together with the label, so a save right after selection sends the new
        // region.
        provinceid = province.getRegion_id();
        cityid = city.getRegion_id();
        districtid = county.getRegion_id();
        tvDis.setText(province.getRegion_name() + city.getRegion_name() + county.getRegion_name());
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Close callback from the picker; dismisses the dialog while keeping it in the field for
     * reuse.
     */
    @Override
    public void dialogclose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @OnClick({R.id.llDelete, R.id.llChoice, R.id.BtnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BtnSave:
                AddAddress();
                break;
            case R.id.llChoice:
                // Opens the picker straight away when a successful region tree is cached;
                // otherwise fetches again with type 2, which opens the picker when the reply
                // succeeds, so a failed prefetch is retried on tap.
                if (locaBean != null && locaBean.getError() == 0) {
                    showDia(locaBean);
                } else {
                    getLoca(2);
                }
                break;
            case R.id.llDelete:
                //删除
                DeleteAddress();
                break;
        }

    }

    /**
     * Requests getregions and stores the parsed reply in locaBean whatever its error code; type 2
     * then opens the picker on error 0. Network failures do nothing and leave locaBean unchanged.
     */
    private void getLoca(int type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_action", "getregions");
        jsonObject.addProperty("appcode", Constants.appcode);
        jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
        jsonObject.addProperty("appver", "8.7.3");
        jsonObject.addProperty("manufacturer", android.os.Build.MANUFACTURER);
        jsonObject.addProperty("phonebrand", android.os.Build.BRAND);
        jsonObject.addProperty("phonetype", android.os.Build.MODEL);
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

            }

            @Override
            public void onResponse(String response) {
                try {
                    String s = DesUtil.decrypt(response);
                    // Assigned before the error check, so a failed reply is cached too, and the
                    // next tap on llChoice fetches again because its error is non-zero.
                    locaBean = new Gson().fromJson(s, LocaBean.class);
                    LogUtils.e(s);
                    if (locaBean.getError() == 0) {
                        if (type == 2) {
                            showDia(locaBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
