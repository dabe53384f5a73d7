/*
 * Holds one tab's order list response: Gbean's status plus one DataBean per order, with its
 * serial, amount, three status codes and goods. OrdersListAdapter turns the codes into a label
 * with getState and lays out each OrderGoodsBean as a goods row.
 */
package com.data.pink.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表（getuserorders）：order_status "2" 已取消；pay_status "2" 已付款；shipping_status "1" 已发货、"2" 已收货
 */
public class OrderListBean extends Gbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String order_id;
        private String order_sn;
        private String order_amount;
        private String order_status;
        /**
         * getState only tests this field for "0"; any other value counts as paid there.
         */
        private String pay_status;
        /**
         * For an order that is neither cancelled nor unpaid, getState reads "0" as awaiting
         * shipment and "1" as awaiting receipt. Every other value, "2" included, ends as 已完成.
         */
        private String shipping_status;
        /**
         * Must be non-null, because OrdersListAdapter iterates it without a check.
         */
        private List<OrderGoodsBean> order_goods;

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

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public static class OrderGoodsBean implements Serializable {
            private String rec_id;
            private String goods_id;
            private String goods_name;
            /**
             * The picture key here is goods_img, not goods_thumb as in OrderDetailBean.
             */
            private String goods_img;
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

            public String getGoods_img() {
                return goods_img;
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
}
