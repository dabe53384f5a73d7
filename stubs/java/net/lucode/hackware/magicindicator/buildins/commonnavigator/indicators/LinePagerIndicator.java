// Replacement of the pager-indicator library for this project: a line under the current title that follows the page scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a line at the bottom: as wide as the title (MODE_MATCH_EDGE), as its text area
 * (MODE_WRAP_CONTENT) or {@link #setLineWidth} centred under it (MODE_EXACTLY). Colours cycle by page.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<View> titles = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private final float lineHeight;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titles) {
        this.titles = titles;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) {
            return;
        }
        View current = titles.get(Math.min(Math.max(position, 0), titles.size() - 1));
        View next = titles.get(Math.min(Math.max(position + 1, 0), titles.size() - 1));
        float left = left(current) + (left(next) - left(current)) * positionOffset;
        float right = right(current) + (right(next) - right(current)) * positionOffset;
        paint.setColor(colors.isEmpty() ? 0xFFFFFFFF : colors.get(Math.max(position, 0) % colors.size()));
        line.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRect(line, paint);
    }

    private float left(View title) {
        switch (mode) {
            case MODE_EXACTLY:
                return title.getLeft() + (title.getWidth() - lineWidth) / 2;
            case MODE_WRAP_CONTENT:
                return title.getLeft() + title.getPaddingLeft();
            default:
                return title.getLeft();
        }
    }

    private float right(View title) {
        switch (mode) {
            case MODE_EXACTLY:
                return title.getLeft() + (title.getWidth() + lineWidth) / 2;
            case MODE_WRAP_CONTENT:
                return title.getRight() - title.getPaddingRight();
            default:
                return title.getRight();
        }
    }
}
