/*
 * Holds a product list response: Gbean's status plus one DataBean per product, with its id, name,
 * price, thumbnail, stock and sales count.
 */
package com.data.pink.Model;

import java.util.List;

/**
 * 商品列表（getgoods）：goods_number 为 "0" 表示已售罄
 */
public class GoodsList extends Gbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String goods_name;
        private String shop_price;
        private String goods_thumb;
        /**
         * Stock is a string; "0" marks the product sold out, and null does not equal "0".
         */
        private String goods_number;
        private String sales_volume;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getSales_volume() {
            return sales_volume;
        }
    }
}
