/*
 * Shows a small centred grey "no more" label meant as a list footer.
 */
package com.data.pink.View;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.data.pink.utils.ScreenUtil;

/**
 * 列表底部“没有更多了”
 */
public class FootView extends TextView {

    public FootView(Context context) {
        super(context);
        setText("没有更多了");
        setTextSize(12);
        setTextColor(Color.parseColor("#999999"));
        setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dp2px(context, 12);
        setPadding(0, padding, 0, padding);
        // Matching the parent width lets the centred text sit in the middle of the whole list row.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
