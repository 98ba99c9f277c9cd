/*
 * Wires PostCircleActivity's fields to views in its layout and routes clicks on five views to the
 * activity's single onClick. Each click goes through Butterknife's DebouncingOnClickListener, so
 * rapid repeat taps are dropped. Lookups use findRequiredView, which throws if an id is absent, so
 * the layout must contain every id named here. Each clickable view is also kept in a private
 * field, because unbind clears the activity's fields first and still needs these references to
 * remove the listeners. After unbind the object is spent, and a second call throws.
 */
package com.ja.openchat.ui.found;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class PostCircleActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is how a repeated unbind is detected.
   */
  private PostCircleActivity target;

  private View addUserBtnClickView;
  private View fouceBtnClickView;
  private View topicBtnClickView;
  private View whoLookBtnClickView;
  private View locationBtnClickView;

  @UiThread
  public PostCircleActivity_ViewBinding(PostCircleActivity target) {
    // Searches from the window's decor view, so the activity's content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostCircleActivity_ViewBinding(final PostCircleActivity target, View source) {
    this.target = target;

    target.post_content = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'post_content'", EditText.class);
    target.photos_view_group = Utils.findRequiredViewAsType(source, R.id.photos_view_group, "field 'photos_view_group'", RecyclerView.class);
    target.user_view_group = Utils.findRequiredViewAsType(source, R.id.user_view_group, "field 'user_view_group'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_user_btn, "field 'add_user_btn' and method 'onClick'");
    // add_user_btn is stored as a plain View, so it needs no castView check, unlike fouceBtn and
    // topicBtn below.
    target.add_user_btn = view;
    addUserBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.who_look_tx = Utils.findRequiredViewAsType(source, R.id.who_look_tx, "field 'who_look_tx'", TextView.class);
    target.title_look = Utils.findRequiredViewAsType(source, R.id.title_look, "field 'title_look'", TextView.class);
    target.location_tx = Utils.findRequiredViewAsType(source, R.id.location_tx, "field 'location_tx'", TextView.class);
    target.tv_ok_right = Utils.findRequiredViewAsType(source, R.id.tv_ok_right, "field 'tv_ok_right'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fouceBtn, "field 'fouceBtn' and method 'onClick'");
    // castView checks that the found view is a TextView and throws if it is not.
    target.fouceBtn = Utils.castView(view, R.id.fouceBtn, "field 'fouceBtn'", TextView.class);
    fouceBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topicBtn, "field 'topicBtn' and method 'onClick'");
    target.topicBtn = Utils.castView(view, R.id.topicBtn, "field 'topicBtn'", TextView.class);
    topicBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // who_look_btn and location_btn have no activity field; they are looked up only to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.who_look_btn, "method 'onClick'");
    whoLookBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_btn, "method 'onClick'");
    locationBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.post_content = null;
    target.photos_view_group = null;
    target.user_view_group = null;
    target.add_user_btn = null;
    target.who_look_tx = null;
    target.title_look = null;
    target.location_tx = null;
    target.tv_ok_right = null;
    target.fouceBtn = null;
    target.topicBtn = null;

    // Listeners are detached through the saved click views, since the activity fields were just
    // nulled and two of these views never had one.
    addUserBtnClickView.setOnClickListener(null);
    addUserBtnClickView = null;
    fouceBtnClickView.setOnClickListener(null);
    fouceBtnClickView = null;
    topicBtnClickView.setOnClickListener(null);
    topicBtnClickView = null;
    whoLookBtnClickView.setOnClickListener(null);
    whoLookBtnClickView = null;
    locationBtnClickView.setOnClickListener(null);
    locationBtnClickView = null;
  }
}
