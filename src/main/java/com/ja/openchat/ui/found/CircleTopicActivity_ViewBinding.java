/*
 * Binds CircleTopicActivity's tabs and viewPager fields to views looked up by id, and clears them
 * again on unbind. A missing or wrongly typed view fails the lookup right away, not later on use.
 */
package com.ja.openchat.ui.found;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;

public class CircleTopicActivity_ViewBinding implements Unbinder {
  private CircleTopicActivity target;

  public CircleTopicActivity_ViewBinding(CircleTopicActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CircleTopicActivity_ViewBinding(CircleTopicActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CircleTopicActivity target = this.target;
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
  }
}
