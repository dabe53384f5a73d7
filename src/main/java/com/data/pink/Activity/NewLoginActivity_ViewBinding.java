/*
 * Binds the login screen's views to fields of NewLoginActivity and routes their clicks to its
 * handler methods. The constructor looks up each view by id under the source view, casts it to the
 * field's type and assigns it to the target. Clickable views are also kept in this binder's own
 * fields so their listeners can be detached later. unbind reverses the work and must run only once
 * after construction, because it nulls the target reference and a second call throws
 * IllegalStateException.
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
import com.data.pink.utils.EmptyControlVideo;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class NewLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private NewLoginActivity target;

  /**
   * Each *ClickView field holds the same view whose listener is set in the constructor, so unbind
   * can still reach it after the target's fields have been cleared.
   */
  private View generalClickView;

  private View wechatClickView;

  private View qqClickView;

  private View tvPClickView;

  private View quesClickView;

  private View tvP2ClickView;

  private View backClickView;

  private View gouClickView;

  private View codeClickView;

  private View oneKeyClickView;

  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // Searches the whole window, so the activity's content view must already be set before this
    // binder is created or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, which is needed twice: once for the cast
    // field and once for attaching the listener.
    View view;
    // The description string is what ButterKnife puts in the exception it throws when the id is
    // not found or the view has the wrong type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_general, "field 'btnGeneral' and method 'onViewClicked'");
    target.btnGeneral = Utils.castView(view, R.id.btn_general, "field 'btnGeneral'", QMUIRoundButton.class);
    generalClickView = view;
    // DebouncingOnClickListener drops a second click that arrives before its re-enable has been
    // posted to the main thread, so quick double taps reach the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The general, WeChat, QQ and question views all go to onViewClicked(View), so that method
        // must tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivWechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.ivWechat, "field 'ivWechat'", ImageView.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQQ, "field 'ivQQ' and method 'onViewClicked'");
    target.ivQQ = Utils.castView(view, R.id.ivQQ, "field 'ivQQ'", ImageView.class);
    qqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvP, "field 'tvP' and method 'tvP'");
    target.tvP = Utils.castView(view, R.id.tvP, "field 'tvP'", TextView.class);
    tvPClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // tvP and tvP2 call no-argument methods of the same names on the activity rather than the
        // shared handler.
        target.tvP();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQues, "field 'tvQues' and method 'onViewClicked'");
    target.tvQues = Utils.castView(view, R.id.tvQues, "field 'tvQues'", TextView.class);
    quesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvP2, "field 'tvP2' and method 'tvP2'");
    target.tvP2 = Utils.castView(view, R.id.tvP2, "field 'tvP2'", TextView.class);
    tvP2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvP2();
      }
    });
    target.llT = Utils.findRequiredViewAsType(source, R.id.llT, "field 'llT'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back view calls the no-argument onViewClicked() overload, unlike the other views
        // that pass themselves to onViewClicked(View).
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gou, "field 'iv_gou' and method 'on_iv_gou_click'");
    target.iv_gou = Utils.castView(view, R.id.iv_gou, "field 'iv_gou'", ImageView.class);
    gouClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on_iv_gou_click();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // btn_code and btn_oneKey share onViewClicked2(View), a handler separate from onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked2'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", QMUIRoundButton.class);
    codeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_oneKey, "field 'btnOneKey' and method 'onViewClicked2'");
    target.btnOneKey = Utils.castView(view, R.id.btn_oneKey, "field 'btnOneKey'", QMUIRoundButton.class);
    oneKeyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // The video view is bound as a field only; no click listener is attached to it.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", EmptyControlVideo.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the target's fields can still be cleared after this.target is set to
    // null.
    NewLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes any second unbind call fail at the check above instead of touching views
    // again.
    this.target = null;

    // Clearing every field drops the activity's references to views of a layout it no longer uses.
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
    target.etCode = null;
    target.btnCode = null;
    target.btnOneKey = null;
    target.detailPlayer = null;

    // Removing each listener releases the anonymous class that captures the activity, so the view
    // tree stops pointing back at it.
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
    codeClickView.setOnClickListener(null);
    codeClickView = null;
    oneKeyClickView.setOnClickListener(null);
    oneKeyClickView = null;
  }
}
