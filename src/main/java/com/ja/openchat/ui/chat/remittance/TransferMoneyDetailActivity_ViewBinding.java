/*
 * Connects TransferMoneyDetailActivity to its layout views. The constructor looks up each required
 * view by id and stores it in the activity's field. It also routes clicks on four views to the
 * activity's onClick, keeping those four views itself so unbind can detach their listeners after
 * clearing the activity's fields. unbind works once per instance; a second call throws because
 * target is already null.
 */
package com.ja.openchat.ui.chat.remittance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class TransferMoneyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private TransferMoneyDetailActivity target;

  private View reciveTransferBtnView;

  private View backTransferBtnView;

  private View ivBarBackView;

  private View hintTransferBtnView;

  /**
   * Binds against the window's decor view, so every id is searched for across the whole activity
   * content.
   */
  public TransferMoneyDetailActivity_ViewBinding(TransferMoneyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferMoneyDetailActivity_ViewBinding(final TransferMoneyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup requires the id to exist and the view to be of the given class. The quoted text
    // describes this binding in the error raised when that fails.
    target.topIcon = Utils.findRequiredViewAsType(source, R.id.topIcon, "field 'topIcon'", ImageView.class);
    target.transferTopLable = Utils.findRequiredViewAsType(source, R.id.transferTopLable, "field 'transferTopLable'", TextView.class);
    target.transferAmountText = Utils.findRequiredViewAsType(source, R.id.transferAmountText, "field 'transferAmountText'", TextView.class);
    target.transferDescritonText = Utils.findRequiredViewAsType(source, R.id.transferDescritonText, "field 'transferDescritonText'", TextView.class);
    target.transferTimeText = Utils.findRequiredViewAsType(source, R.id.transferTimeText, "field 'transferTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reciveTransferBtn, "field 'reciveTransferBtn' and method 'onClick'");
    target.reciveTransferBtn = view;
    reciveTransferBtnView = view;
    // Clicks pass through a debouncing listener, which drops a click that follows another too
    // closely, before reaching the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomTextLayout = Utils.findRequiredView(source, R.id.bottomTextLayout, "field 'bottomTextLayout'");
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.backTransferBtn, "field 'backTransferBtn' and method 'onClick'");
    target.backTransferBtn = view;
    backTransferBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hintTextLayout = Utils.findRequiredView(source, R.id.hintTextLayout, "field 'hintTextLayout'");
    // The back and remind views are only click sources, so they are kept here for unbinding but
    // never stored in the activity.
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    ivBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hintTransferBtn, "method 'onClick'");
    hintTransferBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferMoneyDetailActivity target = this.target;
    // Bindings can be cleared only once; a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topIcon = null;
    target.transferTopLable = null;
    target.transferAmountText = null;
    target.transferDescritonText = null;
    target.transferTimeText = null;
    target.reciveTransferBtn = null;
    target.bottomTextLayout = null;
    target.tvBarTitle = null;
    target.backTransferBtn = null;
    target.hintTextLayout = null;

    // Removing the listeners matters because each one holds target. Without this, the views would
    // keep a path back to the activity after unbind.
    reciveTransferBtnView.setOnClickListener(null);
    reciveTransferBtnView = null;
    backTransferBtnView.setOnClickListener(null);
    backTransferBtnView = null;
    ivBarBackView.setOnClickListener(null);
    ivBarBackView = null;
    hintTransferBtnView.setOnClickListener(null);
    hintTransferBtnView = null;
  }
}
