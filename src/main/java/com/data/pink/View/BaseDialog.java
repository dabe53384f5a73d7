/*
 * Builds a title/message dialog with a positive and a negative button through a Builder. create()
 * runs the protected constructor to fill the text, then wires both buttons through setButton. Each
 * button calls its listener and then closes the dialog.
 */
package com.data.pink.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.data.pink.R;
import com.data.pink.utils.StringUtils;

/**
 * 提示框：标题、内容和至多两个按钮，按钮点击后回调并关闭
 */
public class BaseDialog extends Dialog {

    /**
     * Protected, so callers go through Builder; the title view collapses when the title is empty,
     * while the message is always set.
     */
    protected BaseDialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
        TextView tvTitle = findViewById(R.id.tvDialogTitle);
        tvTitle.setText(title);
        tvTitle.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tvDialogMessage)).setText(message);
    }

    /**
     * 设置按钮（R.id.tvPositive / R.id.tvNegative），text 为空时隐藏
     */
    protected void setButton(int id, String text, DialogInterface.OnClickListener listener, int which) {
        TextView button = findViewById(id);
        button.setText(text);
        // Only a null text hides the button; an empty string keeps it visible with no label.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        // The listener gets this dialog and the which value before dismiss runs; with a null
        // listener the button just closes the dialog.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
            dismiss();
        });
    }

    /**
     * Holds the texts and listeners until create(); any button whose setter was never called keeps
     * null text and is hidden.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context, title, message);
            // The which values are the DialogInterface button constants, so a listener shared by
            // both buttons can tell them apart.
            dialog.setButton(R.id.tvPositive, positiveText, positiveListener, BUTTON_POSITIVE);
            dialog.setButton(R.id.tvNegative, negativeText, negativeListener, BUTTON_NEGATIVE);
            return dialog;
        }
    }
}
