/*
 * Binds a home page made of server-sent zones into one RecyclerView, choosing a layout for each
 * zone by its item type and filling that layout from the zone's blocks, whose taps open the block
 * link through Tools.Open2. A few rows keep child adapters in fields that are built on their first
 * bind and reused on later binds, so the notice marquee, the type 5 list, the seckill goods and
 * the promoted goods keep their state while the outer list rebinds. Two rows start network work.
 * The promoted goods row pages through goods, using a filter read from the zone's link. The
 * seckill row fetches page data, finds the time window that is open now, runs a countdown and
 * loads that window's goods. Every request is a JSON object encrypted by DesUtil and posted as the
 * data field to Constants.BASE_URL, and every reply is decrypted and parsed with Gson before it
 * reaches an adapter.
 */
package com.data.pink.Adapter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Activity.GoodsDetailActivity;
import com.data.pink.Activity.SpikeActivity;
import com.data.pink.HomeAdapter.HomeListAdapter;
import com.data.pink.HomeAdapter.HonListAdapter;
import com.data.pink.HomeAdapter.HonListAdapter2;
import com.data.pink.HomeAdapter.HonSpAdapter;
import com.data.pink.HomeAdapter.HorizontalListViewAdapter;
import com.data.pink.HomeAdapter.MarqueeViewAdapter;
import com.data.pink.Model.GoodsList;
import com.data.pink.Model.TabHomeBean;
import com.data.pink.Model.TimeBean;
import com.data.pink.R;
import com.data.pink.View.FootView;
import com.data.pink.View.HorizontalListView;
import com.data.pink.View.NestedScrollingParent2LayoutImpl5;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.BannerImageLoader;
import com.data.pink.utils.Constants;
import com.data.pink.utils.ImageLoaderGlide;
import com.data.pink.utils.ScreenUtil;
import com.data.pink.utils.StringUtils;
import com.data.pink.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.stx.xmarqueeview.XMarqueeView;
import com.umeng.analytics.AnalyticsConfig;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * One instance serves the whole home list. Its fields hold the state that outlives a single bind,
 * so rows of the same type share one child adapter, one countdown and one set of paging and filter
 * values.
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<TabHomeBean.DataBean.ZonesBean, BaseViewHolder> {

    /**
     * Created on the first bind of a notice row that has blocks, and then shared by every notice
     * row after it.
     */
    MarqueeViewAdapter marqueeViewAdapter = null;
    /**
     * Built once, the first time a type 5 row binds while mDate holds entries, and then reused on
     * every later bind of that row.
     */
    HorizontalListViewAdapter mAdapter = null;
    HomeListAdapter homeListAdapter = null;
    /**
     * Created on the first bind of the goods row (type 11). getGoodsList's reply handler checks
     * this field and drops the reply while it is still null.
     */
    GoodsListAdapter goodsListAdapter = null;
    /**
     * Created on the first bind of a type 18 row, before that row can call getSpike. getSpList is
     * reached only through getSpike, so this field is already set when getSpList's reply arrives.
     */
    HonSpAdapter honSpAdapter = null;

    /**
     * Source list for the type 5 horizontal list. It starts empty, so that row builds no adapter
     * until setdata supplies entries.
     */
    private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();

    List<GoodsList.DataBean> goodsBeans = new ArrayList<>();

    /**
     * Seconds left in the current seckill window. getSpike and setdata write it, and the running
     * type 18 timer lowers it by one on each tick.
     */
    private long countdown = 0;
    /**
     * True while a countdown timer started by a type 18 bind is running. It keeps rebinds from
     * starting a second timer and from requesting the seckill page again, and onFinish clears it.
     */
    private boolean isstar;
    /**
     * Seconds from now until the end of the matching seckill window, computed in getSpike and then
     * copied into countdown.
     */
    private long spikeTime;
    private NestedScrollingParent2LayoutImpl5 mNestedScrollingParent2Layout;
    /**
     * Kept so the listener added on one bind of the goods row can be removed from the nested
     * parent before the next bind adds its own.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    private int mType = 0;//排序类型
    /**
     * Page number sent by getGoodsList, starting at 1. Load-more raises it before the request, and
     * a failed load-more lowers it again.
     */
    private int mindex = 1;//当前页数
    /**
     * The filter fields below stay null until the first bind of the goods row copies them from the
     * zone's more-link, and getGoodsList then sends them with every page.
     */
    private String catId;//分类ID
    private String word;//搜索值
    private String min;//最小值
    private String max;//最大值
    private String gid;//二级分类
    /**
     * Set in getSpike from the link of the window that is open now, and sent by getSpList as gid
     * when it is not empty.
     */
    private String SPgid;//秒杀分类

    public HomeAdapter(List<TabHomeBean.DataBean.ZonesBean> data) {
        super(data);
        // Each call pairs an item type carried by a zone with the layout inflated for it, and
        // convert switches on the same numbers. Types 19 and 20 share one layout; they differ only
        // in whether convert sets the row height.
        addItemType(0, R.layout.item_search);
        addItemType(1, R.layout.item_banner);

        addItemType(17, R.layout.item_banner2);
        addItemType(2, R.layout.item_icon);

        addItemType(3, R.layout.item_onepic);
        addItemType(13, R.layout.item_twopic);
        addItemType(14, R.layout.item_threepic);
        addItemType(15, R.layout.item_fourpic);
        addItemType(16, R.layout.item_fivepic);

        addItemType(4, R.layout.item_notice);

        addItemType(5, R.layout.item_grab);
        addItemType(18, R.layout.item_spike2);

        addItemType(19, R.layout.item_honlist);
        addItemType(20, R.layout.item_honlist);
        addItemType(6, R.layout.item_twopicone);
        addItemType(7, R.layout.item_menufour);

        addItemType(8, R.layout.item_hometitle);

        addItemType(21, R.layout.item_goodstwo);
        addItemType(9, R.layout.item_goodsthree);
        addItemType(22, R.layout.item_goodsfour);
        addItemType(10, R.layout.item_twopictwo);
        addItemType(11, R.layout.item_homelist);
    }

    /**
     * 设置嵌套滚动的父布局
     */
    public void setNestedParentLayout(NestedScrollingParent2LayoutImpl5 mNestedScrollingParent2Layout) {
        // Must be called before the goods row (type 11) binds. Otherwise convert finds the field
        // null and skips the nested scrolling setup for that bind.
        this.mNestedScrollingParent2Layout = mNestedScrollingParent2Layout;
    }

    /**
     * adapter数据
     */
    public void setdata(ArrayList<Map<String, Object>> mDate) {
        // Replaces the list that the type 5 row reads and asks the list to bind its rows again. A
        // first non-empty list lets that row build its adapter on the next bind.
        this.mDate = mDate;
        notifyDataSetChanged();
    }

    /**
     * adapter数据
     */
    public void setdata(List<GoodsList.DataBean> goodsBeans) {
        // Stores the goods list and asks the list to bind its rows again.
        this.goodsBeans = goodsBeans;
        notifyDataSetChanged();
    }

    public void setdata(long countdown) {
        // A positive value set while no timer runs lets the next type 18 bind start a countdown
        // from it, because the rows are bound again right after.
        this.countdown = countdown;
        notifyDataSetChanged();
    }

    /**
     * 调接口获取推广商品列表
     */
    private void getGoodsList() {
        // The request is built as one JSON object, then encrypted whole and sent as a single form
        // field, the same scheme used by getSpike and getSpList.
        JsonObject object = new JsonObject();
        object.addProperty("_action", "getgoods");
        object.addProperty("appcode", Constants.appcode);
        // A category id takes precedence: when catId is set, no keyword is sent even if word is
        // set. The keyword is URL-encoded as UTF-8 inside the JSON, before the whole object is
        // encrypted.
        if (StringUtils.isNotEmpty(catId)) {
            object.addProperty("cat", catId);
        } else {
            try {
                if (StringUtils.isNotEmpty(word))
                    object.addProperty("keyword", URLEncoder.encode(word, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Each page asks for 40 items, and mindex is 1 on the first load. gid is added whether or
        // not it is set, while min and max are added only when they are not empty.
        object.addProperty("page_index", mindex);
        object.addProperty("page_size", 40);
        object.addProperty("order_type", mType);
        object.addProperty("gid", gid);
        if (StringUtils.isNotEmpty(min)) {
            object.addProperty("min", min);
        }
        if (StringUtils.isNotEmpty(max)) {
            object.addProperty("max", max);
        }
        // The channel, device maker, brand and model fields describe the client. getSpike and
        // getSpList send the same fields.
        object.addProperty("appchannel", AnalyticsConfig.getChannel(mContext));
        object.addProperty("appver", "8.7.3");
        object.addProperty("manufacturer", android.os.Build.MANUFACTURER);
        object.addProperty("phonebrand", android.os.Build.BRAND);
        object.addProperty("phonetype", android.os.Build.MODEL);
        object.addProperty("phoneos", "ANDROID");
        try {
            object.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        try {
            // If encryption throws, the map has no data entry and the post below still goes out
            // without it.
            map.put("data", DesUtil.encrypt(object.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkhttpUtil.okHttpPost(Constants.BASE_URL, map, new CallBackUtil.CallBackString() {
            // A failed load-more takes the page index back, so a tap on the load-more item asks for that page again.
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed first page does nothing: mindex stays at 1 and the list keeps whatever
                // it showed before.
                if (mindex > 1) {
                    mindex--;
                    goodsListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Any decrypt, parse or adapter error lands in the catch below, so a bad reply
                    // is dropped without changing mindex or the load-more state.
                    String jsonstr = DesUtil.decrypt(response);
                    GoodsList list = new Gson().fromJson(jsonstr, GoodsList.class);
                    LogUtils.e(list);
                    // A reply with a non-zero error is ignored, and so is a reply that arrives
                    // before the goods adapter exists.
                    if (list.getError() == 0 && goodsListAdapter != null) {
                        // Page 1 replaces the list, and later pages are appended to it.
                        if (mindex == 1) {
                            goodsListAdapter.setNewData(list.getData());
                        } else {
                            goodsListAdapter.addData(list.getData());
                        }
                        // A page counts as the last one when it holds fewer than 20 items. For
                        // example, a reply with 15 items ends load-more and adds a FootView, while
                        // a reply with 40 items marks this load complete so that scrolling can
                        // fetch the next page.
                        if (list.getData().size() < 20) {
                            //显示没有更多数据布局
                            goodsListAdapter.loadMoreEnd(true);
                            goodsListAdapter.addFooterView(new FootView(mContext));
                        } else {
                            goodsListAdapter.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调接口获取秒杀列表
     */
    private void getSpike() {
        // Asks for the page data of the seckill page. The blocks of its first zone carry, in their
        // links, the time windows read below.
        Map<String, String> map = new HashMap<>();
        try {
            JsonObject object = new JsonObject();
            object.addProperty("_action", "getpagedata");
            object.addProperty("appcode", Constants.appcode);
            object.addProperty("pagecode", "SECKILLPAGE");
            object.addProperty("appchannel", AnalyticsConfig.getChannel(mContext));
            object.addProperty("appver", "8.7.3");
            object.addProperty("manufacturer", android.os.Build.MANUFACTURER);
            object.addProperty("phonebrand", android.os.Build.BRAND);
            object.addProperty("phonetype", android.os.Build.MODEL);
            object.addProperty("phoneos", "ANDROID");
            try {
                object.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Building and encryption share one try block, so any failure leaves the map empty and
            // the post is still sent.
            map.put("data", DesUtil.encrypt(object.toString()));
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
                    String jsonstr = DesUtil.decrypt(response);
                    LogUtils.e(jsonstr);
                    TabHomeBean bean = new Gson().fromJson(jsonstr, TabHomeBean.class);
                    // Nothing happens unless error is 0 and at least one zone came back.
                    if (bean.getError() == 0) {
                        if (bean.getData().getZones().size() < 1) {
                            return;
                        }
                        // Tools.URLRequest splits each block link into query parameters, and only
                        // links that have a gid are treated as windows. from and to are parsed as
                        // whole hours, so a missing or non-numeric value throws and the catch ends
                        // the loop.
                        for (int i = 0; i < bean.getData().getZones().get(0).getBlocks().size(); i++) {
                            HashMap<String, String> codehash = Tools.URLRequest(bean.getData().getZones().get(0).getBlocks().get(i).getBlock_link());
                            if (codehash.containsKey("gid")) {
                                String fromTime = codehash.get("from");
                                String toTime = codehash.get("to");
                                TimeBean timeBean = new TimeBean();
                                timeBean.setTime(fromTime + ":00");
                                timeBean.setStatus("已结束");
                                int fromHour = Integer.parseInt(fromTime);
                                int toHour = Integer.parseInt(toTime);
                                timeBean.setPress(false);
                                timeBean.setIng(false);
                                timeBean.setToTime(toHour);
                                timeBean.setFormTime(fromHour);

                                // A window counts when StringUtils.isCurrentInTimeScope accepts
                                // the current time for fromHour to toHour, with the minutes passed
                                // as 0, and when toHour is later than fromHour. If more than one
                                // window matches, each match resets countdown and requests its
                                // goods, so SPgid ends up holding the last match.
                                if (StringUtils.isCurrentInTimeScope(fromHour, 0, toHour, 0) && toHour > fromHour) {
                                    // Both sides are cut to whole seconds before subtracting, so
                                    // countdown is whole seconds until the time getMillisNextHour
                                    // returns for toHour.
                                    spikeTime = (StringUtils.getMillisNextHour(toHour)) / 1000 - System.currentTimeMillis() / 1000;
                                    // Binding the rows again lets the type 18 row see a positive
                                    // countdown with no timer running, so it starts one.
                                    countdown = spikeTime;
                                    notifyDataSetChanged();
                                    SPgid = codehash.get("gid");
                                    // getSpList reads SPgid, so it has to run after SPgid is set
                                    // on the line above.
                                    getSpList();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调接口获取秒杀商品列表
     */
    private void getSpList() {
        // Fetches the first 10 goods of the current seckill window, with order type 0.
        JsonObject object = new JsonObject();
        object.addProperty("_action", "getgoods");
        object.addProperty("appcode", Constants.appcode);
        object.addProperty("order_type", 0);
        object.addProperty("page_index", 1);
        object.addProperty("page_size", 10);
        // When no window gid is known, the request goes out without a gid.
        if (StringUtils.isNotEmpty(SPgid)) {
            object.addProperty("gid", SPgid);
        }
        object.addProperty("appchannel", AnalyticsConfig.getChannel(mContext));
        object.addProperty("appver", "8.7.3");
        object.addProperty("manufacturer", android.os.Build.MANUFACTURER);
        object.addProperty("phonebrand", android.os.Build.BRAND);
        object.addProperty("phonetype", android.os.Build.MODEL);
        object.addProperty("phoneos", "ANDROID");
        try {
            object.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        try {
            map.put("data", DesUtil.encrypt(object.toString()));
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
                    String jsonstr = DesUtil.decrypt(response);
                    LogUtils.e(jsonstr);
                    GoodsList list = new Gson().fromJson(jsonstr, GoodsList.class);
                    if (list.getError() == 0) {
                        // honSpAdapter is already set at this point, because this call is reached
                        // only from getSpike, and type 18 calls getSpike only after creating it.
                        honSpAdapter.setNewData(list.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, final TabHomeBean.DataBean.ZonesBean item) {
        // Branches differ in how they treat missing or short block lists. Some return early, which
        // leaves the rest of the row unbound. Others fill only the slots that have a block, and
        // some read the list with no null check.
        switch (helper.getItemViewType()) {
            case 0://搜索框

                break;
            case 1://横向广告轮播

                // The zone icon is the row's background. It loads before the empty check below, so
                // a banner row with no blocks still shows it.
                ImageLoaderGlide.load(mContext, item.getZone_icon(), helper.getView(R.id.iv_bg));

                Banner banner = helper.getView(R.id.banner_home);
                ArrayList<String> list_path = new ArrayList<>();

                // One picture is taken per block, in block order, so a banner position is also the
                // block index used by the click handler.
                for (int i = 0; i < item.getBlocks().size(); i++) {
                    list_path.add(item.getBlocks().get(i).getBlock_pic());

                }


                // With no pictures, the banner is neither started nor given a click listener.
                if(list_path.size() == 0){
                    return;
                }
                //设置图片加载器
                banner.setImages(list_path)
                        .setImageLoader(new BannerImageLoader())
                        .setDelayTime(3000)
                        .start();
                //点击事件
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                    }
                });

                break;
            case 17://广告轮播2

                // Works like type 1 but without the background image.
                Banner banner2 = helper.getView(R.id.banner_home);
                ArrayList<String> list_path2 = new ArrayList<>();

                for (int i = 0; i < item.getBlocks().size(); i++) {
                    list_path2.add(item.getBlocks().get(i).getBlock_pic());
                }

                if(list_path2.size() == 0){
                    return;
                }
                //设置图片加载器
                banner2.setImages(list_path2)
                        .setImageLoader(new BannerImageLoader())
                        .setDelayTime(3000)
                        .start();
                //点击事件
                banner2.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                    }
                });
                break;
            case 2://icon入口

                // Up to five blocks fill the five icon slots by index. Blocks past index 4 are
                // ignored, and slots without a block are not set on this bind. There is no null
                // check, so this type needs a non-null block list.
                for (int i = 0; i < item.getBlocks().size(); i++) {
                    if (i == 0) {
                        helper.setText(R.id.tv_icon1, item.getBlocks().get(0).getBlock_title());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), helper.getView(R.id.iv_icon1));
                        // Each listener reads the block again when tapped, so the tap opens the
                        // link at that index of the item bound here.
                        helper.setOnClickListener(R.id.ll_icon1, view -> Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext));
                    } else if (i == 1) {
                        helper.setText(R.id.tv_icon2, item.getBlocks().get(1).getBlock_title());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), helper.getView(R.id.iv_icon2));
                        helper.setOnClickListener(R.id.ll_icon2, view -> Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext));
                    } else if (i == 2) {
                        helper.setText(R.id.tv_icon3, item.getBlocks().get(2).getBlock_title());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(2).getBlock_pic(), helper.getView(R.id.iv_icon3));
                        helper.setOnClickListener(R.id.ll_icon3, view -> Tools.Open2(item.getBlocks().get(2).getBlock_link(), mContext));
                    } else if (i == 3) {
                        helper.setText(R.id.tv_icon4, item.getBlocks().get(3).getBlock_title());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(3).getBlock_pic(), helper.getView(R.id.iv_icon4));
                        helper.setOnClickListener(R.id.ll_icon4, view -> Tools.Open2(item.getBlocks().get(3).getBlock_link(), mContext));
                    } else if (i == 4) {
                        helper.setText(R.id.tv_icon5, item.getBlocks().get(4).getBlock_title());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(4).getBlock_pic(), helper.getView(R.id.iv_icon5));
                        helper.setOnClickListener(R.id.ll_icon5, view -> Tools.Open2(item.getBlocks().get(4).getBlock_link(), mContext));
                    }
                }

                break;
            case 3: //单图
                LinearLayout ll_pic = helper.getView(R.id.ll_pic);

                ViewGroup.LayoutParams params = ll_pic.getLayoutParams();
                // The row height scales zone_column from a 720-wide design to the value from
                // ScreenUtil.getWith. For example, 1080 and a zone_column of 300 give 1080 * 300 /
                // 720 = 450. zone_column must parse as an int, or convert throws.
                params.height = (int) (ScreenUtil.getWith(mContext) * Integer.parseInt(item.getZone_column()) / 720f);
                ll_pic.setLayoutParams(params);

                // The height is set before this check, so an empty zone still takes its full
                // height.
                if (item.getBlocks() == null || item.getBlocks().size() <= 0) {
                    return;
                }
                ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), helper.getView(R.id.iv_onePic));
                helper.setOnClickListener(R.id.iv_onePic, view -> Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext));

                break;
            case 13: //双图

                // Types 13 to 16 size the row the same way as type 3. They then fill one picture
                // slot for each block that exists, up to two, three, four or five slots.
                LinearLayout llpic = helper.getView(R.id.ll_pic);
                ViewGroup.LayoutParams lpic = llpic.getLayoutParams();
                lpic.height = (int) (ScreenUtil.getWith(mContext) * Integer.parseInt(item.getZone_column()) / 720f);
                llpic.setLayoutParams(lpic);

                if (item.getBlocks() != null && item.getBlocks().size() > 0) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), helper.getView(R.id.iv_pic1));
                    helper.setOnClickListener(R.id.iv_pic1, view -> Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext));
                }
                if (item.getBlocks() != null && item.getBlocks().size() > 1) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), helper.getView(R.id.iv_pic2));
                    helper.setOnClickListener(R.id.iv_pic2, view -> Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext));
                }

                break;
            case 14: //三图

                LinearLayout llpic1 = helper.getView(R.id.ll_pic);
                ViewGroup.LayoutParams lpic1 = llpic1.getLayoutParams();
                lpic1.height = (int) (ScreenUtil.getWith(mContext) * Integer.parseInt(item.getZone_column()) / 720f);
                llpic1.setLayoutParams(lpic1);

                if (item.getBlocks() != null && item.getBlocks().size() > 0) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), helper.getView(R.id.iv_pic1));
                    helper.setOnClickListener(R.id.iv_pic1, view -> Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext));
                }
                if (item.getBlocks() != null && item.getBlocks().size() > 1) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), helper.getView(R.id.iv_pic2));
                    helper.setOnClickListener(R.id.iv_pic2, view -> Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext));
                }
                if (item.getBlocks() != null && item.getBlocks().size() > 2) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(2).getBlock_pic(), helper.getView(R.id.iv_pic3));
                    helper.setOnClickListener(R.id.iv_pic3, view -> Tools.Open2(item.getBlocks().get(2).getBlock_link(), mContext));
                }

                break;
            case 15: //四图

                LinearLayout llpic2 = helper.getView(R.id.ll_pic);
                ViewGroup.LayoutParams lpic2 = llpic2.getLayoutParams();
                lpic2.height = (int) (ScreenUtil.getWith(mContext) * Integer.parseInt(item.getZone_column()) / 720f);
                llpic2.setLayoutParams(lpic2);

                if (item.getBlocks() != null && item.getBlocks().size() > 0) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), helper.getView(R.id.iv_pic1));
                    helper.setOnClickListener(R.id.iv_pic1, view -> Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext));
                }
                if (item.getBlocks() != null && item.getBlocks().size() > 1) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), helper.getView(R.id.iv_pic2));
                    helper.setOnClickListener(R.id.iv_pic2, view -> Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext));
                }
                if (item.getBlocks() != null && item.getBlocks().size() > 2) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(2).getBlock_pic(), helper.getView(R.id.iv_pic3));
                    helper.setOnClickListener(R.id.iv_pic3, view -> Tools.Open2(item.getBlocks().get(2).getBlock_link(), mContext));
                }
                if (item.getBlocks() != null && item.getBlocks().size() > 3) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(3).getBlock_pic(), helper.getView(R.id.iv_pic4));
                    helper.setOnClickListener(R.id.iv_pic4, view -> Tools.Open2(item.getBlocks().get(3).getBlock_link(), mContext));
                }

                break;
            case 16: //五图

                LinearLayout llpic3 = helper.getView(R.id.ll_pic);
                ViewGroup.LayoutParams lpic3 = llpic3.getLayoutParams();
                lpic3.height = (int) (ScreenUtil.getWith(mContext) * Integer.parseInt(item.getZone_column()) / 720f);
                llpic3.setLayoutParams(lpic3);

                if (item.getBlocks() != null && item.getBlocks().size() > 0) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), helper.getView(R.id.iv_pic1));
                    helper.setOnClickListener(R.id.iv_pic1, view -> Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext));
                }
                if (item.getBlocks() != null && item.getBlocks().size() > 1) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), helper.getView(R.id.iv_pic2));
                    helper.setOnClickListener(R.id.iv_pic2, view -> Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext));
                }
                if (item.getBlocks() != null && item.getBlocks().size() > 2) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(2).getBlock_pic(), helper.getView(R.id.iv_pic3));
                    helper.setOnClickListener(R.id.iv_pic3, view -> Tools.Open2(item.getBlocks().get(2).getBlock_link(), mContext));
                }
                if (item.getBlocks() != null && item.getBlocks().size() > 3) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(3).getBlock_pic(), helper.getView(R.id.iv_pic4));
                    helper.setOnClickListener(R.id.iv_pic4, view -> Tools.Open2(item.getBlocks().get(3).getBlock_link(), mContext));
                }
                if (item.getBlocks() != null && item.getBlocks().size() > 4) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(4).getBlock_pic(), helper.getView(R.id.iv_pic5));
                    helper.setOnClickListener(R.id.iv_pic5, view -> Tools.Open2(item.getBlocks().get(4).getBlock_link(), mContext));
                }

                break;
            case 4: //公告

                // Returns before the icon loads, so an empty notice row shows neither an icon nor
                // a marquee.
                if (item.getBlocks() == null || item.getBlocks().size() <= 0) {
                    return;
                }
                ImageLoaderGlide.load2(mContext, item.getZone_icon(), helper.getView(R.id.iv_notice));
                XMarqueeView marqueeView = helper.getView(R.id.upview2);

                // One marquee adapter serves all notice rows. It is built from the blocks of the
                // first bind, and later binds do not pass new blocks to it; a new notice view gets it too.
                if (marqueeViewAdapter == null) {
                    marqueeViewAdapter = new MarqueeViewAdapter(item.getBlocks(), mContext);
                    marqueeView.setAdapter(marqueeViewAdapter);
                } else if (marqueeView.getChildCount() == 0) {
                    marqueeView.setAdapter(marqueeViewAdapter);
                }

                break;
            case 5: //横向秒杀列表

                HorizontalListView mHorizontalListView = helper.getView(R.id.mHorizontalListView);
                // The adapter is built only once mDate holds entries, and is then kept for later
                // binds.
                if (mAdapter == null && mDate.size() > 0) {
                    mAdapter = new HorizontalListViewAdapter(mContext, mDate);
                    mHorizontalListView.setAdapter(mAdapter);

                    mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        }
                    });
                }

                // The adapter is attached again when this holder's list view holds a different
                // one, and it is refreshed on every bind.
                if (mAdapter != null) {
                    if (mHorizontalListView.getAdapter() != mAdapter) {
                        mHorizontalListView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                helper.setOnClickListener(R.id.kill_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                break;
            case 18: //秒杀商品及倒计时

                RecyclerView rvSp = helper.getView(R.id.rvSp);
                LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
                manager2.setOrientation(OrientationHelper.HORIZONTAL);
                rvSp.setLayoutManager(manager2);

                // The seckill list adapter is created once and attached to the RecyclerView of the
                // first bind, and to a new one when the row binds in another holder. The layout
                // manager above is still replaced on every bind.
                if (honSpAdapter == null) {
                    honSpAdapter = new HonSpAdapter();
                    honSpAdapter.bindToRecyclerView(rvSp);
                    honSpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            mContext.startActivity(new Intent(mContext, SpikeActivity.class));
                        }
                    });
                } else if (rvSp.getAdapter() != honSpAdapter) {
                    honSpAdapter.bindToRecyclerView(rvSp);
                }

                // countdown is in seconds and CountDownTimer takes milliseconds. For example, 90
                // seconds gives a 90000 ms timer that ticks every 1000 ms.
                long reset = countdown * 1000;
                // A timer object is created on every bind, but only the check below starts it.
                final CountDownTimer mCountDownTimer = new CountDownTimer(reset, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // The displayed time comes from the shared countdown field, not from
                        // millisUntilFinished, so it follows any value that getSpike or setdata
                        // writes while the timer runs.
                        countdown--;
                        // Once countdown reaches zero, the texts stay as they are until onFinish
                        // writes 00 into them.
                        if (countdown > 0) {
                            // Whole hours within the day (0–23) go to hour_tv, minutes to
                            // minute_tv and seconds to second_tv. Example: countdown = 3725 gives
                            // 3725 % 86400 / 3600 = 1, 3725 % 3600 / 60 = 2 and 3725 % 60 = 5,
                            // shown as "01", "02", "05".
                            long hours = countdown % 86400 / 3600;
                            long minutes = countdown % 3600 / 60;
                            long seconds = countdown % 60;

                            // Values below 10 get a leading 0 by string concatenation, so 7 shows
                            // as "07". Values of 10 and above are shown as they are.
                            if (hours < 10) {
                                helper.setText(R.id.hour_tv, 0 + "" + hours);
                            } else {
                                helper.setText(R.id.hour_tv, hours + "");
                            }
                            if (minutes < 10) {
                                helper.setText(R.id.minute_tv, 0 + "" + minutes);
                            } else {
                                helper.setText(R.id.minute_tv, minutes + "");
                            }
                            if (seconds < 10) {
                                helper.setText(R.id.second_tv, 0 + "" + seconds);
                            } else {
                                helper.setText(R.id.second_tv, seconds + "");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clearing isstar lets the next bind of this row either start a new timer
                        // or ask getSpike for the next window.
                        isstar = false;
                        helper.setText(R.id.hour_tv, "00");
                        helper.setText(R.id.minute_tv, "00");
                        helper.setText(R.id.second_tv, "00");
                    }
                };
                // At most one timer runs at a time, because isstar stays true until onFinish. For
                // example, a first bind with countdown 0 starts nothing. After getSpike sets
                // countdown to 1800 and the rows bind again, this line starts a 30-minute timer.
                if (!isstar && countdown > 0) {
                    isstar = true;
                    mCountDownTimer.start();
                }

                // While no timer is running, every bind of this row sends another getSpike
                // request, including binds after an earlier request where no window matched.
                if (!isstar) {
                    getSpike();
                }
                break;
            case 19://水平列表（图片高度自适应）
                RecyclerView rv1 = helper.getView(R.id.rv_homeitem);
                LinearLayoutManager manager3 = new LinearLayoutManager(mContext);
                manager3.setOrientation(OrientationHelper.HORIZONTAL);
                rv1.setLayoutManager(manager3);

                // A new HonListAdapter is created and bound on every bind of this row, holding
                // this zone's blocks.
                HonListAdapter honListAdapter = new HonListAdapter();
                honListAdapter.bindToRecyclerView(rv1);
                honListAdapter.setNewData(item.getBlocks());
                honListAdapter.notifyDataSetChanged();
                honListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes the zone's blocks, because the adapter was given that
                        // same list.
                        Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                    }
                });
                break;
            case 20://水平列表（图片高度固定）
                LinearLayout list_2 = helper.getView(R.id.HONLIST);
                ViewGroup.LayoutParams params_2 = list_2.getLayoutParams();
                // Type 20 fixes the row height with the same zone_column rule as type 3. Type 19
                // leaves the height to the layout.
                params_2.height = (int) (ScreenUtil.getWith(mContext) * Integer.parseInt(item.getZone_column()) / 720f);
                list_2.setLayoutParams(params_2);

                RecyclerView rv2 = helper.getView(R.id.rv_homeitem);
                LinearLayoutManager manager4 = new LinearLayoutManager(mContext);
                manager4.setOrientation(OrientationHelper.HORIZONTAL);
                rv2.setLayoutManager(manager4);

                HonListAdapter2 honListAdapter2 = new HonListAdapter2();
                honListAdapter2.bindToRecyclerView(rv2);
                honListAdapter2.setNewData(item.getBlocks());
                honListAdapter2.notifyDataSetChanged();
                honListAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                    }
                });
                break;
            case 6://两图（样式一）

                // Pictures are filled only when there are exactly one or two blocks. With zero
                // blocks or more than two, both slots are left unset.
                if (item.getBlocks() != null && item.getBlocks().size() == 1) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), helper.getView(R.id.iv_twoPic1));

                    helper.setOnClickListener(R.id.iv_twoPic1, view -> Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext));

                } else if (item.getBlocks() != null && item.getBlocks().size() == 2) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), helper.getView(R.id.iv_twoPic1));
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), helper.getView(R.id.iv_twoPic2));

                    helper.setOnClickListener(R.id.iv_twoPic1, view -> Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext));
                    helper.setOnClickListener(R.id.iv_twoPic2, view -> Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext));
                }

                break;
            case 7://四列图标导航
                // Four slots, each with a title, a second title and a picture. finalI exists
                // because a lambda can capture only an effectively final local. The block list
                // must not be null, and blocks past index 3 are ignored.
                for (int i = 0; i < item.getBlocks().size(); i++) {
                    if (i == 0) {
                        helper.setText(R.id.tv_name1, item.getBlocks().get(0).getBlock_title());
                        helper.setText(R.id.tv_name2, item.getBlocks().get(0).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), helper.getView(R.id.iv_icon1));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon1, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    } else if (i == 1) {
                        helper.setText(R.id.tv_name3, item.getBlocks().get(1).getBlock_title());
                        helper.setText(R.id.tv_name4, item.getBlocks().get(1).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), helper.getView(R.id.iv_icon2));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon2, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    } else if (i == 2) {
                        helper.setText(R.id.tv_name5, item.getBlocks().get(2).getBlock_title());
                        helper.setText(R.id.tv_name6, item.getBlocks().get(2).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(2).getBlock_pic(), helper.getView(R.id.iv_icon3));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon3, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    } else if (i == 3) {
                        helper.setText(R.id.tv_name7, item.getBlocks().get(3).getBlock_title());
                        helper.setText(R.id.tv_name8, item.getBlocks().get(3).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(3).getBlock_pic(), helper.getView(R.id.iv_icon4));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon4, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    }
                }
                break;
            case 8://标题

                // Only the first block is used.
                if (item.getBlocks() == null || item.getBlocks().size() <= 0) {
                    return;
                }
                helper.setText(R.id.tv_title1, item.getBlocks().get(0).getBlock_title());
                helper.setText(R.id.tv_title2, item.getBlocks().get(0).getBlock_title2());
                // When the first title contains the fixed text tested here, setGone with false
                // hides tvMore and iv_onePic, and a tap on ll_title does nothing. Any other title
                // shows both views and makes ll_title open the block link.
                if (item.getBlocks().get(0).getBlock_title().contains("品牌")) {
                    helper.setGone(R.id.tvMore, false);
                    helper.setGone(R.id.iv_onePic, false);
                    helper.setOnClickListener(R.id.ll_title, view -> {

                    });
                } else {
                    helper.setGone(R.id.tvMore, true);
                    helper.setGone(R.id.iv_onePic, true);
                    helper.setOnClickListener(R.id.ll_title, view -> Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext));
                }
                break;

            case 21://两列展示
                // Types 21, 9 and 22 follow the slot pattern of type 7, with two, three and four
                // slots.
                for (int i = 0; i < item.getBlocks().size(); i++) {
                    if (i == 0) {
                        helper.setText(R.id.tv_name1, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name2, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), helper.getView(R.id.iv_icon1));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon1, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    } else if (i == 1) {
                        helper.setText(R.id.tv_name3, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name4, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), helper.getView(R.id.iv_icon2));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon2, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    }
                }

                break;
            case 9://三列展示
                for (int i = 0; i < item.getBlocks().size(); i++) {
                    if (i == 0) {
                        helper.setText(R.id.tv_name1, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name2, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), helper.getView(R.id.iv_icon1));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon1, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    } else if (i == 1) {
                        helper.setText(R.id.tv_name3, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name4, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), helper.getView(R.id.iv_icon2));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon2, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    } else if (i == 2) {
                        helper.setText(R.id.tv_name5, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name6, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), helper.getView(R.id.iv_icon3));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon3, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    }
                }

                break;
            case 22://四列展示
                for (int i = 0; i < item.getBlocks().size(); i++) {
                    if (i == 0) {
                        helper.setText(R.id.tv_name1, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name2, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), helper.getView(R.id.iv_icon1));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon1, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    } else if (i == 1) {
                        helper.setText(R.id.tv_name3, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name4, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), helper.getView(R.id.iv_icon2));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon2, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    } else if (i == 2) {
                        helper.setText(R.id.tv_name5, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name6, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), helper.getView(R.id.iv_icon3));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon3, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    } else if (i == 3) {
                        helper.setText(R.id.tv_name7, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name8, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), helper.getView(R.id.iv_icon4));
                        int finalI = i;
                        helper.setOnClickListener(R.id.ll_icon4, view -> Tools.Open2(item.getBlocks().get(finalI).getBlock_link(), mContext));
                    }
                }

                break;
            case 10://两图（样式二）

                // Same rule as type 6: only exactly one or two blocks fill the slots.
                if (item.getBlocks() != null && item.getBlocks().size() == 1) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), helper.getView(R.id.iv_twoPic1));

                    helper.setOnClickListener(R.id.iv_twoPic1, view -> Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext));

                } else if (item.getBlocks() != null && item.getBlocks().size() == 2) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), helper.getView(R.id.iv_twoPic1));
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), helper.getView(R.id.iv_twoPic2));

                    helper.setOnClickListener(R.id.iv_twoPic1, view -> Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext));
                    helper.setOnClickListener(R.id.iv_twoPic2, view -> Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext));
                }

                break;
            case 11://推广商品列表

                RecyclerView rv = helper.getView(R.id.rv_homeitem);
                // A new vertical layout manager is set on every bind of this row.
                rv.setLayoutManager(new LinearLayoutManager(mContext));

                // The nested scroll parent must be set through setNestedParentLayout before this
                // row binds, or the goods list is not linked to it. Each bind's listener replaces
                // the one before and points the parent at this holder's view after every layout pass.
                if (mNestedScrollingParent2Layout != null) {
                    mNestedScrollingParent2Layout.setChildRecyclerView(rv);
                    mNestedScrollingParent2Layout.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
                    mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            mNestedScrollingParent2Layout.setLastItem(helper.itemView);
                            mNestedScrollingParent2Layout.setContext(mContext);
                        }
                    };
                    mNestedScrollingParent2Layout.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
                }

                // The goods list adapter, its load-more listener and the first request are set up
                // only once. Later binds of this row reuse it, on a new holder's list too, and do not re-read the zone link.
                if (goodsListAdapter == null) {
                    goodsListAdapter = new GoodsListAdapter();
                    goodsListAdapter.bindToRecyclerView(rv);
                    // Load-more first raises mindex and then requests that page. rv is the list
                    // whose scrolling triggers it.
                    goodsListAdapter.setOnLoadMoreListener(() -> {
                        mindex++;
                        LogUtils.e("更多加载");
                        getGoodsList();
                    }, rv);

                    // The id is read from the adapter's current data, so a tap maps to the right
                    // item after pages have been appended.
                    goodsListAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("GoodsID", goodsListAdapter.getData().get(position).getId());
                        mContext.startActivity(intent);
                    });

                    //解析链接中的参数
                    HashMap<String, String> codehash = Tools.URLRequest(item.getZone_more_link());
                    if (codehash.containsKey("goodslist")) {
                        if (codehash.containsKey("typethree")) {
                            catId = codehash.get("typethree");
                        }
                        if (codehash.containsKey("keyword")) {
                            word = codehash.get("keyword");
                        }
                        if (codehash.containsKey("money")) {
                            min = codehash.get("money");
                        }
                        if (codehash.containsKey("money2")) {
                            max = codehash.get("money2");
                        }
                        if (codehash.containsKey("gid")) {
                            gid = codehash.get("gid");
                        }
                    }
                    LogUtils.e("第一次加载");
                    // This is the first load, with mindex still at 1, so the reply replaces the
                    // list.
                    getGoodsList();
                } else if (rv.getAdapter() != goodsListAdapter) {
                    goodsListAdapter.bindToRecyclerView(rv);
                }

                break;
            case 12://图片

                // Returns early when there are no blocks. Otherwise the row shows only the first
                // block's picture and opens its link on tap.
                if (item.getBlocks() == null || item.getBlocks().size() <= 0) {
                    return;
                }
                ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), helper.getView(R.id.iv_onePic));
                helper.setOnClickListener(R.id.iv_onePic, view -> Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext));

                break;
        }
    }

    public void cancelAllTimers() {

    }
}
