/*
 * Lets the user write a review for one goods item of an order and submit it. The item comes from
 * either an OrderDetailBean or an OrderListBean.DataBean passed in the intent, plus a position
 * index into that bean's goods list. init builds selectable tags from the item's space-separated
 * comment labels and loads the item's image. It also routes both the back key and the top-bar left
 * button to a confirm dialog. The right top-bar text checks that the review is not blank and then
 * calls ComContent. ComContent encrypts the review, the selected tags and the star rating, posts
 * them, and closes the screen on success.
 */
package com.data.pink.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Model.Gbean;
import com.data.pink.Model.OrderDetailBean;
import com.data.pink.Model.OrderListBean;
import com.data.pink.R;
import com.data.pink.View.BaseDialog;
import com.data.pink.View.StarBarView;
import com.data.pink.View.TopBar;
import com.data.pink.base.BaseActivity;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.GlideUtils;
import com.data.pink.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.umeng.analytics.AnalyticsConfig;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ComDetailActivity extends BaseActivity {
    @BindView(R.id.tp_bar)
    TopBar tpBar;
    @BindView(R.id.ivGoods)
    ImageView ivGoods;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.sbv_starbar)
    StarBarView sbvStarbar;
    @BindView(R.id.sbv_starbar2)
    StarBarView sbvStarbar2;
    @BindView(R.id.sbv_starbar3)
    StarBarView sbvStarbar3;
    @BindView(R.id.llImg)
    QMUIRoundLinearLayout llImg;
    /**
     * Either this or orderListBean is expected from the intent. Each one that is non-null is read
     * independently throughout the class.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Index into the goods list of whichever order bean was passed. It defaults to 0 when the
     * extra is absent.
     */
    private int position;
    @BindView(R.id.mflowlayout)
    TagFlowLayout mflowlayout;
    private LayoutInflater mInflater;
    /**
     * Tag texts in display order. Their indexes equal the flow-layout positions returned by
     * getSelectedList, which ComContent relies on.
     */
    List<String> strings = new ArrayList<>();
    private OrderListBean.DataBean orderListBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_comdetail;
    }

    @Override
    protected void init() {
        this.orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("order");
        this.orderListBean = (OrderListBean.DataBean) getIntent().getSerializableExtra("orderListBean");
        this.position = getIntent().getIntExtra("position", 0);
        mInflater = LayoutInflater.from(this);
        tpBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backDia();
            }
        });
        tpBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so whitespace-only input counts as empty and shows
                // the prompt instead of submitting.
                if (StringUtils.isEmpty(etContent.getText().toString().trim())) {
                    show("请输入评论");
                } else {
                    ComContent();
                }
            }
        });
        if (orderDetailBean != null) {
            // Labels are split on single spaces. For example, "good fast" becomes two tags, while
            // a double space yields an empty tag between them. If both beans are present, the tags
            // from both are appended to the same list.
            for (String content : orderDetailBean.getGoods_list().get(position).getCommentlabels().split(" ")) {
                System.out.println(content);
                strings.add(content);
            }
        }
        if (orderListBean != null) {
            for (String content : orderListBean.getOrder_goods().get(position).getCommentlabels().split(" ")) {
                System.out.println(content);
                strings.add(content);
            }
        }
        mflowlayout.setAdapter(new TagAdapter<String>(strings) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated from view_tv2 without attaching it (false), so the flow
                // layout adds it itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.view_tv2, mflowlayout, false);
                tv.setText(s);
                return tv;
            }
        });
        // The click listener takes no action. Selected tags are read later through getSelectedList
        // when submitting.
        mflowlayout.setOnTagClickListener((view, position, parent) -> {

            return true;
        });
        llImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show("暂无添加权限");
            }
        });
        if (orderDetailBean != null) {
            GlideUtils.load(this, orderDetailBean.getGoods_list().get(position).getGoods_thumb(), ivGoods);
        }
        if (orderListBean != null) {
            GlideUtils.load(this, orderListBean.getOrder_goods().get(position).getGoods_img(), ivGoods);
        }
    }

    /**
     * The back key goes through the same confirm dialog as the top-bar button, so typed text is
     * not lost without asking.
     */
    @Override
    public void onBackPressed() {
        backDia();
    }

    private void backDia() {
        BaseDialog backDialog = new BaseDialog.Builder(ComDetailActivity.this)
                .setTitle("确定退出评价吗？")
                .setMessage("已编辑的内容不保存")
                .setPositiveButton("退出评价", (dialog, which) -> {
                    // Leaving finishes the activity and discards the typed review.
                    finish();
                })
                .setNegativeButton("继续评价", (dialog, which) -> {
                    dialog.dismiss();
                }).create();
        backDialog.show();
    }

    /**
     * Builds and posts the "commentordergoods" request. When both beans are present, the
     * orderListBean block runs second. Because JsonObject.addProperty replaces an existing key,
     * its order_id, order_sn, rec_id, goods_id and commentlabels win.
     */
    private void ComContent() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("_action", "commentordergoods");
            jsonObject.addProperty("appcode", Constants.appcode);
            if (orderDetailBean != null) {
                jsonObject.addProperty("order_id", orderDetailBean.getData().getOrder_id());
                jsonObject.addProperty("order_sn", orderDetailBean.getData().getOrder_sn());
                jsonObject.addProperty("rec_id", orderDetailBean.getGoods_list().get(position).getRec_id());
                jsonObject.addProperty("goods_id", orderDetailBean.getGoods_list().get(position).getGoods_id());
                StringBuilder stringBuilder = new StringBuilder();
                // Selected positions are mapped back to tag texts and joined with a trailing
                // space. For example, positions {0,2} over ["a","b","c"] give "a c ".
                for (Integer selectPos : mflowlayout.getSelectedList()) {
                    stringBuilder.append(strings.get(selectPos));
                    stringBuilder.append(" ");
                }
                try {
                    // URLEncoder turns spaces into "+", so "a c " is sent as "a+c+".
                    jsonObject.addProperty("commentlabels", URLEncoder.encode(stringBuilder.toString(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (orderListBean != null) {
                jsonObject.addProperty("order_id", orderListBean.getOrder_id());
                jsonObject.addProperty("order_sn", orderListBean.getOrder_sn());
                jsonObject.addProperty("rec_id", orderListBean.getOrder_goods().get(position).getRec_id());
                jsonObject.addProperty("goods_id", orderListBean.getOrder_goods().get(position).getGoods_id());

                StringBuilder stringBuilder = new StringBuilder();
                for (Integer selectPos : mflowlayout.getSelectedList()) {
                    stringBuilder.append(strings.get(selectPos));
                    stringBuilder.append(" ");
                }
                try {
                    jsonObject.addProperty("commentlabels", URLEncoder.encode(stringBuilder.toString(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            try {
                // The review text is trimmed and URL-encoded like the labels, so non-ASCII text
                // survives the JSON and encryption steps.
                jsonObject.addProperty("comment", URLEncoder.encode(etContent.getText().toString().trim(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The rating from sbvStarbar is turned into text by concatenation with an empty
            // string.
            jsonObject.addProperty("comment_rank", sbvStarbar.getStarRating() + "");
            jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(this));
            jsonObject.addProperty("appver", "8.7.3");
            jsonObject.addProperty("manufacturer", Build.MANUFACTURER);
            jsonObject.addProperty("phonebrand", Build.BRAND);
            jsonObject.addProperty("phonetype", Build.MODEL);
            jsonObject.addProperty("phoneos", "ANDROID");
            // Encryption sits inside the outer try. Any exception while building leaves params
            // without "data", and the post below still goes out.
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
                    LogUtils.e(decrypt);
                    Gbean gbean = new Gson().fromJson(decrypt, Gbean.class);
                    // Error 0 shows a success message and closes the screen. Any other code shows
                    // the server's message and keeps the typed review.
                    if (gbean.getError() == 0) {
                        show("评论成功");
                        finish();
                    } else {
                        show(gbean.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity once super.onCreate has run.
        ButterKnife.bind(this);
    }
}
