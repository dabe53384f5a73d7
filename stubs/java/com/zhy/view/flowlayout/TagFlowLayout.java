// Replacement of the flow-layout library for this project: a FlowLayout of selectable tags.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/**
 * Shows one view per adapter item. A click toggles the tag's selection (the view's selected state
 * shows it) and then tells the OnTagClickListener. The layout attribute max_select limits how many
 * may be selected (unlimited by default); with 1, a newly selected tag replaces the old one.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new TreeSet<>();
    private final int maxSelect;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        maxSelect = a.getInt(R.styleable.TagFlowLayout_max_select, -1);
        a.recycle();
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.onChanged = this::build;
        build();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new TreeSet<>(selected);
    }

    private void build() {
        removeAllViews();
        selected.clear();
        int count = adapter.getCount();
        selected.addAll(adapter.checked);
        selected.removeIf(position -> position < 0 || position >= count);
        for (int i = 0; i < count; i++) {
            View view = tagView(adapter, i);
            int position = i;
            view.setSelected(selected.contains(i));
            view.setOnClickListener(v -> {
                if (!selected.remove(position)) {
                    if (maxSelect == 1) {
                        selected.clear();
                    }
                    if (maxSelect < 0 || selected.size() < maxSelect) {
                        selected.add(position);
                    }
                }
                for (int k = 0; k < getChildCount(); k++) {
                    getChildAt(k).setSelected(selected.contains(k));
                }
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(view);
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }
}
