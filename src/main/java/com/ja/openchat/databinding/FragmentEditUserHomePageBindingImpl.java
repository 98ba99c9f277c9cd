/*
 * Keeps the edit-profile screen's views in step with an EditHomePageViewModel: the avatar view,
 * the nickname text and the signature text follow three observable fields, and click and
 * long-click handlers come from the model's commands. Changes set bits in mDirtyFlags, from
 * setViewModel, from invalidateAll, or from onFieldChange when a registered observable reports a
 * change. requestRebind then leads to executeBindings, which takes and clears those bits and
 * refreshes only the views whose masks overlap them. executeBindings also re-registers each
 * observable it reads, so the local ids 0 to 2 in onFieldChange must match the ids it uses with
 * updateRegistration.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ja.openchat.R;

public class FragmentEditUserHomePageBindingImpl extends FragmentEditUserHomePageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives the title bar a fixed slot, 7, in the array that mapBindings fills, so the
        // constructor can fetch it by index even though no expression binds to it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.ja.openchat.views.UserAvatarView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final com.ja.openchat.views.JustifyTextView mboundView6;

    public FragmentEditUserHomePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, hold the views used below, with the title bar at index 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEditUserHomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observables this binding can watch, one each for userName,
        // userAvatar and userSignature, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.ja.openchat.views.TopNavigationBar) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Every bit is set here until invalidateAll, just below, narrows the flags to the
        // full-rebind bit.
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to find the view, so the tag
        // is free again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.ja.openchat.views.UserAvatarView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.ja.openchat.views.JustifyTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvNick.setTag(null);
        // Ties the root view to this binding so the binding can later be looked up from that view.
        setRootTag(root);
        // Schedules the first pass; with no view model set yet, every adapter receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 4 is set, yet every mask tested in executeBindings (0x1f, 0x19, 0x18,
                // 0x1a, 0x1c) contains 0x10, so this one bit makes every branch run; for example
                // 0x10 & 0x19 is 0x10, not zero.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; sIncludes is null, so there are no included layouts
            // whose state would also need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the viewModel variable, the same id that setViewModel passes to
        // notifyPropertyChanged; an object of another type here throws ClassCastException.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.EditHomePageViewModel) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.EditHomePageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 marks the model itself as replaced; every mask in executeBindings includes
            // 0x8, so a new model refreshes all views and re-registers its three observables. Null
            // is accepted, and then every adapter receives null.
            mDirtyFlags |= 0x8L;
        }
        // Lets anything observing this binding's viewModel property learn of the swap.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateRegistration in executeBindings: 0 for
        // userName, 1 for userAvatar, 2 for userSignature. An unknown id returns false and causes
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserAvatar((androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo>) object, fieldId);
            case 2 :
                return onChangeViewModelUserSignature((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
            // Field id 0 is the whole-value change that ObservableField.set reports; other ids are
            // ignored so they do not trigger a rebind.
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        return false;
    }
    private boolean onChangeViewModelUserAvatar(androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo> ViewModelUserAvatar, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        return false;
    }
    private boolean onChangeViewModelUserSignature(androidx.databinding.ObservableField<java.lang.String> ViewModelUserSignature, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives while the views
        // are being updated sets fresh bits and is handled on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zy.openchat.core.model.user.UserInfo viewModelUserAvatarGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelNickOnClickCommand = null;
        java.lang.String viewModelUserSignatureGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelHeaderOnClickCommand = null;
        androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo> viewModelUserAvatar = null;
        com.ja.openchat.viewmodels.EditHomePageViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSignatureOnClickCommand = null;
        java.lang.String viewModelUserNameGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelNickOnLongClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserSignature = null;

        // 0x1f is the union of all five flags, so this block is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines userName (0x1), the model (0x8) and the full-rebind bit (0x10); a
            // change to the name alone gives 0x1 & 0x19 = 0x1 and reruns only this read and the
            // tvNick text update.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    // Registering even a null field drops the listener on any previous model's
                    // userName, so an old model can no longer mark this binding dirty.
                    updateRegistration(0, viewModelUserName);
                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            // The commands are plain fields, not observables, so they are read again only when the
            // model changes or everything is invalidated (0x18).
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.nickOnClickCommand
                        viewModelNickOnClickCommand = viewModel.nickOnClickCommand;
                        // read viewModel.headerOnClickCommand
                        viewModelHeaderOnClickCommand = viewModel.headerOnClickCommand;
                        // read viewModel.signatureOnClickCommand
                        viewModelSignatureOnClickCommand = viewModel.signatureOnClickCommand;
                        // read viewModel.nickOnLongClickCommand
                        viewModelNickOnLongClickCommand = viewModel.nickOnLongClickCommand;
                    }
            }
            // 0x1a adds the avatar bit 0x2 to the model and full-rebind bits.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.userAvatar
                        viewModelUserAvatar = viewModel.userAvatar;
                    }
                    updateRegistration(1, viewModelUserAvatar);
                    if (viewModelUserAvatar != null) {
                        // read viewModel.userAvatar.get()
                        viewModelUserAvatarGet = viewModelUserAvatar.get();
                    }
            }
            // 0x1c adds the signature bit 0x4; for example, userSignature.set(...) makes
            // dirtyFlags 0x4, so of all the writes below only the signature text on mboundView6 is
            // redone.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.userSignature
                        viewModelUserSignature = viewModel.userSignature;
                    }
                    updateRegistration(2, viewModelUserSignature);
                    if (viewModelUserSignature != null) {
                        // read viewModel.userSignature.get()
                        viewModelUserSignatureGet = viewModelUserSignature.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The avatar view is given the whole UserInfo held in userAvatar.
            com.ja.openchat.views.viewadapters.UserAvatarViewAdapter.setUserAvatar(this.mboundView1, viewModelUserAvatarGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The avatar and mboundView2 share the header command, mboundView3 and tvNick share
            // the nickname command, and mboundView5 and mboundView6 share the signature command;
            // only tvNick also gets a long-click command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelHeaderOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelHeaderOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelNickOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelSignatureOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelSignatureOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.tvNick, viewModelNickOnLongClickCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvNick, viewModelNickOnClickCommand, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, viewModelUserSignatureGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.tvNick, viewModelUserNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.userAvatar
        flag 2 (0x4L): viewModel.userSignature
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
