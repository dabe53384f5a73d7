/*
 * Draws a vertical timeline segment: a grey line down the centre and a dot in the main colour at
 * the top.
 */
package com.data.pink.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.data.pink.R;

/**
 * 物流时间轴：竖线与顶端的当前节点圆点
 */
public class LogisticsInformationView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LogisticsInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        // The dot fits the smaller half-dimension: a view 20px wide and 100px tall gives x 10 and
        // radius 10.
        float radius = Math.min(x, getHeight() / 2f);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(x, radius, x, getHeight(), paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.maincolor));
        // The circle is drawn after the line so it covers the line's top end.
        canvas.drawCircle(x, radius, radius, paint);
    }
}
