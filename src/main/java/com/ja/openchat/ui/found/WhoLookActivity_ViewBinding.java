/*
 * Connects a WhoLookActivity to its layout. It fills the activity's view fields from a root view
 * and sends clicks from nine buttons and selectors to the activity's single onClick method. The
 * nine clickable views are also kept here so that unbind can remove their listeners. After unbind
 * both the activity fields and this object's references are null, and a second unbind throws.
 */
package com.ja.openchat.ui.found;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class WhoLookActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private WhoLookActivity target;

  /**
   * Each of these view fields holds a clicked view only so that unbind can detach its listener;
   * the activity itself does not get these views.
   */
  private View viewPublicAllBtn;

  private View viewPublicBtn;

  private View viewSimiBtn;

  private View viewBufenBtn;

  private View viewBukanBtn;

  private View viewContactSelect;

  private View viewGroupSelect;

  private View viewGroupSelect1;

  private View viewContactSelect1;

  public WhoLookActivity_ViewBinding(WhoLookActivity target) {
    // With no explicit root, the window's decor view is searched, so every id below must be
    // somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public WhoLookActivity_ViewBinding(final WhoLookActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error, so layout changes fail at bind time and not on first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_ok_right = Utils.findRequiredViewAsType(source, R.id.tv_ok_right, "field 'tv_ok_right'", TextView.class);
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", CheckBox.class);
    target.simi_check_box = Utils.findRequiredViewAsType(source, R.id.simi_check_box, "field 'simi_check_box'", CheckBox.class);
    target.bufen_check_box = Utils.findRequiredViewAsType(source, R.id.bufen_check_box, "field 'bufen_check_box'", CheckBox.class);
    target.bukan_check_box = Utils.findRequiredViewAsType(source, R.id.bukan_check_box, "field 'bukan_check_box'", CheckBox.class);
    target.all_check_box = Utils.findRequiredViewAsType(source, R.id.all_check_box, "field 'all_check_box'", CheckBox.class);
    target.contact_select_content = Utils.findRequiredViewAsType(source, R.id.contact_select_content, "field 'contact_select_content'", TextView.class);
    target.group_select_content = Utils.findRequiredViewAsType(source, R.id.group_select_content, "field 'group_select_content'", TextView.class);
    target.group_select_1_content = Utils.findRequiredViewAsType(source, R.id.group_select_1_content, "field 'group_select_1_content'", TextView.class);
    target.contact_select_1_content = Utils.findRequiredViewAsType(source, R.id.contact_select_1_content, "field 'contact_select_1_content'", TextView.class);
    // The two expandable sections are bound as plain View, so any view type can be used for them
    // in the layout.
    target.ex_bufen_layout = Utils.findRequiredView(source, R.id.ex_bufen_layout, "field 'ex_bufen_layout'");
    target.ex_bukan_layout = Utils.findRequiredView(source, R.id.ex_bukan_layout, "field 'ex_bukan_layout'");
    target.bufen_contact_recyclerview = Utils.findRequiredViewAsType(source, R.id.bufen_contact_recyclerview, "field 'bufen_contact_recyclerview'", SwipeRecyclerView.class);
    target.bukan_contact_recyclerview = Utils.findRequiredViewAsType(source, R.id.bukan_contact_recyclerview, "field 'bukan_contact_recyclerview'", SwipeRecyclerView.class);
    // One local variable is reused for each clickable view; it is copied into the matching field
    // before the next lookup replaces it.
    View view;
    view = Utils.findRequiredView(source, R.id.public_all_btn, "method 'onClick'");
    viewPublicAllBtn = view;
    // ButterKnife's debouncing listener drops a click that lands while another click from any such
    // listener is still being handled, which guards against double taps; every view forwards to
    // the same target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_btn, "method 'onClick'");
    viewPublicBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.simi_btn, "method 'onClick'");
    viewSimiBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bufen_btn, "method 'onClick'");
    viewBufenBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bukan_btn, "method 'onClick'");
    viewBukanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_select, "method 'onClick'");
    viewContactSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_select, "method 'onClick'");
    viewGroupSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_select_1, "method 'onClick'");
    viewGroupSelect1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_select_1, "method 'onClick'");
    viewContactSelect1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WhoLookActivity target = this.target;
    // Guards against a second unbind, or unbind before construction finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the object unusable even if a later line throws.
    this.target = null;

    // Dropping the view references lets the views be released once the activity no longer uses
    // them.
    target.toolbar = null;
    target.tv_ok_right = null;
    target.check_box = null;
    target.simi_check_box = null;
    target.bufen_check_box = null;
    target.bukan_check_box = null;
    target.all_check_box = null;
    target.contact_select_content = null;
    target.group_select_content = null;
    target.group_select_1_content = null;
    target.contact_select_1_content = null;
    target.ex_bufen_layout = null;
    target.ex_bukan_layout = null;
    target.bufen_contact_recyclerview = null;
    target.bukan_contact_recyclerview = null;

    // Listeners are removed before the references are cleared, so the views stop calling back into
    // the activity.
    viewPublicAllBtn.setOnClickListener(null);
    viewPublicAllBtn = null;
    viewPublicBtn.setOnClickListener(null);
    viewPublicBtn = null;
    viewSimiBtn.setOnClickListener(null);
    viewSimiBtn = null;
    viewBufenBtn.setOnClickListener(null);
    viewBufenBtn = null;
    viewBukanBtn.setOnClickListener(null);
    viewBukanBtn = null;
    viewContactSelect.setOnClickListener(null);
    viewContactSelect = null;
    viewGroupSelect.setOnClickListener(null);
    viewGroupSelect = null;
    viewGroupSelect1.setOnClickListener(null);
    viewGroupSelect1 = null;
    viewContactSelect1.setOnClickListener(null);
    viewContactSelect1 = null;
  }
}
