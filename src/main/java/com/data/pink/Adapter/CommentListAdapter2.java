/*
 * Fills each comment row with plain text fields straight from the bean.
 */
package com.data.pink.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.CommentBean;
import com.data.pink.R;

/**
 * 商品评价列表：用户、评分、时间、内容、标签。
 */
public class CommentListAdapter2 extends BaseQuickAdapter<CommentBean.DataBean, BaseViewHolder> {

    public CommentListAdapter2() {
        super(R.layout.adapter_commentlistadapter2);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.DataBean item) {
        helper.setText(R.id.tvName, item.getUser_name());
        // The rank gets the suffix 分, so a rank of 5 shows as 5分.
        helper.setText(R.id.tvRank, item.getComment_rank() + "分");
        helper.setText(R.id.tvTime, item.getAdd_time());
        helper.setText(R.id.tvContent, item.getContent());
        // commentlabels is shown as given, in one text view.
        helper.setText(R.id.tvLabel, item.getCommentlabels());
    }
}
