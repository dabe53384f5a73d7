/*
 * Binds each avatar choice; the item is the image reference itself.
 */
package com.data.pink.Adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.R;
import com.data.pink.utils.GlideUtils;

/**
 * Grid of the avatar pictures a user can choose from.
 */
public class HeadGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HeadGridAdapter() {
        super(R.layout.adapter_headgridadapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is passed to GlideUtils unchanged as the image source.
        GlideUtils.load(mContext, item, helper.getView(R.id.ivHead));
    }
}
