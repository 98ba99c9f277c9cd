// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): only the members that OpenChat calls.
package io.agora.rtc.video;

import android.view.View;

/** Where one user's video is shown. */
public class VideoCanvas {

    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode = RENDER_MODE_HIDDEN;
    public int uid;

    public VideoCanvas(View view) {
        this.view = view;
    }
}
