/*
 * Holds one order's detail response. It has Gbean's status, a DataBean with the order's id,
 * serial, amount, three status codes and shipping contact, and the goods list at the root rather
 * than inside data. The three status strings have the shape OrdersListAdapter.getState takes, and
 * OrderGoodsAdapter displays the GoodsListBean rows.
 */
package com.data.pink.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情（getorderinfo）：商品列表 goods_list 在根上
 */
public class OrderDetailBean extends Gbean {
    private DataBean data;
    /**
     * Read this with getGoods_list, not through getData, because it sits beside data in the
     * response.
     */
    private List<GoodsListBean> goods_list;

    public DataBean getData() {
        return data;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * Serializable, so the order header can be put into an Intent or Bundle; every field is a
     * string.
     */
    public static class DataBean implements Serializable {
        private String order_id;
        private String order_sn;
        private String order_amount;
        private String order_status;
        private String pay_status;
        private String shipping_status;
        private String consignee;
        private String mobile;
        private String address;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Declares Serializable separately, because a nested class does not inherit it.
     * OrderGoodsAdapter shows goods_thumb from here, while list rows use goods_img from
     * OrderGoodsBean.
     */
    public static class GoodsListBean implements Serializable {
        private String rec_id;
        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        private String goods_price;
        private String goods_number;
        private String commentlabels;

        public String getRec_id() {
            return rec_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getCommentlabels() {
            return commentlabels;
        }
    }
}
