/*
 * Connects UseMobileNetworkActivity's four switch fields to their views by id, and clears them
 * again. The constructors look up each view in a root view. unbind nulls the fields and drops the
 * activity, so the binding can be released only once.
 */
package com.ja.openchat.ui.me;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class UseMobileNetworkActivity_ViewBinding implements Unbinder {
  private UseMobileNetworkActivity target;

  public UseMobileNetworkActivity_ViewBinding(UseMobileNetworkActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public UseMobileNetworkActivity_ViewBinding(UseMobileNetworkActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and of type Switch; the string names the field in
    // the error raised otherwise.
    target.autoDownloadMediaSwitch = Utils.findRequiredViewAsType(source, R.id.autoDownloadMediaSwitch, "field 'autoDownloadMediaSwitch'", Switch.class);
    target.autoDownloadImageSwitch = Utils.findRequiredViewAsType(source, R.id.autoDownloadImageSwitch, "field 'autoDownloadImageSwitch'", Switch.class);
    target.autoDownloadVideoSwitch = Utils.findRequiredViewAsType(source, R.id.autoDownloadVideoSwitch, "field 'autoDownloadVideoSwitch'", Switch.class);
    target.autoDownloadFileSwitch = Utils.findRequiredViewAsType(source, R.id.autoDownloadFileSwitch, "field 'autoDownloadFileSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    UseMobileNetworkActivity target = this.target;
    // A second unbind call throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoDownloadMediaSwitch = null;
    target.autoDownloadImageSwitch = null;
    target.autoDownloadVideoSwitch = null;
    target.autoDownloadFileSwitch = null;
  }
}
