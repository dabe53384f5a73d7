/*
 * Builds an empty-list placeholder in code: an image, a grey hint and a coloured action button
 * stacked and centred. The type passed in decides what the button does, and type is fixed when the
 * view is built.
 */
package com.data.pink.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.data.pink.Activity.EditAddressActivity;
import com.data.pink.Model.MainBus;
import com.data.pink.R;
import com.data.pink.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 列表空页面：图片、提示和按钮。type 1 地址（去新建），3 优惠券、4 收藏（去逛逛，回到首页）
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context, String title, String buttonText, int imageRes, int type) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // With 16dp as the unit, the top and bottom padding is 64dp and the side padding is 16dp.
        int padding = ScreenUtil.dp2px(context, 16);
        setPadding(padding, padding * 4, padding, padding * 4);

        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        addView(image);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor("#999999"));
        tvTitle.setPadding(0, padding, 0, padding);
        addView(tvTitle);

        TextView button = new TextView(context);
        button.setText(buttonText);
        button.setTextColor(ContextCompat.getColor(context, R.color.white));
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.maincolor));
        // The button gets 32dp padding on its sides and 8dp above and below.
        button.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        button.setOnClickListener(v -> {
            // Any type other than 1, 3 or 4 leaves the button with no effect.
            if (type == 1) {
                context.startActivity(new Intent(context, EditAddressActivity.class));
            } else if (type == 3 || type == 4) {
                // Posts MainBus(0) on the default EventBus; the subscriber that acts on it is not
                // part of this view.
                EventBus.getDefault().post(new MainBus(0));
            }
        });
        addView(button);
    }
}
