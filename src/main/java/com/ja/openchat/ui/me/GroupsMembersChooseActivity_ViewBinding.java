/*
 * Finds the four views of GroupsMembersChooseActivity under a root view, assigns them to its
 * package-visible fields, and clears those fields again on unbind.
 */
package com.ja.openchat.ui.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.SideIndexBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class GroupsMembersChooseActivity_ViewBinding implements Unbinder {
   private GroupsMembersChooseActivity target;

   public GroupsMembersChooseActivity_ViewBinding(GroupsMembersChooseActivity target) {
      // Uses the window's decor view as the search root for the whole activity.
      this(target, target.getWindow().getDecorView());
   }

   public GroupsMembersChooseActivity_ViewBinding(GroupsMembersChooseActivity target, View source) {
      this.target = target;

      // findRequiredViewAsType throws if an id is missing or has another view type, and names the
      // field in the message.
      target.all_check_box = Utils.findRequiredViewAsType(source, R.id.all_check_box, "field 'all_check_box'", CheckBox.class);
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
      target.slideBar = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slideBar'", SideIndexBar.class);
      target.tv_ok_right = Utils.findRequiredViewAsType(source, R.id.tv_ok_right, "field 'tv_ok_right'", TextView.class);
   }

   @Override
   public void unbind() {
      GroupsMembersChooseActivity target = this.target;
      // A second unbind throws instead of nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.all_check_box = null;
      target.recyclerView = null;
      target.slideBar = null;
      target.tv_ok_right = null;
   }
}
