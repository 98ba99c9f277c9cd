/*
 * Connects the recyclerView field of GroupSettingChildFragment to the view with id recyclerView
 * inside the given root, failing if that view is missing or has another type, and clears the field
 * again on unbind.
 */
package com.ja.openchat.ui.chat.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class GroupSettingChildFragment_ViewBinding implements Unbinder {
  private GroupSettingChildFragment target;

  public GroupSettingChildFragment_ViewBinding(GroupSettingChildFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupSettingChildFragment target = this.target;
    // A second unbind call throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
