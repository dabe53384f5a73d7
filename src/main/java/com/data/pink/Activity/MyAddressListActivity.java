/*
 * Lists the user's saved shipping addresses and lets the user either edit one or pick one for a
 * caller. getList posts an encrypted getconsignees request on every onResume and on
 * pull-to-refresh, and replaces the adapter data with the decrypted list. When the "mindex" extra
 * is above zero, tapping a row posts that address on the default EventBus and closes the screen.
 * Otherwise, tapping a row or one of its child views opens EditAddressActivity with the address as
 * the "address" extra. The top bar's right text opens EditAddressActivity empty, for a new
 * address.
 */
package com.data.pink.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.data.pink.Adapter.AddressListAdapter;
import com.data.pink.Model.AddressLIstBean;
import com.data.pink.R;
import com.data.pink.View.EmptyView;
import com.data.pink.View.TopBar;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MyAddressListActivity extends BaseActivity {

    @BindView(R.id.tp_bar)
    TopBar tpBar;
    @BindView(R.id.rv_List)
    RecyclerView rvList;
    /**
     * Its data is replaced wholesale by each getList response; positions in the click handlers
     * index into that list.
     */
    private AddressListAdapter addressListAdapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    protected int getLayout() {
        return R.layout.activity_addresslist;
    }
    /**
     * Selection mode switch from the caller: 0 (the default) means browse and edit, and any
     * positive value means pick and return.
     */
    private int mindex=0;
    @Override
    protected void init() {
        mindex = getIntent().getIntExtra("mindex", 0);
        tpBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(EditAddressActivity.class);
            }
        });
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        addressListAdapter = new AddressListAdapter();
        addressListAdapter.bindToRecyclerView(rvList);
        addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mindex>0) {
                    // The address bean itself is the event, so subscribers registered for its type
                    // receive the chosen address. finish() then returns the user to the caller.
                    EventBus.getDefault().post(addressListAdapter.getData().get(position));
                    finish();
                }else {
                    Intent intent = new Intent(MyAddressListActivity.this, EditAddressActivity.class);
                    intent.putExtra("address", addressListAdapter.getData().get(position));
                    startActivity(intent);
                }
            }
        });
        // Child-view clicks always open the editor, even in picking mode, unlike plain row taps.
        addressListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyAddressListActivity.this, EditAddressActivity.class);
                intent.putExtra("address", addressListAdapter.getData().get(position));
                startActivity(intent);
            }
        });


    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes addresses added or changed in EditAddressActivity appear
        // on return, and also performs the first load.
        getList();
    }
    private void getList() {
        showDialog();
        JsonObject object = new JsonObject();
        object.addProperty("_action", "getconsignees");
        object.addProperty("appcode",Constants.appcode);
        object.addProperty("appchannel",AnalyticsConfig.getChannel(this));
        object.addProperty("appver","8.7.3");
        object.addProperty("manufacturer",Build.MANUFACTURER);
        object.addProperty("phonebrand",Build.BRAND);
        object.addProperty("phonetype", Build.MODEL);
        object.addProperty("phoneos", "ANDROID");
        try {
            object.addProperty("appname", java.net.URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String,String>map=new HashMap<>();
        try {
            map.put("data", DesUtil.encrypt(object.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost(Constants.BASE_URL, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // finishRefresh runs on both failure and success, so the pull-to-refresh header
                // stops spinning either way.
                refresh.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refresh.finishRefresh();
                try {
                    // The empty view is attached before parsing, so it shows whenever the list
                    // ends up empty, including after a non-zero error.
                    addressListAdapter.setEmptyView(new EmptyView(MyAddressListActivity.this,"一个地址也没有~","去新建",R.mipmap.meiyoudizhi,1));
                    String s = DesUtil.decrypt(response);
                    AddressLIstBean bean = new Gson().fromJson(s, AddressLIstBean.class);
                    if (bean.getError() == 0){
                        addressListAdapter.setNewData(bean.getData());
                    }
                    // All addresses come in one response, so load-more is marked finished straight
                    // away with its end footer hidden.
                    addressListAdapter.loadMoreEnd(true);
                    LogUtils.e(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
