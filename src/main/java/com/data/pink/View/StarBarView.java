/*
 * Shows five tappable star characters in a row and stores the tapped position as the rating.
 * showRating recolours the stars on every change, and getStarRating returns the stored value.
 */
package com.data.pink.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.data.pink.R;
import com.data.pink.utils.ScreenUtil;

/**
 * 五星评分，点击第 n 颗星即为 n 分，默认 5 分
 */
public class StarBarView extends LinearLayout {

    /**
     * Kept as a float, but taps only ever set whole values from 1 to 5.
     */
    private float starRating = 5;

    public StarBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = ScreenUtil.dp2px(context, 4);
        for (int i = 1; i <= 5; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(24);
            star.setPadding(padding, 0, padding, 0);
            // rating runs 1 to 5 and matches the star's position counted from the left.
            final int rating = i;
            star.setOnClickListener(v -> {
                starRating = rating;
                showRating();
            });
            addView(star);
        }
        // Colours the stars once for the default rating before any tap.
        showRating();
    }

    public float getStarRating() {
        return starRating;
    }

    private void showRating() {
        // Child i is coloured when i < starRating: a rating of 3 colours children 0, 1 and 2 and
        // greys 3 and 4.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < starRating
                    ? ContextCompat.getColor(getContext(), R.color.maincolor) : Color.parseColor("#DDDDDD"));
        }
    }
}
