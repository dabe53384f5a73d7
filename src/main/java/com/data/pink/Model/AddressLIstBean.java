/*
 * Holds the consignee address list response: the status and message from Gbean, plus one DataBean
 * per address. Each address keeps region ids and their display names side by side.
 */
package com.data.pink.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址（getconsignees）：province/city/district 为地区 id，*_name 为名称
 */
public class AddressLIstBean extends Gbean {
    /**
     * Never assigned in this class, so it stays null unless it is filled from the response.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Declares Serializable itself, because a nested static class does not inherit it from the
     * outer Gbean. This lets one address travel in an Intent or Bundle on its own.
     */
    public static class DataBean implements Serializable {
        private String address_id;
        private String default_address_id;
        private String consignee;
        private String mobile;
        private String address;
        private String province;
        private String city;
        private String district;
        private String province_name;
        private String city_name;
        private String district_name;

        public String getAddress_id() {
            return address_id;
        }

        public String getDefault_address_id() {
            return default_address_id;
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

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }
    }
}
