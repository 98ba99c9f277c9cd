// Stand-in for PhotoView (com.github.chrisbanes.photoview): only the members that OpenChat calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap's place within the shown photo, from 0 to 1. */
    void onPhotoTap(ImageView view, float x, float y);
}
