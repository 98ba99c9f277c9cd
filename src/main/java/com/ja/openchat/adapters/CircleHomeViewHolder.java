/*
 * Holds the video player views of one circle feed row, finding them once when the holder is built
 * and storing itself as the row view's tag so code holding only the view can reach these fields.
 */
package com.ja.openchat.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.CirclePrepareView;

public class CircleHomeViewHolder extends BaseViewHolder {
    public FrameLayout mPlayerContainer;
    public CirclePrepareView mPrepareView;
    public View player_container_wrapper;
    public ImageView mThumb;

    public CircleHomeViewHolder(View rootView) {
        super(rootView);
        mPlayerContainer = findView(R.id.player_container);
        mPrepareView = findView(R.id.prepare_view);
        if(mPrepareView != null){
            // The thumbnail is found inside the prepare view, so it stays null when the layout has
            // no prepare view.
            mThumb = mPrepareView.findViewById(R.id.thumb);
        }

        player_container_wrapper = findView(R.id.player_container_wrapper);

        itemView.setTag(this);
    }
}
