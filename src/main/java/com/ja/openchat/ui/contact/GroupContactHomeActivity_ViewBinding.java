/*
 * Binds the four views that GroupContactHomeActivity declares with @BindView. The constructor
 * looks up each id under source and assigns the typed view to the field, and unbind clears the
 * fields again, which is allowed only once.
 */
package com.ja.openchat.ui.contact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.CustomEditText;

public class GroupContactHomeActivity_ViewBinding implements Unbinder {
    private GroupContactHomeActivity target;

    public GroupContactHomeActivity_ViewBinding(GroupContactHomeActivity target) {
        // Uses the window's decor view as root, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public GroupContactHomeActivity_ViewBinding(GroupContactHomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CustomEditText.class);
        target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.userRecyclerView, "field 'userRecyclerView'", RecyclerView.class);
        target.tv_ok_right = Utils.findRequiredViewAsType(source, R.id.tv_ok_right, "field 'tv_ok_right'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupContactHomeActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.etSearch = null;
        target.userRecyclerView = null;
        target.tv_ok_right = null;
    }
}
