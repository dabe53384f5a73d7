/*
 * Builds the first-launch agreement dialog on BaseDialog. Declining finishes the hosting activity,
 * and agreeing reports 1 to the registered listener.
 */
package com.data.pink.Dialog;

import android.app.Activity;
import android.content.Context;

import com.data.pink.R;
import com.data.pink.View.BaseDialog;

/**
 * 首次启动的用户协议与隐私政策确认框：同意后继续，不同意则关闭应用
 */
public class FirstDialog extends BaseDialog {

    private OnBottomSelectListener listener;

    public FirstDialog(Context context) {
        super(context, "用户协议与隐私政策", "欢迎使用粉色！我们依据相关法律制定了《用户协议》和《隐私政策》，"
                + "请您在使用前仔细阅读并充分理解。点击“同意”即表示您已阅读并同意上述条款，我们将尽全力保护您的个人信息安全。");
        // Not cancellable, so the user has to make a choice through one of the two buttons.
        setCancelable(false);
        setButton(R.id.tvNegative, "不同意", (dialog, which) -> {
            // Only an Activity context can be finished; with any other context, declining does
            // nothing here.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }, BUTTON_NEGATIVE);
        setButton(R.id.tvPositive, "同意", (dialog, which) -> {
            // The listener is optional, so set it before the dialog is shown, or agreeing has no
            // effect here.
            if (listener != null) {
                listener.onSelect(1);
            }
        }, BUTTON_POSITIVE);
    }

    public void setOnBottomListener(OnBottomSelectListener listener) {
        this.listener = listener;
    }

    public interface OnBottomSelectListener {
        void onSelect(int data);
    }
}
