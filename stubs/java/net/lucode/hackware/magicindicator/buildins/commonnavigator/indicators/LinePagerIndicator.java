// Replacement of the pager-indicator library for this project: a line under the current title that follows the page scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a line at the bottom: as wide as the title, or {@link #setLineWidth} centred under it
 * (MODE_EXACTLY). Colours cycle by page.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<View> titles = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private int mode;
    private float lineWidth;
    private final float lineHeight;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * getResources().getDisplayMetrics().density;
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
        onPageScrolled(position, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) {
            return;
        }
        View current = titles.get(Math.min(Math.max(position, 0), titles.size() - 1));
        View next = titles.get(Math.min(Math.max(position + 1, 0), titles.size() - 1));
        float left = edge(current, -1) + (edge(next, -1) - edge(current, -1)) * positionOffset;
        float right = edge(current, 1) + (edge(next, 1) - edge(current, 1)) * positionOffset;
        // This stub paints each page's colour as it is, unlike the library, which blends from this
        // page's colour to the next page's colour as positionOffset grows.
        paint.setColor(colors.isEmpty() ? 0xFFFFFFFF : colors.get(Math.max(position, 0) % colors.size()));
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }

    /** The left (side -1) or right (side 1) end of the line under this title. */
    private float edge(View title, int side) {
        if (mode == MODE_EXACTLY) {
            return title.getLeft() + (title.getWidth() + side * lineWidth) / 2;
        }
        return side < 0 ? title.getLeft() : title.getRight();
    }
}
