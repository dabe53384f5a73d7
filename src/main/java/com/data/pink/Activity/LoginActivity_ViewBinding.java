package com.data.pink.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.data.pink.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_general, "field 'btnGeneral' and method 'onViewClicked'");
    target.btnGeneral = Utils.castView(view, R.id.btn_general, "field 'btnGeneral'", QMUIRoundButton.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivWechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.ivWechat, "field 'ivWechat'", ImageView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQQ, "field 'ivQQ' and method 'onViewClicked'");
    target.ivQQ = Utils.castView(view, R.id.ivQQ, "field 'ivQQ'", ImageView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvP, "field 'tvP' and method 'tvP'");
    target.tvP = Utils.castView(view, R.id.tvP, "field 'tvP'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.tvP();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQues, "field 'tvQues' and method 'onViewClicked'");
    target.tvQues = Utils.castView(view, R.id.tvQues, "field 'tvQues'", TextView.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvP2, "field 'tvP2' and method 'tvP2'");
    target.tvP2 = Utils.castView(view, R.id.tvP2, "field 'tvP2'", TextView.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.tvP2();
      }
    });
    target.llT = Utils.findRequiredViewAsType(source, R.id.llT, "field 'llT'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gou, "field 'iv_gou' and method 'on_iv_gou_click'");
    target.iv_gou = Utils.castView(view, R.id.iv_gou, "field 'iv_gou'", ImageView.class);
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.on_iv_gou_click();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnGeneral = null;
    target.tv = null;
    target.ivWechat = null;
    target.ivQQ = null;
    target.tvP = null;
    target.tvQues = null;
    target.tvP2 = null;
    target.llT = null;
    target.ivBack = null;
    target.iv_gou = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
  }
}
