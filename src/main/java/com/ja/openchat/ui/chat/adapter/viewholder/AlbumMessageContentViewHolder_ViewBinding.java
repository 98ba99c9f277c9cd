/*
 * Binds the album holder's grid and caption views onto its fields after the parent binding has
 * run, and clears them in unbind. A second unbind throws IllegalStateException.
 * findRequiredViewAsType fails when a view is missing from the layout or has another type.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ja.openchat.R;

public class AlbumMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
    private AlbumMessageContentViewHolder target;

    public AlbumMessageContentViewHolder_ViewBinding(AlbumMessageContentViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.albumGrid = Utils.findRequiredViewAsType(source, R.id.albumGrid, "field 'albumGrid'", GridLayout.class);
        target.imageContentTextView = Utils.findRequiredViewAsType(source, R.id.imageContentTextView, "field 'imageContentTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumMessageContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.albumGrid = null;
        target.imageContentTextView = null;
        super.unbind();
    }
}
