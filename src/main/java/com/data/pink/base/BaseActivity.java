/*
 * Gives every screen a fixed start-up order: set the layout, bind views with ButterKnife, register
 * on EventBus when a subscriber method exists, then call init(). It also owns one lazily built
 * loading dialog and closes it in onDestroy. hasSubscriber is shared with BaseFragment.
 */
package com.data.pink.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 所有页面的基类：设置布局、绑定控件、按需注册 EventBus，然后调用 init()
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Dialog loadingDialog;

    protected abstract int getLayout();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so ButterKnife can find the views.
        setContentView(getLayout());
        ButterKnife.bind(this);
        // Registering before init() means events posted during init() already reach this page.
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away, which avoids a leaked-window error.
        hideDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 显示加载框
     */
    public void showDialog() {
        // Built on first use and reused, so repeated calls never stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // The isShowing check makes nested show calls harmless; one hideDialog closes it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void hideDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void show(String msg) {
        ToastUtils.show(msg);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 本项目的类（含父类）是否声明了 @Subscribe 方法；没有订阅方法时注册会让 EventBus 抛异常
     */
    static boolean hasSubscriber(Object subscriber) {
        // The walk stops at the first superclass outside com.data.pink, so framework and library
        // classes are never scanned.
        for (Class<?> c = subscriber.getClass(); c != null && c.getName().startsWith("com.data.pink"); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
