/*
 * Holds a coupon list shared by the available-coupon and user-coupon responses: Gbean's status
 * plus one DataBean per coupon type.
 */
package com.data.pink.Model;

import java.util.List;

/**
 * 优惠券（getbonuslist / getuserbonus）：is_obtained 为 "1" 表示已领取
 */
public class CouponBean extends Gbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type_id;
        private String type_name;
        private String type_money;
        private String min_goods_amount;
        private String use_end_date;
        /**
         * Compare this with "1" as a string. Per the class description, any other value, null
         * included, means the coupon has not been obtained.
         */
        private String is_obtained;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getType_money() {
            return type_money;
        }

        public String getMin_goods_amount() {
            return min_goods_amount;
        }

        public String getUse_end_date() {
            return use_end_date;
        }

        public String getIs_obtained() {
            return is_obtained;
        }
    }
}
