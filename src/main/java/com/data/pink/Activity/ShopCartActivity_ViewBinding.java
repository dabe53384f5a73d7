/*
 * ButterKnife view binding for ShopCartActivity. It looks up each required view in the source view
 * tree, assigns it to the matching field of the activity, and attaches debounced click listeners
 * that call edit, BtnDelete, onViewClicked and selectAlls. unbind reverses all of this and may be
 * called only once.
 */
package com.data.pink.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.data.pink.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopCartActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null. That null value is how a second unbind call is
   * detected.
   */
  private ShopCartActivity target;

  /**
   * The four clickable views are kept here so that unbind can remove their listeners after the
   * target's fields have been cleared.
   */
  private View tvEditView;
  private View btnDeleteView;
  private View btnShopView;
  private View cbStoreView;

  public ShopCartActivity_ViewBinding(ShopCartActivity target) {
    // When no root view is given, the activity window's decor view is used, so every lookup
    // searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
    this.target = target;

    View view;
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.ibLeft, "field 'ibLeft'", ImageButton.class);
    // findRequiredView fails if the id is missing. The description string names the field and the
    // method it serves, and it is used in that failure message.
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'edit'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one it has accepted,
    // so a fast double tap calls edit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rvShop, "field 'rvShop'", RecyclerView.class);
    target.rvGuess = Utils.findRequiredViewAsType(source, R.id.rvGuess, "field 'rvGuess'", RecyclerView.class);
    target.llGou = Utils.findRequiredViewAsType(source, R.id.llGou, "field 'llGou'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.BtnDelete, "field 'BtnDelete' and method 'BtnDelete'");
    target.BtnDelete = Utils.castView(view, R.id.BtnDelete, "field 'BtnDelete'", QMUIRoundButton.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.BtnShop, "field 'BtnShop' and method 'onViewClicked'");
    target.BtnShop = Utils.castView(view, R.id.BtnShop, "field 'BtnShop'", QMUIRoundButton.class);
    btnShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The cb_store checkbox is both bound to cbStore and wired to selectAlls, so one tap on it
    // triggers the select-all handling.
    view = Utils.findRequiredView(source, R.id.cb_store, "field 'cbStore' and method 'selectAlls'");
    target.cbStore = Utils.castView(view, R.id.cb_store, "field 'cbStore'", CheckBox.class);
    cbStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAlls();
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.llPrice, "field 'llPrice'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopCartActivity target = this.target;
    // A second unbind call fails here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibLeft = null;
    target.tvEdit = null;
    target.rvShop = null;
    target.rvGuess = null;
    target.llGou = null;
    target.BtnDelete = null;
    target.BtnShop = null;
    target.cbStore = null;
    target.llTop = null;
    target.llPrice = null;
    target.tvTotalPrice = null;
    target.refresh = null;

    // Removing the listeners ensures the views' anonymous callbacks no longer reference the
    // activity after unbinding.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnShopView.setOnClickListener(null);
    btnShopView = null;
    cbStoreView.setOnClickListener(null);
    cbStoreView = null;
  }
}
