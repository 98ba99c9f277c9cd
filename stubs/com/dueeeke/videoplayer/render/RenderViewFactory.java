// Stand-in for DKPlayer (com.dueeeke.videoplayer): only the members that OpenChat calls.
package com.dueeeke.videoplayer.render;

import android.content.Context;

/** Makes the render view for VideoView.setRenderViewFactory. */
public abstract class RenderViewFactory {
    public abstract IRenderView createRenderView(Context context);
}
