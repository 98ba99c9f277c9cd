package com.ja.openchat.ui.found;

import com.zy.openchat.core.model.circle.MediaInfo;

import java.util.ArrayList;

public interface PostCircleMediaCallback {
    /**
     * Receives the media chosen for the post.
     */
    void onSuccess(ArrayList<MediaInfo> beans);

    /**
     * Called when choosing media is cancelled.
     */
    void onCancle();
}
