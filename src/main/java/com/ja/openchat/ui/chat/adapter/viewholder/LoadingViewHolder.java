/*
 * A plain RecyclerView holder that only wraps the given item view.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
