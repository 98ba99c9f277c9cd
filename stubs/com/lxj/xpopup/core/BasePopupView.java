// Stand-in for XPopup (com.lxj.xpopup): only the members that OpenChat calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.KeyboardUtils;

/**
 * A popup: the subclass's layout (getImplLayoutId) inflated into this view, shown in a full-window Dialog over an
 * optional shade. initPopupContent() and onCreate() run before the first show (and again after a destroy),
 * onShow() on each show, onDismiss() on each dismiss, onDestroy() when destroyed on dismiss or with the activity.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private Dialog dialog;
    private boolean created;
    private Runnable afterDismiss;
    private LifecycleEventObserver lifecycleObserver;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setClickable(true); // taps inside the popup don't reach the shade behind it
    }

    /** The layout shown in the popup; 0 when the subclass builds its content in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        }
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    /** Size rules, in px; 0 means none. */
    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /** Where this kind of popup sits in the window. */
    LayoutParams popupLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
    }

    /** This kind of popup's way in. */
    void animateIn() {
        setAlpha(0f);
        // This is a fixed 200 ms fade. XPopup takes the duration from its builder settings and
        // plays the animation chosen by popupAnimation.
        animate().alpha(1f).setDuration(200).start();
    }

    public BasePopupView show() {
        if (dialog != null) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        FrameLayout shade = new FrameLayout(getContext());
        if (popupInfo.hasShadowBg) {
            shade.setBackgroundColor(0x7F000000);
        }
        shade.setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        shade.addView(this, popupLayoutParams());
        if (popupInfo.borderRadius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), popupInfo.borderRadius);
                }
            });
            setClipToOutline(true);
        }

        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(shade);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode(popupInfo.moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        dialog.setOnDismissListener(d -> afterDismiss());
        watchLifecycle();
        dialog.show();

        // Any value other than NoAnimation gets this class's own entrance: a fade, or the slide in
        // BottomPopupView. The specific PopupAnimation that was asked for is not used.
        if (popupInfo.popupAnimation != PopupAnimation.NoAnimation) {
            animateIn();
        }
        onShow();
        if (popupInfo.autoOpenSoftInput) {
            EditText editText = firstEditText(this);
            if (editText != null) {
                KeyboardUtils.showSoftInput(editText);
            }
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            KeyboardUtils.hideSoftInput(this);
            // The dialog closes at once with no exit animation. XPopup plays the popup's dismiss
            // animation first and only then calls onDismiss and the dismissWith runnable.
            dialog.dismiss();
        }
    }

    /** Dismisses, then runs runnable. */
    public void dismissWith(Runnable runnable) {
        afterDismiss = runnable;
        dismiss();
    }

    public boolean isShow() {
        return dialog != null;
    }

    public boolean isDismiss() {
        return dialog == null;
    }

    private void afterDismiss() {
        dialog = null;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (afterDismiss != null) {
            Runnable runnable = afterDismiss;
            afterDismiss = null;
            runnable.run();
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    private void watchLifecycle() {
        if (lifecycleObserver == null && getContext() instanceof LifecycleOwner) {
            lifecycleObserver = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismiss();
                    destroy();
                }
            };
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(lifecycleObserver);
        }
    }

    /** Lets go of the content; a later show() builds it again. */
    private void destroy() {
        if (lifecycleObserver != null) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
        if (created) {
            created = false;
            onDestroy();
            removeAllViews();
        }
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, getPopupWidth(), getMaxWidth()),
                limit(heightMeasureSpec, getPopupHeight(), getMaxHeight()));
    }

    private static int limit(int spec, int size, int max) {
        int mode = MeasureSpec.getMode(spec);
        int available = mode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(spec);
        if (size > 0) {
            return MeasureSpec.makeMeasureSpec(Math.min(size, available), MeasureSpec.EXACTLY);
        }
        if (max > 0 && max < available) {
            return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        return spec;
    }
}
