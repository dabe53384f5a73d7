/*
 * Shows the goods of one order, which is passed in as the serializable extra "orderListBean". A
 * child click in any row opens ComDetailActivity with the whole order and the clicked row's index.
 */
package com.data.pink.Activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.data.pink.Adapter.ComListAdapter;
import com.data.pink.Model.OrderListBean;
import com.data.pink.R;
import com.data.pink.base.BaseActivity;


/**
 * 评价商品: the goods of one received order; 评价 opens ComDetailActivity with the goods' index.
 */
public class ComListActivity extends BaseActivity {
    @BindView(R.id.rv_List)
    RecyclerView rvList;
    private ComListAdapter comListAdapter;
    /**
     * The whole order is kept, not only its goods, because each click forwards it to the review
     * screen.
     */
    private OrderListBean.DataBean orderListBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_comlist;
    }

    @Override
    protected void init() {
        orderListBean = (OrderListBean.DataBean) getIntent().getSerializableExtra("orderListBean");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        comListAdapter = new ComListAdapter();
        comListAdapter.bindToRecyclerView(rvList);
        // The position passed on is the adapter position, so it indexes getOrder_goods() in the
        // order set below.
        comListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(ComListActivity.this, ComDetailActivity.class);
            intent.putExtra("orderListBean", orderListBean);
            intent.putExtra("position", position);
            startActivity(intent);
        });
        // The listener is attached before the data arrives, and the rows are the order's goods
        // list as given.
        comListAdapter.setNewData(orderListBean.getOrder_goods());
    }
}
