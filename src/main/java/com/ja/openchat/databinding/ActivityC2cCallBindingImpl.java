/*
 * Concrete binding for activity_c2c_call. A static table maps 24 view ids to slots 1–24 of a
 * bindings array, slot 0 holds the root FrameLayout, and the constructor casts each slot and hands
 * it to the parent's fields. The view model is only a bindable variable: setting it marks a dirty
 * flag and schedules a rebind, but executeBindings writes nothing to the views and just clears the
 * flags. Dirty-flag reads and writes are synchronized on the binding.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class ActivityC2cCallBindingImpl extends ActivityC2cCallBinding  {

    /**
     * No included layouts, so mapBindings fills no include slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are slots in the bindings array. Slot 0 is the root, which is
     * why mapBindings is asked for 25 entries: 24 ids plus the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bkImageView, 1);
        sViewsWithIds.put(R.id.iv_bar_back, 2);
        sViewsWithIds.put(R.id.voiceCallLayout, 3);
        sViewsWithIds.put(R.id.voiceCallHeaderImageView, 4);
        sViewsWithIds.put(R.id.voiceCallDisplaynameText, 5);
        sViewsWithIds.put(R.id.voiceCallStateText, 6);
        sViewsWithIds.put(R.id.voiceCallTimeText, 7);
        sViewsWithIds.put(R.id.videoCallLayout, 8);
        sViewsWithIds.put(R.id.videoCallBigVideoView, 9);
        sViewsWithIds.put(R.id.videoCall_SmallVideoView, 10);
        sViewsWithIds.put(R.id.videoCallHeaderImageView, 11);
        sViewsWithIds.put(R.id.videoCallDisplaynameText, 12);
        sViewsWithIds.put(R.id.videoCallStateText, 13);
        sViewsWithIds.put(R.id.videoCallTimeText, 14);
        sViewsWithIds.put(R.id.toolbarAudioLayout, 15);
        sViewsWithIds.put(R.id.toolbarAudioMute, 16);
        sViewsWithIds.put(R.id.toolbarAudioHangup, 17);
        sViewsWithIds.put(R.id.toolbarAudioSpeaker, 18);
        sViewsWithIds.put(R.id.toolbarVideoLayout, 19);
        sViewsWithIds.put(R.id.toolbarVideoToggleCamera, 20);
        sViewsWithIds.put(R.id.toolbarVideoHangup, 21);
        sViewsWithIds.put(R.id.toolbarIncomingLayout, 22);
        sViewsWithIds.put(R.id.toolbarIncomingHangup, 23);
        sViewsWithIds.put(R.id.toolbarIncomingAccept, 24);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings walks the root's view tree; any view it does not find leaves its slot null in
     * the array.
     */
    public ActivityC2cCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityC2cCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical order, so slots jump: toolbarAudioHangup gets
        // bindings[17] and toolbarAudioLayout gets bindings[15]. A cast that does not match the
        // view at its slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (com.ja.openchat.views.UserAvatarView) bindings[11]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (com.ja.openchat.views.UserAvatarView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag; setRootTag then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2, replacing the all-ones field initializer, and schedules the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings acts on
                // neither bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Example: right after construction the flags are 0x2, so this returns true until
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel (3) is accepted. BR.viewmodel (5) is a different id, so it returns
        // false and sets nothing. A non-null value of another class throws ClassCastException.
        if (com.ja.openchat.BR.viewModel == variableId) {
            setViewModel((com.ja.openchat.viewmodels.C2CActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed and still marks flag 0x1 dirty.
     */
    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.C2CActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable property before scheduling the rebind.
        notifyPropertyChanged(com.ja.openchat.BR.viewModel);
        super.requestRebind();
    }

    /**
     * The local field count is 0, so no observable is registered and there is nothing to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written from the model here, so a rebind only clears the flags;
        // hasPendingBindings then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
