/*
 * Attaches ConversationFragment's view fields and handlers under a root view. The constructor
 * looks up each id and fails when a required view is missing or has the wrong type. It then
 * assigns the fragment's fields and attaches touch listeners and debounced click listeners, which
 * forward to the fragment's methods. Every view that gets a listener is also kept in a field of
 * this object, so unbind can detach it after clearing the fragment's references. unbind can run
 * only once.
 */
package com.ja.openchat.ui.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.ConversationInputPanel;
import com.ja.openchat.views.InputAwareLayout;
import com.ja.openchat.views.RecyclerHeaderView;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  /**
   * This field and the five below it each hold a view that received a listener, so unbind can
   * remove that listener even for views the fragment keeps no field for.
   */
  private View view7f0903a7;

  private View view7f090616;

  private View view7f090618;

  private View view7f09041b;

  private View view7f090058;

  private View view7f090151;

  public ConversationFragment_ViewBinding(final ConversationFragment target, View source) {
    this.target = target;

    View view;
    target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.rootLinearLayout, "field 'rootLinearLayout'", InputAwareLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The message list is stored in recyclerView and also gets a touch handler; the description
    // names both, so a lookup failure points at both.
    view = Utils.findRequiredView(source, R.id.msgRecyclerView, "field 'recyclerView' and method 'onTouch'");
    target.recyclerView = Utils.castView(view, R.id.msgRecyclerView, "field 'recyclerView'", RecyclerView.class);
    view7f0903a7 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The fragment's return value decides whether the touch event is consumed.
        return target.onTouch(p0, p1);
      }
    });
    target.groupSendLayout = Utils.findRequiredViewAsType(source, R.id.group_send_layout, "field 'groupSendLayout'", LinearLayout.class);
    target.titleUsers = Utils.findRequiredViewAsType(source, R.id.title_users, "field 'titleUsers'", TextView.class);
    target.reciveUsersName = Utils.findRequiredViewAsType(source, R.id.recive_users_name, "field 'reciveUsersName'", TextView.class);
    target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanelFrameLayout, "field 'inputPanel'", ConversationInputPanel.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
    target.layoutAnnouncement = Utils.findRequiredViewAsType(source, R.id.layout_announcement, "field 'layoutAnnouncement'", ConstraintLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'imgClose'", ImageView.class);
    target.multiMessageActionContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.multiMessageActionContainerLinearLayout, "field 'multiMessageActionContainerLinearLayout'", LinearLayout.class);
    target.unreadCountLinearLayout = Utils.findRequiredViewAsType(source, R.id.unreadCountLinearLayout, "field 'unreadCountLinearLayout'", LinearLayout.class);
    target.unreadCountTextView = Utils.findRequiredViewAsType(source, R.id.unreadCountTextView, "field 'unreadCountTextView'", TextView.class);
    target.unreadMentionCountTextView = Utils.findRequiredViewAsType(source, R.id.unreadMentionCountTextView, "field 'unreadMentionCountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unreadCountView, "field 'unreadCountView' and method 'onUnreadCountTextViewClick'");
    target.unreadCountView = view;
    view7f090616 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnreadCountTextViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unreadMentionCountView, "field 'unreadMentionCountView' and method 'onUnreadMentionCountTextViewClick'");
    target.unreadMentionCountView = view;
    view7f090618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnreadMentionCountTextViewClick();
      }
    });
    target.groupHintText = Utils.findRequiredViewAsType(source, R.id.group_hint_text, "field 'groupHintText'", TextView.class);
    target.recycler_header = Utils.findRequiredViewAsType(source, R.id.recycler_header, "field 'recycler_header'", RecyclerHeaderView.class);
    target.chat_secret_tip_text = Utils.findRequiredViewAsType(source, R.id.chat_secret_tip_text, "field 'chat_secret_tip_text'", TextView.class);
    // moshengLayout is typed as a plain View, so no cast is needed.
    target.moshengLayout = Utils.findRequiredView(source, R.id.moshengLayout, "field 'moshengLayout'");
    view = Utils.findRequiredView(source, R.id.pingbiUserBtn, "field 'pingbiUserBtn' and method 'onPingbiUserBtnClick'");
    target.pingbiUserBtn = Utils.castView(view, R.id.pingbiUserBtn, "field 'pingbiUserBtn'", TextView.class);
    view7f09041b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPingbiUserBtnClick();
      }
    });
    target.secretStatusView = Utils.findRequiredView(source, R.id.secret_status_view, "field 'secretStatusView'");
    target.secretStatusText = Utils.findRequiredViewAsType(source, R.id.secret_status_text, "field 'secretStatusText'", TextView.class);
    target.secretView = Utils.findRequiredView(source, R.id.secretView, "field 'secretView'");
    target.secret_title_text = Utils.findRequiredViewAsType(source, R.id.secret_title_text, "field 'secret_title_text'", TextView.class);
    // addUserBtn has a handler but no fragment field, so this object's field is the only reference
    // to it.
    view = Utils.findRequiredView(source, R.id.addUserBtn, "method 'onAddUserBtnClick'");
    view7f090058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddUserBtnClick();
      }
    });
    // contentLayout and the message list share one onTouch handler; the view passed as p0 is how
    // the handler can tell the two apart.
    view = Utils.findRequiredView(source, R.id.contentLayout, "method 'onTouch'");
    view7f090151 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's references are cleared first, so the views are no longer reachable through
    // the fragment after unbinding.
    target.rootLinearLayout = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.groupSendLayout = null;
    target.titleUsers = null;
    target.reciveUsersName = null;
    target.inputPanel = null;
    target.tvNotification = null;
    target.layoutAnnouncement = null;
    target.imgClose = null;
    target.multiMessageActionContainerLinearLayout = null;
    target.unreadCountLinearLayout = null;
    target.unreadCountTextView = null;
    target.unreadMentionCountTextView = null;
    target.unreadCountView = null;
    target.unreadMentionCountView = null;
    target.groupHintText = null;
    target.recycler_header = null;
    target.chat_secret_tip_text = null;
    target.moshengLayout = null;
    target.pingbiUserBtn = null;
    target.secretStatusView = null;
    target.secretStatusText = null;
    target.secretView = null;
    target.secret_title_text = null;

    // Listeners are removed so the views no longer hold the listener objects, which keep a
    // reference to target.
    view7f0903a7.setOnTouchListener(null);
    view7f0903a7 = null;
    view7f090616.setOnClickListener(null);
    view7f090616 = null;
    view7f090618.setOnClickListener(null);
    view7f090618 = null;
    view7f09041b.setOnClickListener(null);
    view7f09041b = null;
    view7f090058.setOnClickListener(null);
    view7f090058 = null;
    view7f090151.setOnTouchListener(null);
    view7f090151 = null;
  }
}
