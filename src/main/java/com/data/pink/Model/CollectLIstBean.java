/*
 * Holds the favourite-goods response: Gbean's status plus one DataBean per saved product, with its
 * id, name, shop price and thumbnail.
 */
package com.data.pink.Model;

import java.util.List;

/**
 * 收藏商品（getfaviouritegoods）
 */
public class CollectLIstBean extends Gbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String goods_id;
        private String goods_name;
        /**
         * Kept as a string, so parse it before comparing or summing prices.
         */
        private String shop_price;
        private String goods_thumb;

        public String getGoods_id() {
            return goods_id;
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
    }
}
