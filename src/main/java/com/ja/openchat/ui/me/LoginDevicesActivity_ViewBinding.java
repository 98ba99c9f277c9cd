/*
 * Connects LoginDevicesActivity's annotated fields and its onClick method to the views in its
 * layout, and later undoes that. The constructor looks up each view by id, failing if one is
 * missing, and gives the two buttons debounced click listeners that call onClick. unbind clears
 * all of this and may run only once.
 */
package com.ja.openchat.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LoginDevicesActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the activity's fields; set to null there to mark the bindings as
   * cleared.
   */
  private LoginDevicesActivity target;

  /**
   * Kept only so unbind can remove the log-out-all button's listener.
   */
  private View view7f090330;

  /**
   * Kept only so unbind can remove the scan button's listener.
   */
  private View view7f0904af;

  public LoginDevicesActivity_ViewBinding(LoginDevicesActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginDevicesActivity_ViewBinding(final LoginDevicesActivity target, View source) {
    this.target = target;

    View view;
    target.device_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", TextView.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.session_info = Utils.findRequiredViewAsType(source, R.id.session_info, "field 'session_info'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.itemLayout = Utils.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.computer_info = Utils.findRequiredViewAsType(source, R.id.computer_info, "field 'computer_info'", TextView.class);
    target.tv_ok_right = Utils.findRequiredViewAsType(source, R.id.tv_ok_right, "field 'tv_ok_right'", TextView.class);
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    view = Utils.findRequiredView(source, R.id.logoutAllDeviceBtn, "method 'onClick'");
    view7f090330 = view;
    // DebouncingOnClickListener drops a second click that comes in quick succession, so a double
    // tap does not send two terminate requests or open two scanners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr_code_btn, "method 'onClick'");
    view7f0904af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginDevicesActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.device_name = null;
    target.app_name = null;
    target.session_info = null;
    target.recyclerView = null;
    target.itemLayout = null;
    target.computer_info = null;
    target.tv_ok_right = null;
    target.bottom_line = null;

    // Removing the listeners drops their references to the activity.
    view7f090330.setOnClickListener(null);
    view7f090330 = null;
    view7f0904af.setOnClickListener(null);
    view7f0904af = null;
  }
}
