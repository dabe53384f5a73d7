/*
 * Feeds a classic AdapterView from a list of string-keyed maps. Each map's "name" value is shown
 * as text, and its "pic" value is loaded through ImageLoaderGlide.
 */
package com.data.pink.HomeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.pink.R;
import com.data.pink.utils.ImageLoaderGlide;

import java.util.ArrayList;
import java.util.Map;

/**
 * 横向秒杀列表的适配器：每项显示 "name" 与 "pic"。
 */
public class HorizontalListViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy. It must be non-null, and changes to it appear
     * only after notifyDataSetChanged.
     */
    private ArrayList<Map<String, Object>> mDate;

    public HorizontalListViewAdapter(Context context, ArrayList<Map<String, Object>> mDate) {
        this.mContext = context;
        this.mDate = mDate;
    }

    @Override
    public int getCount() {
        return mDate.size();
    }

    @Override
    public Object getItem(int position) {
        return mDate.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when there is no recycled row to reuse; reused rows are fully
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_horizontallistviewadapter, parent, false);
        }
        // A missing "name" or "pic" key becomes the string "null" through String.valueOf, which is
        // then shown as text or passed to the loader.
        Map<String, Object> item = mDate.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(String.valueOf(item.get("name")));
        ImageLoaderGlide.load2(mContext, String.valueOf(item.get("pic")), (ImageView) convertView.findViewById(R.id.ivPic));
        return convertView;
    }
}
