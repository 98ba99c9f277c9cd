/*
 * Finds the tab bar, pager and title view of LatestCallActivity and assigns them to its fields;
 * unbind nulls those fields and may run only once.
 */
package com.ja.openchat.ui.me;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;

public class LatestCallActivity_ViewBinding implements Unbinder {
   private LatestCallActivity target;

   public LatestCallActivity_ViewBinding(LatestCallActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   public LatestCallActivity_ViewBinding(LatestCallActivity target, View source) {
      this.target = target;

      // Each lookup throws if the layout lacks the id or the view there has another type.
      target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
      target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
      target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", AppCompatTextView.class);
   }

   @Override
   public void unbind() {
      LatestCallActivity target = this.target;
      // A second unbind throws instead of nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tablayout = null;
      target.viewPager = null;
      target.tvBarTitle = null;
   }
}
