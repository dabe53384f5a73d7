/*
 * Shows a one-button BaseDialog with three numbered login-help tips, joined by line breaks into
 * one message; the button gets no listener.
 */
package com.data.pink.Dialog;

import android.content.Context;

import com.data.pink.R;
import com.data.pink.View.BaseDialog;

/**
 * 登录遇到问题的帮助说明
 */
public class QusDialog extends BaseDialog {

    public QusDialog(Context context) {
        super(context, "登录遇到问题？", "1. 请确认手机号填写正确且能正常接收短信；\n"
                + "2. 收不到验证码时，请稍后重新获取；\n"
                + "3. 也可以使用微信或QQ登录。");
        setButton(R.id.tvPositive, "知道了", null, BUTTON_POSITIVE);
    }
}
