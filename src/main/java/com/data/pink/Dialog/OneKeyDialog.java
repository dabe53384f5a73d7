/*
 * Shows a one-button notice on BaseDialog saying one-tap login is unavailable; the button gets no
 * listener.
 */
package com.data.pink.Dialog;

import android.content.Context;

import com.data.pink.R;
import com.data.pink.View.BaseDialog;

/**
 * 一键登录不可用时的提示
 */
public class OneKeyDialog extends BaseDialog {

    public OneKeyDialog(Context context) {
        super(context, "一键登录不可用", "未能获取本机号码，请确认已插入手机卡并打开移动数据，或使用验证码登录。");
        setButton(R.id.tvPositive, "知道了", null, BUTTON_POSITIVE);
    }
}
