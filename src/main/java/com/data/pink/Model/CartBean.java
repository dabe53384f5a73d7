/*
 * Holds the cart response: Gbean's status plus one DataBean per cart line, each with its record
 * id, goods id, name, price, count and thumbnail.
 */
package com.data.pink.Model;

import java.util.List;

/**
 * 购物车（getcart）
 */
public class CartBean extends Gbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String rec_id;
        private String goods_id;
        private String goods_name;
        /**
         * Price and count arrive as strings and must be parsed before any arithmetic.
         */
        private String goods_price;
        private String goods_number;
        private String goods_thumb;

        public String getRec_id() {
            return rec_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }
    }
}
