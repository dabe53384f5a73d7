/*
 * Connects LoginActivity's views and click handlers. The constructor looks up each required view
 * by id under the source view, casts it into the activity's field and, for clickable views,
 * attaches a DebouncingOnClickListener that calls the matching handler. The SMS button, both login
 * icons and the help text call onViewClicked(View), while tvP, tvP2, ivBack and iv_gou each call
 * their own method. unbind reverses this by nulling the fields and removing the eight listeners,
 * and it can succeed only once.
 */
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

  /**
   * Each ClickView field keeps the view whose listener was set, so unbind can clear it after the
   * activity's own fields are nulled.
   */
  private View generalClickView;

  private View wechatClickView;

  private View qqClickView;

  private View tvPClickView;

  private View quesClickView;

  private View tvP2ClickView;

  private View backClickView;

  private View gouClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // description names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // Clickable views are fetched once and cast separately, so the same View object receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_general, "field 'btnGeneral' and method 'onViewClicked'");
    target.btnGeneral = Utils.castView(view, R.id.btn_general, "field 'btnGeneral'", QMUIRoundButton.class);
    generalClickView = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts after a click
    // has run, which limits double taps such as two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivWechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.ivWechat, "field 'ivWechat'", ImageView.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQQ, "field 'ivQQ' and method 'onViewClicked'");
    target.ivQQ = Utils.castView(view, R.id.ivQQ, "field 'ivQQ'", ImageView.class);
    qqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvP, "field 'tvP' and method 'tvP'");
    target.tvP = Utils.castView(view, R.id.tvP, "field 'tvP'", TextView.class);
    tvPClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.tvP();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQues, "field 'tvQues' and method 'onViewClicked'");
    target.tvQues = Utils.castView(view, R.id.tvQues, "field 'tvQues'", TextView.class);
    quesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvP2, "field 'tvP2' and method 'tvP2'");
    target.tvP2 = Utils.castView(view, R.id.tvP2, "field 'tvP2'", TextView.class);
    tvP2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.tvP2();
      }
    });
    target.llT = Utils.findRequiredViewAsType(source, R.id.llT, "field 'llT'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // The back arrow calls the no-argument onViewClicked(), not the overload that takes a
        // View.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gou, "field 'iv_gou' and method 'on_iv_gou_click'");
    target.iv_gou = Utils.castView(view, R.id.iv_gou, "field 'iv_gou'", ImageView.class);
    gouClickView = view;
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
    // target is cleared below, so a second unbind throws here.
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

    // Removing the listeners stops the views from still holding the anonymous listeners that
    // reference the activity.
    generalClickView.setOnClickListener(null);
    generalClickView = null;
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    qqClickView.setOnClickListener(null);
    qqClickView = null;
    tvPClickView.setOnClickListener(null);
    tvPClickView = null;
    quesClickView.setOnClickListener(null);
    quesClickView = null;
    tvP2ClickView.setOnClickListener(null);
    tvP2ClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    gouClickView.setOnClickListener(null);
    gouClickView = null;
  }
}
