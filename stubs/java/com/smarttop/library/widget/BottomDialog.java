// Replacement of the region-picker library for this project: the dialog at the bottom of the screen holding the AddressSelector.
package com.smarttop.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

public class BottomDialog extends Dialog {

    private final AddressSelector selector;

    public BottomDialog(Context context, LocaBean bean) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        selector = new AddressSelector(context, bean);
        selector.setOnDialogCloseListener(this::dismiss);
        setContentView(selector);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }

    /** The listener hears of every dismissal (close mark, back key, touch outside, dismiss()). */
    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        setOnDismissListener(dialog -> listener.dialogclose());
    }

    public void setTextSize(float sp) {
        selector.setTextSize(sp);
    }

    public void setIndicatorBackgroundColor(int colorRes) {
        selector.setIndicatorBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTextSelectedColor(int colorRes) {
        selector.setTextSelectedColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTextUnSelectedColor(int colorRes) {
        selector.setTextUnSelectedColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
