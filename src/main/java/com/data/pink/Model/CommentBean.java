/*
 * Holds a product's comment list: Gbean's status plus one DataBean per comment, with its author,
 * text, rank, time and labels.
 */
package com.data.pink.Model;

import java.util.List;

/**
 * 商品评价（getgoodscomment）
 */
public class CommentBean extends Gbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_name;
        private String content;
        /**
         * Rank and time come as strings, so parse them before numeric use or ordering.
         */
        private String comment_rank;
        private String add_time;
        private String commentlabels;

        public String getUser_name() {
            return user_name;
        }

        public String getContent() {
            return content;
        }

        public String getComment_rank() {
            return comment_rank;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getCommentlabels() {
            return commentlabels;
        }
    }
}
