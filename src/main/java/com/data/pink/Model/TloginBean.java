/*
 * Holds the third-party login response, whose only datum is the bound phone number; it is empty
 * when none is bound yet.
 */
package com.data.pink.Model;

/**
 * 第三方登录（loginbythirdpart）返回：mobile_phone 为空表示尚未绑定手机号
 */
public class TloginBean extends Gbean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mobile_phone;

        public String getMobile_phone() {
            return mobile_phone;
        }
    }
}
