/*
 * Holds one product's detail response. Besides Gbean's status, it has a DataBean with name, price,
 * thumbnail, stock and comment count, and a list of comment labels, each with its own count.
 */
package com.data.pink.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情（getgoodsinfo），评价标签按评价数汇总在 comment_summary
 */
public class GoodsDetail extends Gbean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable, and so is CommentSummaryBean, because serializing the detail also serializes
     * every summary entry in its list.
     */
    public static class DataBean implements Serializable {
        private String goods_name;
        private String shop_price;
        private String goods_thumb;
        private String goods_number;
        private String comment_count;
        private List<CommentSummaryBean> comment_summary;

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

        public String getComment_count() {
            return comment_count;
        }

        public List<CommentSummaryBean> getComment_summary() {
            return comment_summary;
        }
    }

    /**
     * Declared at the outer level rather than inside DataBean, although it is reached only through
     * DataBean's list.
     */
    public static class CommentSummaryBean implements Serializable {
        private String commentlabel;
        private String commentcount;

        public String getCommentlabel() {
            return commentlabel;
        }

        public String getCommentcount() {
            return commentcount;
        }
    }
}
