/*
 * Builds the home screen: a header with search, category and badge icons, a one-page tab pager,
 * and two dismissible ad banners. init() wires the header clicks, sets up the tab pager and sends
 * three independent encrypted "getpagedata" requests (HOMEBG, HOMEAD, HOMEAD2). Each response is
 * decrypted, parsed into TabHomeBean and used to fill views. Views are bound by ButterKnife in
 * onCreateView and released in onDestroyView. Order, coupon and user entries go through a login
 * check.
 */
package com.data.pink.Fragmnet;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Activity.MyCouponActivity;
import com.data.pink.Activity.MyOrderActivity;
import com.data.pink.Activity.NewLoginActivity;
import com.data.pink.Activity.SearchActivity;
import com.data.pink.Activity.TypeActivity;
import com.data.pink.Activity.UserActivity;
import com.data.pink.Adapter.LifeViewPagerStateAdapter;
import com.data.pink.Model.MainBus;
import com.data.pink.Model.TabHomeBean;
import com.data.pink.R;
import com.data.pink.View.NewSimplePagerTitleView;
import com.data.pink.base.BaseFragment;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.data.pink.utils.GlideUtils;
import com.data.pink.utils.SPUtils;
import com.data.pink.utils.StatusBarUtil;
import com.data.pink.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class FirstFragment extends BaseFragment {

    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the same
     * binding.
     */
    Unbinder unbinder;
    /**
     * Assigned only in getPage's success path, and stays null until that request returns.
     */
    private TabHomeBean classBean;
    /**
     * Replaced in initTabLayout. The navigator adapter reads this list each time it is asked for a
     * count or a title, so it must stay the same length as fragments.
     */
    List<String> titles = new ArrayList<>();
    /**
     * The pages handed to the ViewPager adapter, matched one-to-one with titles by index.
     */
    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tb_layout)
    MagicIndicator tbLayout;
    @BindView(R.id.vp_first)
    ViewPager vpFirst;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.ivType)
    ImageView ivType;
    @BindView(R.id.ivAd)
    ImageView ivAd;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.ivRed)
    ImageView ivRed;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivOrder)
    LinearLayout ivOrder;
    @BindView(R.id.ivCoupon)
    LinearLayout ivCoupon;
    @BindView(R.id.ivUser)
    ImageView ivUser;
    @BindView(R.id.ivAd2)
    ImageView ivAd2;
    @BindView(R.id.ivClose2)
    ImageView ivClose2;

    @Override
    protected int getLayout() {
        return R.layout.fragment_first;
    }

    @Override
    protected void init() {
        // Adds top padding equal to the status bar height so the header's contents start below the
        // status bar.
        llHead.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()),0,0);
        initTabLayout();
        // The three requests go out back to back. Their responses can arrive in any order, and
        // each one touches only its own views.
        getBg();
        getAdPage();
        getAdPage2();
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.class);
            }
        });
        ivType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TypeActivity.class);
            }
        });
        ivRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends MainBus(2) on the default EventBus. Whatever subscribes to MainBus decides
                // what the value 2 triggers.
                EventBus.getDefault().post(new MainBus(2));
            }
        });
    }

    /**
     * Asks the server for the HOMEBG page and uses its zones by position. Zone 0 fills ivTop, zone
     * 1 fills ivRed, zone 2 fills ivType, and zone 3's icon is saved under "homebg" in shared
     * preferences instead of being shown. For example, a reply with 3 zones loads the three header
     * icons and saves nothing.
     */
    private void getBg() {
        showDialog();
        Map<String, String> p = new HashMap<>();
        try {
            JsonObject jsonObject = new JsonObject();
            // Every request here has the same shape: an action, the app code and a pagecode that
            // picks the content block, plus channel, app version and device fields.
            jsonObject.addProperty("_action", "getpagedata");
            jsonObject.addProperty("appcode", Constants.appcode);
            jsonObject.addProperty("pagecode", "HOMEBG");
            // The channel comes from the Umeng analytics config for this install.
            jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(getActivity()));
            jsonObject.addProperty("appver", "8.7.3");
            jsonObject.addProperty("manufacturer", android.os.Build.MANUFACTURER);
            jsonObject.addProperty("phonebrand", android.os.Build.BRAND);
            jsonObject.addProperty("phonetype", android.os.Build.MODEL);
            jsonObject.addProperty("phoneos", "ANDROID");
            try {
                // The app name is URL-encoded as UTF-8 before it goes into the JSON. UTF-8 is
                // always supported in Java, so the catch below does not run in practice.
                jsonObject.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The whole JSON is serialized and encrypted with DesUtil, then sent as the single
            // form field "data". If encryption throws, the exception is printed, the map stays
            // empty, and the post below is still sent.
            p.put("data", DesUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost(Constants.BASE_URL, p, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On a network failure only the dialog is hidden, and the header icons keep
                // whatever they showed before.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    // The response body is encrypted too, so it must be decrypted before Gson can
                    // parse it.
                    String result = DesUtil.decrypt(response);
                    TabHomeBean pageBean = new Gson().fromJson(result, TabHomeBean.class);
                    // An error value of 0 means success. Any other value leaves the views as they
                    // are.
                    if (pageBean.getError() == 0) {
                        // Each size check guards the get(i) that follows, so a short zone list
                        // fills only the slots it covers.
                        if (pageBean.getData().getZones().size() > 0) {
                            GlideUtils.load(getActivity(), pageBean.getData().getZones().get(0).getZone_icon(), ivTop);
                        }
                        if (pageBean.getData().getZones().size() > 1) {
                            GlideUtils.load(getActivity(), pageBean.getData().getZones().get(1).getZone_icon(), ivRed);
                        }
                        if (pageBean.getData().getZones().size() > 2) {
                            GlideUtils.load(getActivity(), pageBean.getData().getZones().get(2).getZone_icon(), ivType);
                        }
                        if (pageBean.getData().getZones().size() > 3) {
                            SPUtils.put(getActivity(), "homebg", pageBean.getData().getZones().get(3).getZone_icon());
                        }
                    }
                } catch (Exception e1) {
                    // A failed decrypt, a parse error or a null data or zones field all end here,
                    // and the views stay unchanged.
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the same request with pagecode HOMECLASS and stores the parsed bean in classBean
     * without checking its error code.
     */
    private void getPage() {
        showDialog();
        Map<String, String> p = new HashMap<>();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("_action", "getpagedata");
            jsonObject.addProperty("appcode", Constants.appcode);
            jsonObject.addProperty("pagecode", "HOMECLASS");
            jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(getActivity()));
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
            p.put("data", DesUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost(Constants.BASE_URL, p, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    String result = DesUtil.decrypt(response);
                    classBean = new Gson().fromJson(result, TabHomeBean.class);
                    LogUtils.e(classBean);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the first home ad banner from the HOMEAD page.
     */
    private void getAdPage() {
        // Both views are hidden before the request, so they appear only once a successful reply
        // with at least one zone arrives. An error reply or a failure leaves them hidden.
        ivClose.setVisibility(View.GONE);
        ivAd.setVisibility(View.GONE);
        showDialog();
        Map<String, String> p = new HashMap<>();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("_action", "getpagedata");
            jsonObject.addProperty("appcode", Constants.appcode);
            jsonObject.addProperty("pagecode", "HOMEAD");
            jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(getActivity()));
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
            p.put("data", DesUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost(Constants.BASE_URL, p, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    String result = DesUtil.decrypt(response);
                    LogUtils.e(result);
                    TabHomeBean pageBean = new Gson().fromJson(result, TabHomeBean.class);
                    if (pageBean.getError() == 0) {
                        if (pageBean.getData().getZones().size() > 0) {
                            GlideUtils.load(getActivity(), pageBean.getData().getZones().get(0).getZone_icon(), ivAd);
                            // The listener captures this response's pageBean, so a click opens
                            // zone 0's more-link through Tools.Open2 even if a later request
                            // changes the data.
                            ivAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tools.Open2(pageBean.getData().getZones().get(0).getZone_more_link(), getActivity());
                                }
                            });
                            ivClose.setVisibility(View.VISIBLE);
                            ivAd.setVisibility(View.VISIBLE);
                        } else {
                            ivClose.setVisibility(View.GONE);
                            ivAd.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void getAdPage2() {
        ivClose2.setVisibility(View.GONE);
        ivAd2.setVisibility(View.GONE);
        ivClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing uses INVISIBLE, so the banner keeps its layout space, while ivClose's
                // handler uses GONE and frees it.
                ivAd2.setVisibility(View.INVISIBLE);
                ivClose2.setVisibility(View.INVISIBLE);
            }
        });
        showDialog();
        Map<String, String> p = new HashMap<>();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("_action", "getpagedata");
            jsonObject.addProperty("appcode", Constants.appcode);
            jsonObject.addProperty("pagecode", "HOMEAD2");
            jsonObject.addProperty("appchannel", AnalyticsConfig.getChannel(getActivity()));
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
            p.put("data", DesUtil.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost(Constants.BASE_URL, p, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    String result = DesUtil.decrypt(response);
                    LogUtils.e(result);
                    TabHomeBean pageBean = new Gson().fromJson(result, TabHomeBean.class);
                    if (pageBean.getError() == 0) {
                        if (pageBean.getData().getZones().size() > 0) {
                            GlideUtils.load(getActivity(), pageBean.getData().getZones().get(0).getZone_icon(), ivAd2);
                            ivAd2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tools.Open2(pageBean.getData().getZones().get(0).getZone_more_link(), getActivity());
                                }
                            });
                            ivClose2.setVisibility(View.VISIBLE);
                            ivAd2.setVisibility(View.VISIBLE);
                        } else {
                            ivClose2.setVisibility(View.GONE);
                            ivAd2.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets up a single-page pager with a title strip. Both lists are rebuilt first so that the
     * navigator adapter and the pager adapter read the same lists.
     */
    private void initTabLayout() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // The loop runs exactly once, giving one TabQuanragment page with an empty title, so the
        // strip holds one tab.
        for (int i = 0; i < 1; i++) {
            fragments.add(TabQuanragment.newInstance("", null));
            titles.add("");
        }
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NewSimplePagerTitleView simplePagerTitleView = new NewSimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.white));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.white));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpFirst.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set from px40, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(getResources().getDimension(R.dimen.px40));
                indicator.setColors(context.getResources().getColor(R.color.white));
                return indicator;
            }
        });
        // With adjust mode off, tabs take their own content width instead of dividing the strip
        // evenly.
        commonNavigator.setAdjustMode(false);
        tbLayout.setNavigator(commonNavigator);
        // Links the indicator to the pager's scroll and page-change events, so swiping the pager
        // moves the underline.
        ViewPagerHelper.bind(tbLayout, vpFirst);
        vpFirst.setAdapter(new LifeViewPagerStateAdapter(getChildFragmentManager(), fragments, titles));
        // With only one page, the limit of 2 changes nothing. It matters only if more pages are
        // added to the loop above.
        vpFirst.setOffscreenPageLimit(2);
        vpFirst.setCurrentItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, and binding happens on that returned view before it is
        // handed back.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and releases the views bound in onCreateView.
        unbinder.unbind();
    }

    /**
     * Bound through ButterKnife. It hides the first banner and its close button with GONE, so no
     * space is left behind.
     */
    @OnClick(R.id.ivClose)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                ivAd.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each of the three entries checks SPUtils.isLogin. A logged-in user goes to the orders,
     * coupons or user screen, and anyone else is sent to the login screen instead.
     */
    @OnClick({R.id.ivOrder, R.id.ivCoupon, R.id.ivUser})
    public void onViewClicked3(View view) {
        switch (view.getId()) {
            case R.id.ivOrder:
                if (SPUtils.isLogin(getActivity())) {
                    startActivity(MyOrderActivity.class);
                } else {
                    startActivity(NewLoginActivity.class);
                }
                break;
            case R.id.ivCoupon:
                if (SPUtils.isLogin(getActivity())) {
                    startActivity(MyCouponActivity.class);
                } else {
                    startActivity(NewLoginActivity.class);
                }
                break;
            case R.id.ivUser:
                if (SPUtils.isLogin(getActivity())) {
                    startActivity(UserActivity.class);
                } else {
                    startActivity(NewLoginActivity.class);
                }
                break;
        }
    }

}
