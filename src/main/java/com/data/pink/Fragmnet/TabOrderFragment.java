/*
 * Shows one tab of the user's order list, fetched 20 orders per page from an encrypted POST
 * endpoint, and lets each row cancel, confirm receipt, delete, view logistics, comment on or pay
 * for its order. The tab type passed in the arguments decides which paying and shipping status
 * filter getList sends. The page counter mindex is shared by pull-to-refresh, load-more, resume,
 * event-bus and post-action reloads. Paths that reset it to 1 replace the adapter's data, while
 * load-more increments it so the response is appended. Cancel, confirm and delete each post their
 * own action, and on a zero error code they reload from the first page.
 */
package com.data.pink.Fragmnet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.data.pink.Activity.ComListActivity;
import com.data.pink.Activity.LogisticsActivity;
import com.data.pink.Activity.OrderDetailActivity;
import com.data.pink.Activity.PayActivity;
import com.data.pink.Adapter.OrdersListAdapter;
import com.data.pink.Model.Gbean;
import com.data.pink.Model.OrderBus;
import com.data.pink.Model.OrderListBean;
import com.data.pink.R;
import com.data.pink.View.BaseDialog;
import com.data.pink.base.BaseFragment;
import com.data.pink.base64.DesUtil;
import com.data.pink.okhttp.CallBackUtil;
import com.data.pink.okhttp.OkhttpUtil;
import com.data.pink.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabOrderFragment extends BaseFragment {


    @BindView(R.id.rv_List)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    Unbinder unbinder;
    /**
     * 1-based page index sent as page_index. When it is 1 the response replaces the list, and
     * above 1 it is appended. A failed load-more decrements it again so the next attempt asks for
     * the same page.
     */
    private int mindex = 1;
    private OrdersListAdapter ordersListAdapter;
    private String name = "";
    /**
     * Tab type read from the "tpye" argument. Values 1 to 4 choose the status filters in getList,
     * and any other value sends no paying or shipping filter.
     */
    private int mType;

    /**
     * Runs on the main thread because it touches the adapter through getList. Any OrderBus event
     * throws away the current paging and reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderBus(OrderBus orderBus) {
        mindex = 1;
        getList();
    }

    /**
     * The keys "name" and "tpye" must match the ones init reads back from getArguments, or the tab
     * loses its type and falls back to the unfiltered list.
     */
    public static TabOrderFragment newInstance(String name, int pos) {
        TabOrderFragment fragment = new TabOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("tpye", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads page 1 every time the fragment resumes, so changes made in the detail, pay, comment
     * or logistics screens it launches appear when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        mindex = 1;
        getList();
    }

    @Override
    protected int getLayout() {
        return R.layout.firagment_tabfirst;
    }


    /**
     * Reads the arguments, then wires refresh, paging, row taps and the per-button actions to the
     * adapter before the first load. getArguments() must be non-null here, so the fragment has to
     * be created through newInstance.
     */
    @Override
    protected void init() {
        name = getArguments().getString("name");
        mType = getArguments().getInt("tpye");

        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh restarts at page 1 so the response replaces the list instead
                // of being appended to it.
                mindex = 1;
                getList();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ordersListAdapter = new OrdersListAdapter();
        ordersListAdapter.bindToRecyclerView(rvList);
        // Advances the page before fetching. If the fetch fails, onFailure in getList steps mindex
        // back, so a retry requests the same page again.
        ordersListAdapter.setOnLoadMoreListener(() -> {
            mindex++;
            getList();
        }, rvList);

        ordersListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("OrderID", ordersListAdapter.getData().get(position).getOrder_id());
            startActivity(intent);

        });
        // The adapter position i is captured here, and the dialog callbacks read the order at i
        // only when the user presses the positive button.
        ordersListAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            switch (view.getId()) {
                case R.id.BtnConfirm:
                    // Nothing is sent to the server unless the positive button is pressed. The
                    // negative button only closes the dialog.
                    Dialog dialog2 = new BaseDialog.Builder(getActivity())
                            .setTitle("确认确认收货？")
                            .setMessage("确认收货")
                            .setPositiveButton("确定", (dialogInterface, which) -> {
                                ConfirmOrder(ordersListAdapter.getData().get(i).getOrder_id());
                                dialogInterface.dismiss();
                            })
                            .setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss())
                            .create();
                    dialog2.show();
                    break;
                case R.id.BtnDelete:
                    Dialog dialog3 = new BaseDialog.Builder(getActivity())
                            .setTitle("确认删除订单？")
                            .setMessage("删除订单")
                            .setPositiveButton("确定", (dialogInterface, which) -> {
                                DeleteOrder(ordersListAdapter.getData().get(i).getOrder_id());
                                dialogInterface.dismiss();
                            })
                            .setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss())
                            .create();
                    dialog3.show();
                    break;
                case R.id.BtnLogistics:

                    Intent intent3 = new Intent(getActivity(), LogisticsActivity.class);

                    // The logistics screen receives the order id, the order number and the image
                    // of the first goods entry, so the order's goods list must not be empty when
                    // this button is shown.
                    intent3.putExtra("order_id", ordersListAdapter.getData().get(i).getOrder_id());
                    intent3.putExtra("order_sn", ordersListAdapter.getData().get(i).getOrder_sn());
                    intent3.putExtra("imgurl", ordersListAdapter.getData().get(i).getOrder_goods().get(0).getGoods_img());
                    startActivity(intent3);
                    break;
                case R.id.BtnComment:
                    Intent intent = new Intent(getActivity(), ComListActivity.class);
                    // Passes the whole order object as an extra, together with its position, so
                    // the order item type must be one Intent.putExtra accepts, such as Parcelable
                    // or Serializable.
                    intent.putExtra("orderListBean", ordersListAdapter.getData().get(i));
                    intent.putExtra("position", i);
                    startActivity(intent);
                    break;
                case R.id.BtnCancel:
                    Dialog dialog = new BaseDialog.Builder(getActivity())
                            .setTitle("确认取消订单？")
                            .setMessage("取消订单")
                            .setPositiveButton("确定", (dialogInterface, which) -> {
                                CancelOrder(ordersListAdapter.getData().get(i).getOrder_id());
                                dialogInterface.dismiss();
                            })
                            .setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss())
                            .create();
                    dialog.show();
                    break;
                case R.id.BtnBuy:
                    // The pay screen receives the order id and the amount exactly as they are
                    // stored in the list row.
                    Intent intent2 = new Intent(getActivity(), PayActivity.class);
                    intent2.putExtra("OrderID", ordersListAdapter.getData().get(i).getOrder_id());
                    intent2.putExtra("Price", ordersListAdapter.getData().get(i).getOrder_amount());
                    startActivity(intent2);
                    break;
            }
        });
        // First load for the tab. It uses mindex, which starts at 1, so the response fills the
        // list.
        getList();
    }

    /**
     * Builds the request as a JSON object, encrypts its string form into a single "data" form
     * field and posts it. The reply is decrypted and parsed into OrderListBean, and then mindex
     * decides whether the data replaces or extends the list.
     */
    private void getList() {
        showDialog();
        JsonObject p = new JsonObject();
        p.addProperty("_action", "getuserorders");
        p.addProperty("appcode", Constants.appcode);
        p.addProperty("status", "");
        // Tab type selects the payment/shipping status filter; type 0 means no filter
        if (mType == 1) {
            p.addProperty("payingstatus", "0");
        } else if (mType == 2) {
            p.addProperty("payingstatus", "2");
            p.addProperty("shippingstatus", "0");
        } else if (mType == 3) {
            p.addProperty("payingstatus", "2");
            p.addProperty("shippingstatus", "1");
        } else if (mType == 4) {
            p.addProperty("payingstatus", "2");
            p.addProperty("shippingstatus", "2");
        }
        // The page size of 20 must stay equal to the last-page threshold checked in onResponse.
        p.addProperty("page_index", mindex);
        p.addProperty("page_size", 20);
        p.addProperty("appchannel", AnalyticsConfig.getChannel(getActivity()));
        p.addProperty("appver", "8.7.3");
        p.addProperty("manufacturer", Build.MANUFACTURER);
        p.addProperty("phonebrand", Build.BRAND);
        p.addProperty("phonetype", Build.MODEL);
        p.addProperty("phoneos", "ANDROID");
        try {
            // The app name is URL-encoded as UTF-8 before it goes into the JSON. UTF-8 is a
            // charset every Java platform must support, so the catch branch does not run in
            // practice.
            p.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (
                UnsupportedEncodingException e)

        {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        try {
            // If encryption throws, params is left empty and the POST is still sent without a data
            // field.
            params.put("data", DesUtil.encrypt(p.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkhttpUtil.okHttpPost(Constants.BASE_URL, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // On page 1 this only stops the refresh spinner. On a later page it rolls mindex
                // back and marks load-more as failed. For example, if page 3 fails, mindex goes
                // from 3 back to 2, and the next load-more asks for page 3 again.
                if (mindex == 1) {
                    refresh.finishRefresh();
                } else {
                    mindex--;
                    ordersListAdapter.loadMoreFail();
                }

            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    // Decrypting, parsing or applying the data can throw. Any such exception is
                    // sent to onFailure, so the spinner stops and the page rollback still happens.
                    String resp = DesUtil.decrypt(response);
                    LogUtils.e(resp);
                    OrderListBean orderListBean = new Gson().fromJson(resp, OrderListBean.class);
                    if (mindex == 1) {
                        refresh.finishRefresh();
                        ordersListAdapter.setNewData(orderListBean.getData());
                    } else {
                        ordersListAdapter.addData(orderListBean.getData());
                    }
                    // A short page ends paging. For example, 7 orders is fewer than 20, so
                    // loadMoreEnd(true) stops further requests, while a full page of 20 keeps
                    // load-more active.
                    if (orderListBean.getData().size() < 20) {
                        ordersListAdapter.loadMoreEnd(true);
                    } else {
                        ordersListAdapter.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(null, e);
                }


            }
        });
    }

    /**
     * Posts the cancelorder action for one order. On a zero error code it shows a toast and
     * reloads page 1 so the cancelled order's new state appears. A network failure or a non-zero
     * error only closes the progress dialog.
     */
    private void CancelOrder(String orderID) {

        showDialog();
        JsonObject p = new JsonObject();
        p.addProperty("_action", "cancelorder");
        p.addProperty("order_id", orderID);
        p.addProperty("appcode", Constants.appcode);
        p.addProperty("appchannel", AnalyticsConfig.getChannel(getActivity()));
        p.addProperty("appver", "8.7.3");
        p.addProperty("manufacturer", Build.MANUFACTURER);
        p.addProperty("phonebrand", Build.BRAND);
        p.addProperty("phonetype", Build.MODEL);
        p.addProperty("phoneos", "ANDROID");
        try {
            p.addProperty("appname", URLEncoder.encode("粉色", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        try {
            params.put("data", DesUtil.encrypt(p.toString()));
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
                    String resp = DesUtil.decrypt(response);
                    Gbean gbean = new Gson().fromJson(resp, Gbean.class);
                    if (gbean.getError() == 0) {
                        ToastUtils.show("取消订单成功");
                        mindex = 1;
                        getList();
                    }
                    LogUtils.e(resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request and reload pattern as CancelOrder, but it uses the affirmorder action and
     * leaves out the appname field that the list and cancel requests send.
     */
    private void ConfirmOrder(String orderID) {
        showDialog();
        JsonObject p = new JsonObject();
        p.addProperty("_action", "affirmorder");
        p.addProperty("order_id", orderID);
        p.addProperty("appcode", Constants.appcode);
        p.addProperty("appchannel", AnalyticsConfig.getChannel(getActivity()));
        p.addProperty("appver", "8.7.3");
        p.addProperty("manufacturer", Build.MANUFACTURER);
        p.addProperty("phonebrand", Build.BRAND);
        p.addProperty("phonetype", Build.MODEL);
        p.addProperty("phoneos", "ANDROID");
        Map<String, String> params = new HashMap<>();
        try {
            params.put("data", DesUtil.encrypt(p.toString()));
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
                    String resp = DesUtil.decrypt(response);
                    LogUtils.e(resp);
                    Gbean gbean = new Gson().fromJson(resp, Gbean.class);
                    if (gbean.getError() == 0) {
                        ToastUtils.show("确认收货成功");
                        mindex = 1;
                        getList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Same pattern as CancelOrder with the deleteorder action. The list is reloaded from page 1
     * only when the server returns error code 0.
     */
    private void DeleteOrder(String orderID) {
        showDialog();
        JsonObject p = new JsonObject();
        p.addProperty("_action", "deleteorder");
        p.addProperty("order_id", orderID);
        p.addProperty("appcode", Constants.appcode);
        p.addProperty("appchannel", AnalyticsConfig.getChannel(getActivity()));
        p.addProperty("appver", "8.7.3");
        p.addProperty("manufacturer", Build.MANUFACTURER);
        p.addProperty("phonebrand", Build.BRAND);
        p.addProperty("phonetype", Build.MODEL);
        p.addProperty("phoneos", "ANDROID");
        Map<String, String> params = new HashMap<>();
        try {
            params.put("data", DesUtil.encrypt(p.toString()));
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
                    String resp = DesUtil.decrypt(response);
                    Gbean gbean = new Gson().fromJson(resp, Gbean.class);
                    if (gbean.getError() == 0) {
                        ToastUtils.show("删除订单成功");
                        mindex = 1;
                        getList();
                    }
                    LogUtils.e(resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
