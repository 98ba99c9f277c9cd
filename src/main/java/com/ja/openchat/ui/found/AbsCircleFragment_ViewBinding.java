/*
 * Butter Knife binding for AbsCircleFragment. The constructor finds the recycler and refresh views
 * in the given root and assigns them to the fragment's fields. unbind clears those fields again,
 * and it may run only once per binding.
 */
package com.ja.openchat.ui.found;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class AbsCircleFragment_ViewBinding implements Unbinder {
    private AbsCircleFragment target;

    public AbsCircleFragment_ViewBinding(AbsCircleFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AbsCircleFragment target = this.target;
        // A second unbind throws, because the target reference was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
