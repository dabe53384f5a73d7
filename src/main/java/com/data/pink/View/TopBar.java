/*
 * Builds a title bar in code with back, title and right-hand labels, reading the title and right
 * text from XML attributes. By default back finishes the Activity that hosts the bar, which is
 * found by unwrapping the context. The setters can replace the click handlers, change the title or
 * hide the back label.
 */
package com.data.pink.View;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.pink.R;
import com.data.pink.utils.ScreenUtil;

/**
 * 标题栏：左侧返回（默认关闭当前页面）、居中标题、右侧文字；布局中用 app:topTitle / app:topRightText
 */
public class TopBar extends RelativeLayout {

    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are copied out before recycle(), because the TypedArray cannot be read
        // after it is recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        String title = a.getString(R.styleable.TopBar_topTitle);
        String rightText = a.getString(R.styleable.TopBar_topRightText);
        a.recycle();
        setMinimumHeight(ScreenUtil.dp2px(context, 48));
        tvLeft = addText("返回", ALIGN_PARENT_LEFT, 15);
        tvTitle = addText(title, CENTER_IN_PARENT, 17);
        tvRight = addText(rightText, ALIGN_PARENT_RIGHT, 15);
        // The right label is hidden when its attribute is missing or empty.
        tvRight.setVisibility(rightText == null || rightText.isEmpty() ? GONE : VISIBLE);
        tvLeft.setOnClickListener(v -> {
            Context c = getContext();
            // An inflated view's context may be a ContextWrapper around the Activity, so base
            // contexts are followed until an Activity turns up; if none does, the click does
            // nothing.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                ((Activity) c).finish();
            }
        });
    }

    /**
     * rule sets the horizontal placement, and every label is also centred vertically with 14dp
     * padding all round.
     */
    private TextView addText(String text, int rule, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor("#333333"));
        int padding = ScreenUtil.dp2px(getContext(), 14);
        tv.setPadding(padding, padding, padding, padding);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        addView(tv, lp);
        return tv;
    }

    /**
     * Replaces the default finish() handler rather than adding to it.
     */
    public void setLeftClick(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    public void setRightTextClick(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftGone() {
        tvLeft.setVisibility(GONE);
    }
}
