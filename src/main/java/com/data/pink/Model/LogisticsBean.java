/*
 * Holds a shipment tracking response. The carrier name and waybill number sit at the root beside
 * Gbean's status, and there is one DataBean per tracking step, newest first.
 */
package com.data.pink.Model;

import java.util.List;

/**
 * 物流（getlogisticsinfo）：最新节点在前，isreceived 为 1 表示已签收
 */
public class LogisticsBean extends Gbean {
    private String shipping_name;
    private String invoice_no;
    private List<DataBean> data;

    public String getShipping_name() {
        return shipping_name;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        private String context;
        /**
         * An int, unlike the string fields; 1 marks the signed-for step, and the default is 0.
         */
        private int isreceived;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }

        public int getIsreceived() {
            return isreceived;
        }
    }
}
