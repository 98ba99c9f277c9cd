/*
 * Wires the activity's annotated view fields to views found by id, and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which fails if the id is missing or the view
 * has another type.
 */
package com.ja.openchat.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.CustomEditText;
import com.ja.openchat.views.SideIndexBar;

public class RemoveCircleSettingUserActivity_ViewBinding implements Unbinder {
  private RemoveCircleSettingUserActivity target;

  public RemoveCircleSettingUserActivity_ViewBinding(RemoveCircleSettingUserActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RemoveCircleSettingUserActivity_ViewBinding(RemoveCircleSettingUserActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.slideBar = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slideBar'", SideIndexBar.class);
    target.tv_ok_right = Utils.findRequiredViewAsType(source, R.id.tv_ok_right, "field 'tv_ok_right'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    RemoveCircleSettingUserActivity target = this.target;
    // A second unbind throws rather than passing silently; target is nulled first so this object
    // no longer holds the activity or its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.slideBar = null;
    target.tv_ok_right = null;
    target.etSearch = null;
  }
}
