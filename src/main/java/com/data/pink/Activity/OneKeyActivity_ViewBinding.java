/*
 * Binds OneKeyActivity's views to its annotated fields and routes their clicks to its handlers.
 * Each clickable view is looked up under the source view, cast into the target's field and given a
 * debouncing listener. The same view is also kept here so unbind can detach that listener. unbind
 * may run only once: it clears the target reference first, so a repeat call throws
 * IllegalStateException.
 */
package com.data.pink.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.data.pink.R;
import com.data.pink.utils.EmptyControlVideo;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class OneKeyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; its null state is the guard against a second
   * unbind.
   */
  private OneKeyActivity target;

  /**
   * These fields mirror the views that get listeners, so unbind can reach them even after the
   * target's fields are nulled.
   */
  private View ivBackClickView;

  private View quesClickView;

  private View phoneClickView;

  private View oneKeyClickView;

  private View phoneLoginClickView;

  private View gouClickView;

  private View tvPClickView;

  private View tvP2ClickView;

  public OneKeyActivity_ViewBinding(OneKeyActivity target) {
    // Uses the window's decor view, so the layout must already be set on the activity when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public OneKeyActivity_ViewBinding(final OneKeyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The six views bound with onViewClicked all share one handler, which tells them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_oneKey, "field 'btnOneKey' and method 'onViewClicked'");
    target.btnOneKey = Utils.castView(view, R.id.btn_oneKey, "field 'btnOneKey'", QMUIRoundButton.class);
    oneKeyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhoneLogin, "field 'tvPhoneLogin' and method 'onViewClicked'");
    target.tvPhoneLogin = Utils.castView(view, R.id.tvPhoneLogin, "field 'tvPhoneLogin'", TextView.class);
    phoneLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names field ivGou, which is bound to the view with id iv_gou.
    view = Utils.findRequiredView(source, R.id.iv_gou, "field 'ivGou' and method 'onViewClicked'");
    target.ivGou = Utils.castView(view, R.id.iv_gou, "field 'ivGou'", ImageView.class);
    gouClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvP, "field 'tvP' and method 'tvP'");
    target.tvP = Utils.castView(view, R.id.tvP, "field 'tvP'", TextView.class);
    tvPClickView = view;
    // tvP and tvP2 call no-argument methods on the activity instead of the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvP();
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
    // The video player is only assigned to its field; it gets no listener.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", EmptyControlVideo.class);
  }

  @Override
  public void unbind() {
    // Read into a local so its fields can be nulled after this.target is cleared.
    OneKeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the bound views.
    target.ivBack = null;
    target.tvQues = null;
    target.tvPhone = null;
    target.btnOneKey = null;
    target.tvPhoneLogin = null;
    target.ivGou = null;
    target.tvP = null;
    target.tvP2 = null;
    target.detailPlayer = null;

    // Detaching each listener releases the anonymous class that captures the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    quesClickView.setOnClickListener(null);
    quesClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    oneKeyClickView.setOnClickListener(null);
    oneKeyClickView = null;
    phoneLoginClickView.setOnClickListener(null);
    phoneLoginClickView = null;
    gouClickView.setOnClickListener(null);
    gouClickView = null;
    tvPClickView.setOnClickListener(null);
    tvPClickView = null;
    tvP2ClickView.setOnClickListener(null);
    tvP2ClickView = null;
  }
}
