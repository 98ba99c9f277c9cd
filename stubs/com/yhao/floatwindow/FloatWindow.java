// Stand-in for FloatWindow (com.yhao.floatwindow): only the members that OpenChat calls. Puts a view in its own
// window over the screen (WindowManager); it can be dragged and slides back to the nearer side edge.
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class FloatWindow {

    /** Move types: the window stays put, can be dragged, or is dragged and then slides to a side edge. */
    private static final int MOVE_INACTIVE = 1;
    private static final int MOVE_SLIDE = 3;

    /**
     * Only one window exists at a time here, where the library keeps its floating windows side by
     * side under tags.
     */
    private static Window window;

    private FloatWindow() {
    }

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    public static IFloatWindow get() {
        return window;
    }

    public static void destroy() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    public static class B {
        private final Context context;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private boolean desktopShow;
        private int moveType = MOVE_SLIDE;
        private long duration = 300;
        private TimeInterpolator interpolator;
        private ViewStateListener listener;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        public B setY(int y) {
            this.y = y;
            return this;
        }

        /** Whether the window stays on screen over other apps; it is an overlay window, so it does. */
        public B setDesktopShow(boolean show) {
            // The flag is stored but never read, so the window stays up whatever is passed. In the
            // library, a window that is not set to show on the desktop is hidden when the app goes
            // to the background, and onBackToDesktop is reported.
            this.desktopShow = show;
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /** Duration and interpolator of the slide to the edge. */
        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            this.listener = listener;
            return this;
        }

        public void build() {
            // Building dismisses and replaces any earlier window here, instead of adding the new
            // one next to it.
            destroy();
            window = new Window(this);
        }
    }

    private static class Window implements IFloatWindow {
        private final B b;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private boolean added;
        private boolean showing;

        Window(B b) {
            this.b = b;
            windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = b.width;
            params.height = b.height;
            params.x = b.x;
            params.y = b.y;
            if (b.moveType != MOVE_INACTIVE) {
                b.view.setOnTouchListener(new DragListener());
            }
        }

        @Override
        public void show() {
            if (!added) {
                windowManager.addView(b.view, params);
                added = true;
            }
            b.view.setVisibility(View.VISIBLE);
            showing = true;
            if (b.listener != null) {
                b.listener.onShow();
            }
        }

        @Override
        public void hide() {
            b.view.setVisibility(View.GONE);
            showing = false;
            if (b.listener != null) {
                b.listener.onHide();
            }
        }

        @Override
        public boolean isShowing() {
            return showing;
        }

        @Override
        public View getView() {
            return b.view;
        }

        void dismiss() {
            if (added) {
                windowManager.removeView(b.view);
                added = false;
            }
            showing = false;
            if (b.listener != null) {
                b.listener.onDismiss();
            }
        }

        private void moveTo(int x, int y) {
            params.x = x;
            params.y = y;
            if (added) {
                windowManager.updateViewLayout(b.view, params);
            }
            if (b.listener != null) {
                b.listener.onPositionUpdate(x, y);
            }
        }

        private void slideToEdge() {
            int screenWidth = b.context.getResources().getDisplayMetrics().widthPixels;
            int end = params.x + b.view.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - b.view.getWidth();
            ValueAnimator animator = ValueAnimator.ofInt(params.x, end);
            animator.setDuration(b.duration);
            if (b.interpolator != null) {
                animator.setInterpolator(b.interpolator);
            }
            animator.addUpdateListener(a -> moveTo((int) a.getAnimatedValue(), params.y));
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (b.listener != null) {
                        b.listener.onMoveAnimEnd();
                    }
                }
            });
            if (b.listener != null) {
                b.listener.onMoveAnimStart();
            }
            animator.start();
        }

        private class DragListener implements View.OnTouchListener {
            private float downX;
            private float downY;
            private int startX;
            private int startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                            dragging = true;
                            moveTo(startX + (int) dx, startY + (int) dy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Only the slide type snaps to an edge here. Any other type that is not
                        // inactive just drags, where the library's back type returns the window to
                        // its starting place.
                        if (dragging && b.moveType == MOVE_SLIDE) {
                            slideToEdge();
                        }
                        break;
                    default:
                        break;
                }
                return dragging;
            }
        }
    }
}
