/*
 * Butter Knife binding for UserTagsActivity. The constructor looks up four required views under
 * the given root and assigns them to the activity's fields. unbind clears those fields and drops
 * the target.
 */
package com.ja.openchat.ui.found;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class UserTagsActivity_ViewBinding implements Unbinder {

    private UserTagsActivity target;

    public UserTagsActivity_ViewBinding(UserTagsActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public UserTagsActivity_ViewBinding(UserTagsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_ok_right = Utils.findRequiredViewAsType(source, R.id.tv_ok_right, "field 'tv_ok_right'", TextView.class);
    }

    @Override
    public void unbind() {
        UserTagsActivity target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.et_name = null;
        target.recyclerView = null;
        target.tv_ok_right = null;
    }
}
