/*
 * Abstract binding for R.layout.activity_c2c_call: 24 final fields hold the layout's views with
 * ids, and a bindable C2CActivityViewModel is read through getViewModel and set through the
 * abstract setViewModel. The static inflate methods inflate that layout, and the bind methods wrap
 * a view already inflated from it. Both go through DataBindingUtil's default component and cast
 * the result to this type. A subclass fills the fields by passing views to the constructor in its
 * fixed parameter order.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public abstract class ActivityC2cCallBinding extends ViewDataBinding {
    /**
     * Filled from slot 1 of the Impl's bindings array.
     */
    @NonNull
    public final android.widget.ImageView bkImageView;

    /**
     * The layout id is iv_bar_back; the Impl passes slot 2.
     */
    @NonNull
    public final android.widget.ImageView ivBarBack;

    /**
     * Filled from slot 17, though it comes third here: slot numbers do not follow this
     * alphabetical order.
     */
    @NonNull
    public final android.widget.ImageView toolbarAudioHangup;

    @NonNull
    public final android.widget.LinearLayout toolbarAudioLayout;

    @NonNull
    public final android.widget.ImageView toolbarAudioMute;

    @NonNull
    public final android.widget.ImageView toolbarAudioSpeaker;

    @NonNull
    public final android.widget.ImageView toolbarIncomingAccept;

    @NonNull
    public final android.widget.ImageView toolbarIncomingHangup;

    @NonNull
    public final android.widget.LinearLayout toolbarIncomingLayout;

    @NonNull
    public final android.widget.ImageView toolbarVideoHangup;

    @NonNull
    public final android.widget.LinearLayout toolbarVideoLayout;

    @NonNull
    public final android.widget.ImageView toolbarVideoToggleCamera;

    @NonNull
    public final android.widget.FrameLayout videoCallBigVideoView;

    @NonNull
    public final android.widget.TextView videoCallDisplaynameText;

    /**
     * A custom UserAvatarView, not an ImageView, so the Impl's cast must use that class.
     */
    @NonNull
    public final com.ja.openchat.views.UserAvatarView videoCallHeaderImageView;

    @NonNull
    public final android.widget.FrameLayout videoCallLayout;

    /**
     * The layout id is videoCall_SmallVideoView, with an underscore; the Impl passes slot 10.
     */
    @NonNull
    public final android.widget.FrameLayout videoCallSmallVideoView;

    @NonNull
    public final android.widget.TextView videoCallStateText;

    @NonNull
    public final android.widget.TextView videoCallTimeText;

    @NonNull
    public final android.widget.TextView voiceCallDisplaynameText;

    @NonNull
    public final com.ja.openchat.views.UserAvatarView voiceCallHeaderImageView;

    @NonNull
    public final android.widget.LinearLayout voiceCallLayout;

    @NonNull
    public final android.widget.TextView voiceCallStateText;

    @NonNull
    public final android.widget.TextView voiceCallTimeText;

    /**
     * Written by the Impl's setViewModel; null until then.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.C2CActivityViewModel mViewModel;

    /**
     * View parameters follow the fields' alphabetical order. A subclass must pass each view in its
     * position with the matching type, because swapped arguments of the same type compile but land
     * in the wrong fields.
     */
    protected ActivityC2cCallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView bkImageView
        , android.widget.ImageView ivBarBack
        , android.widget.ImageView toolbarAudioHangup
        , android.widget.LinearLayout toolbarAudioLayout
        , android.widget.ImageView toolbarAudioMute
        , android.widget.ImageView toolbarAudioSpeaker
        , android.widget.ImageView toolbarIncomingAccept
        , android.widget.ImageView toolbarIncomingHangup
        , android.widget.LinearLayout toolbarIncomingLayout
        , android.widget.ImageView toolbarVideoHangup
        , android.widget.LinearLayout toolbarVideoLayout
        , android.widget.ImageView toolbarVideoToggleCamera
        , android.widget.FrameLayout videoCallBigVideoView
        , android.widget.TextView videoCallDisplaynameText
        , com.ja.openchat.views.UserAvatarView videoCallHeaderImageView
        , android.widget.FrameLayout videoCallLayout
        , android.widget.FrameLayout videoCallSmallVideoView
        , android.widget.TextView videoCallStateText
        , android.widget.TextView videoCallTimeText
        , android.widget.TextView voiceCallDisplaynameText
        , com.ja.openchat.views.UserAvatarView voiceCallHeaderImageView
        , android.widget.LinearLayout voiceCallLayout
        , android.widget.TextView voiceCallStateText
        , android.widget.TextView voiceCallTimeText) {
        // The base class keeps the component and root. The Impl passes 0 local fields because it
        // tracks nothing observable.
        super(_bindingComponent, _root, _localFieldCount);
        this.bkImageView = bkImageView;
        this.ivBarBack = ivBarBack;
        this.toolbarAudioHangup = toolbarAudioHangup;
        this.toolbarAudioLayout = toolbarAudioLayout;
        this.toolbarAudioMute = toolbarAudioMute;
        this.toolbarAudioSpeaker = toolbarAudioSpeaker;
        this.toolbarIncomingAccept = toolbarIncomingAccept;
        this.toolbarIncomingHangup = toolbarIncomingHangup;
        this.toolbarIncomingLayout = toolbarIncomingLayout;
        this.toolbarVideoHangup = toolbarVideoHangup;
        this.toolbarVideoLayout = toolbarVideoLayout;
        this.toolbarVideoToggleCamera = toolbarVideoToggleCamera;
        this.videoCallBigVideoView = videoCallBigVideoView;
        this.videoCallDisplaynameText = videoCallDisplaynameText;
        this.videoCallHeaderImageView = videoCallHeaderImageView;
        this.videoCallLayout = videoCallLayout;
        this.videoCallSmallVideoView = videoCallSmallVideoView;
        this.videoCallStateText = videoCallStateText;
        this.videoCallTimeText = videoCallTimeText;
        this.voiceCallDisplaynameText = voiceCallDisplaynameText;
        this.voiceCallHeaderImageView = voiceCallHeaderImageView;
        this.voiceCallLayout = voiceCallLayout;
        this.voiceCallStateText = voiceCallStateText;
        this.voiceCallTimeText = voiceCallTimeText;
    }

    /**
     * The Impl stores the model, sets dirty flag 0x1, notifies BR.viewModel and requests a rebind.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.C2CActivityViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.C2CActivityViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses DataBindingUtil's default component, which is null unless the app has set one.
     */
    @NonNull
    public static ActivityC2cCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityC2cCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params, and the view is returned
        // unattached.
        return ViewDataBinding.<ActivityC2cCallBinding>inflateInternal(inflater, R.layout.activity_c2c_call, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityC2cCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityC2cCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the inflated root gets no layout params from a container.
        return ViewDataBinding.<ActivityC2cCallBinding>inflateInternal(inflater, R.layout.activity_c2c_call, null, false, component);
    }

    /**
     * For a view already inflated from activity_c2c_call, e.g. through setContentView.
     */
    public static ActivityC2cCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityC2cCallBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for this layout id is an ActivityC2cCallBinding.
        return (ActivityC2cCallBinding)bind(component, view, R.layout.activity_c2c_call);
    }
}
