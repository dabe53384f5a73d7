/*
 * Holds the user-info response: Gbean's status plus nickname, avatar, phone number and a list of
 * avatar choices.
 */
package com.data.pink.Model;

import java.util.List;

/**
 * 用户信息（getinfo）：昵称、头像、手机号及可选头像列表
 */
public class UserInfoBean extends Gbean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String user_head;
        private String mobile_phone;
        /**
         * One plain string per selectable avatar; null when the response has none.
         */
        private List<String> headicons;

        public String getNickname() {
            return nickname;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public List<String> getHeadicons() {
            return headicons;
        }
    }
}
