/*
 * Holds the order-creation response: Gbean's status plus the new order's id, serial number and
 * amount, all as strings.
 */
package com.data.pink.Model;

/**
 * 下单（createorder）返回的新订单
 */
public class CreateOrderBean extends Gbean {
    /**
     * Stays null unless it is filled from the response, so check getError before reading it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String order_sn;
        private String order_amount;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_amount() {
            return order_amount;
        }
    }
}
