/*
 * Gives fragments the same order: inflate and bind in onCreateView, then register on EventBus and
 * call init() in onViewCreated. Registration and binding are tied to the view's lifetime, so they
 * are undone in onDestroyView and redone if the view is recreated. The dialog helpers reuse the
 * host BaseActivity's loading dialog.
 */
package com.data.pink.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基类：加载布局、绑定控件、按需注册 EventBus，控件就绪后调用 init()
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getLayout();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 子类可在 onCreateView 里再绑定一次，所以 init() 放在视图创建完成之后
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the same package-limited scan as BaseActivity, so a fragment with no @Subscribe
        // method is never registered.
        if (BaseActivity.hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches registering in onViewCreated, so a recreated view does not
        // register the fragment twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unbinding after super clears the bound view fields once the view is gone.
        unbinder.unbind();
    }

    /**
     * 使用所在页面的加载框
     */
    public void showDialog() {
        // In a host that is not a BaseActivity, showDialog and hideDialog do nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog();
        }
    }

    public void hideDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideDialog();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
