/*
 * Binds a CircleSettingUserActivity to its views: the constructor finds the recycler view and side
 * index bar and writes them into the activity's fields. It also sets the add and remove buttons to
 * call the activity's onClick. The two button views are kept in fields so that unbind can detach
 * their listeners later. unbind may run only once, and afterwards the activity's view fields are
 * null.
 */
package com.ja.openchat.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.SideIndexBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CircleSettingUserActivity_ViewBinding implements Unbinder {
    private CircleSettingUserActivity target;

    private View view7f090059;
    private View view7f09047c;

    public CircleSettingUserActivity_ViewBinding(CircleSettingUserActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set; each required lookup throws if its id is absent.
        this(target, target.getWindow().getDecorView());
    }

    public CircleSettingUserActivity_ViewBinding(final CircleSettingUserActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
        target.slideBar = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slideBar'", SideIndexBar.class);
        view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
        view7f090059 = view;
        // Both buttons route to the same onClick, which must tell them apart by the view passed
        // in; the debouncing listener drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_btn, "method 'onClick'");
        view7f09047c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CircleSettingUserActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails loudly instead of passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.slideBar = null;

        // Removing the listeners drops the anonymous listeners' hold on the activity, so the
        // buttons no longer reference it.
        view7f090059.setOnClickListener(null);
        view7f090059 = null;
        view7f09047c.setOnClickListener(null);
        view7f09047c = null;
    }
}
