/*
 * Connects BlockedUserListActivity's recyclerView and slideBar fields to the views with ids
 * recyclerView and slide. findRequiredViewAsType fails fast if a view is missing or has another
 * type. The one-argument constructor searches the window's decor view. unbind nulls both fields,
 * and a second unbind throws IllegalStateException.
 */
package com.ja.openchat.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.SideIndexBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BlockedUserListActivity_ViewBinding implements Unbinder {
  private BlockedUserListActivity target;

  public BlockedUserListActivity_ViewBinding(BlockedUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlockedUserListActivity_ViewBinding(BlockedUserListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.slideBar = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slideBar'", SideIndexBar.class);
  }

  @Override
  public void unbind() {
    BlockedUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.slideBar = null;
  }
}
