/*
 * Binds the activity's RecyclerView and create button fields to their views by id, and clears
 * those fields again in unbind.
 */
package com.ja.openchat.ui.chat.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class GroupSendActivity_ViewBinding implements Unbinder {
  private GroupSendActivity target;

  @UiThread
  public GroupSendActivity_ViewBinding(GroupSendActivity target) {
    // The one-argument form looks the views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSendActivity_ViewBinding(GroupSendActivity target, View source) {
    this.target = target;

    target.rvGroupSendMsg = Utils.findRequiredViewAsType(source, R.id.rv_group_send_msg, "field 'rvGroupSendMsg'", RecyclerView.class);
    target.tvCreateGroupSend = Utils.findRequiredViewAsType(source, R.id.tv_create_group_send, "field 'tvCreateGroupSend'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupSendActivity target = this.target;
    // unbind can run only once. target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupSendMsg = null;
    target.tvCreateGroupSend = null;
  }
}
