/*
 * Binds each address row: consignee, phone, full address, a default tag and an edit button whose
 * clicks go to the adapter's child-click listener.
 */
package com.data.pink.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.data.pink.Model.AddressLIstBean;
import com.data.pink.R;

/**
 * The shopper's addresses; the edit button is a child click.
 */
public class AddressListAdapter extends BaseQuickAdapter<AddressLIstBean.DataBean, BaseViewHolder> {

    public AddressListAdapter() {
        super(R.layout.adapter_addresslistadapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressLIstBean.DataBean item) {
        helper.setText(R.id.tvName, item.getConsignee());
        helper.setText(R.id.tvPhone, item.getMobile());
        // The parts are joined with no separator, e.g. province, city, district and street run
        // together as one string.
        helper.setText(R.id.tvAddress, item.getProvince_name() + item.getCity_name() + item.getDistrict_name() + item.getAddress());
        // The default tag is visible only when this row's address_id equals default_address_id,
        // and gone otherwise.
        helper.setGone(R.id.tvDefault, item.getAddress_id().equals(item.getDefault_address_id()));
        helper.addOnClickListener(R.id.ivEdit);
    }
}
