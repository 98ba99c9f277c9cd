// Stand-in for DKPlayer (com.dueeeke.videoplayer): only the members that OpenChat calls.
package com.dueeeke.videoplayer.render;

import android.media.MediaPlayer;
import android.view.View;

/** The view a VideoView's MediaPlayer draws into. */
public interface IRenderView {
    void attachToPlayer(MediaPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    View getView();

    void release();
}
