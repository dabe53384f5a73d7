// Replacement of the flow-layout library for this project: the adapter that makes the tag views of a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Tags of a TagFlowLayout and the positions selected at the start. */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> checked = new HashSet<>();
    /** Set by the TagFlowLayout showing this adapter: rebuilds it. */
    Runnable onChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        checked.clear();
        if (set != null) {
            checked.addAll(set);
        }
        if (onChanged != null) {
            onChanged.run();
        }
    }

    Set<Integer> getPreCheckedList() {
        return checked;
    }
}
