/*
 * Binds the personal data layout to a PersonalDataViewModel. Five observable fields (phone, name,
 * country, avatar and signature) fill the text views and the avatar view, and seven click or
 * long-click commands are attached to rows and texts. Every observable change and every
 * setViewModel call only sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * snapshots and clears the bits, reads only the fields whose bits are set, and writes only the
 * views that depend on them. Local field ids 0 to 4 tie each registered field back to its own
 * dirty bit through onFieldChange.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentPersonalDataBindingImpl extends FragmentPersonalDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 12 to 16 are views found by id because no expression uses them. Slots 0 to 11 are
        // the views located for binding, which is why mapBindings is given 17 slots.
        sViewsWithIds.put(R.id.title_bar, 12);
        // genderBtn, genderText, birthBtn and birthText are only exposed as fields.
        // executeBindings never writes to them.
        sViewsWithIds.put(R.id.genderBtn, 13);
        sViewsWithIds.put(R.id.genderText, 14);
        sViewsWithIds.put(R.id.birthBtn, 15);
        sViewsWithIds.put(R.id.birthText, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final com.ja.openchat.views.UserAvatarView mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final com.ja.openchat.views.JustifyTextView mboundView9;

    public FragmentPersonalDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observable fields, registered below under local ids 0 to 4.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[6]
            , (com.ja.openchat.views.TopNavigationBar) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Only views with binding expressions have their tag reset. The id-only views from
        // sViewsWithIds are not touched here.
        this.countryText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (com.ja.openchat.views.UserAvatarView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.ja.openchat.views.JustifyTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.myQrcodeBtn.setTag(null);
        this.tvNick.setTag(null);
        this.tvPhone.setTag(null);
        setRootTag(root);
        // Starts with every view pending, so the first pass runs through all the texts and
        // commands even while the view model is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the flag with no property. It lies inside every mask used in
                // executeBindings (0x60, 0x61, 0x62, 0x64, 0x68 and 0x70), so it forces a full
                // rebind.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the viewModel variable. Any other id returns false, telling the caller the
        // variable was not accepted.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.PersonalDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ja.openchat.viewmodels.PersonalDataViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 marks the view model as replaced. Like 0x40, it sits in every mask, so all five
            // fields are re-read and re-registered and all commands are rebound.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts the observable back to the type registered under that slot. Slots 0, 1,
        // 2 and 4 hold String fields, and slot 3 holds a UserInfo field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCountryName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUserAvatar((androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo>) object, fieldId);
            case 4 :
                return onChangeViewModelUserSignature((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelUserPhone, int fieldId) {
        // Field id 0 is the whole-object change an ObservableField reports on set. Other ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Phone changes set 0x1, which only the 0x61 mask in executeBindings picks up.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Name changes set 0x2, read under the 0x62 mask that feeds tvNick.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCountryName(androidx.databinding.ObservableField<java.lang.String> ViewModelCountryName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Country changes set 0x4, read under the 0x64 mask that feeds countryText.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserAvatar(androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo> ViewModelUserAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Avatar changes set 0x8, read under the 0x68 mask, so only the UserAvatarView
                    // is rebound.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserSignature(androidx.databinding.ObservableField<java.lang.String> ViewModelUserSignature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Signature changes set 0x10, read under the 0x70 mask that feeds mboundView9.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock lets a change that lands mid-pass set
            // new bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userPhone = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCountryOnClickCommand = null;
        com.ja.openchat.viewmodels.PersonalDataViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserPhone = null;
        java.lang.String userName = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelNickOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        java.lang.String countryName = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelHeaderOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelNickOnLongClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCountryName = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelQrOnClickCommand = null;
        com.zy.openchat.core.model.user.UserInfo viewModelUserAvatarGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPhoneOnLongClickCommand = null;
        androidx.databinding.ObservableField<com.zy.openchat.core.model.user.UserInfo> viewModelUserAvatar = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSignatureOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserSignature = null;
        java.lang.String viewModelUserSignatureGet = null;

        // 0x7f covers all seven flags, so any pending change enters this block.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The commands are plain fields rather than observables. They are read again only when
            // the view model is replaced or all bindings are invalidated.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countryOnClickCommand
                        viewModelCountryOnClickCommand = viewModel.countryOnClickCommand;
                        // read viewModel.nickOnClickCommand
                        viewModelNickOnClickCommand = viewModel.nickOnClickCommand;
                        // read viewModel.signatureOnClickCommand
                        viewModelSignatureOnClickCommand = viewModel.signatureOnClickCommand;
                        // read viewModel.qrOnClickCommand
                        viewModelQrOnClickCommand = viewModel.qrOnClickCommand;
                        // read viewModel.phoneOnLongClickCommand
                        viewModelPhoneOnLongClickCommand = viewModel.phoneOnLongClickCommand;
                        // read viewModel.headerOnClickCommand
                        viewModelHeaderOnClickCommand = viewModel.headerOnClickCommand;
                        // read viewModel.nickOnLongClickCommand
                        viewModelNickOnLongClickCommand = viewModel.nickOnLongClickCommand;
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.userPhone
                        viewModelUserPhone = viewModel.userPhone;
                    }
                    // Registering a null field when there is no view model removes the listener
                    // held on a previous model's userPhone, so stale updates stop.
                    updateRegistration(0, viewModelUserPhone);


                    if (viewModelUserPhone != null) {
                        // read viewModel.userPhone.get()
                        userPhone = viewModelUserPhone.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    // The same pattern applies here: slot 1 watches userName and reports back as
                    // bit 0x2.
                    updateRegistration(1, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        userName = viewModelUserName.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.countryName
                        viewModelCountryName = viewModel.countryName;
                    }
                    // Slot 2 watches countryName and reports back as bit 0x4.
                    updateRegistration(2, viewModelCountryName);


                    if (viewModelCountryName != null) {
                        // read viewModel.countryName.get()
                        countryName = viewModelCountryName.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.userAvatar
                        viewModelUserAvatar = viewModel.userAvatar;
                    }
                    // Slot 3 watches userAvatar and reports back as bit 0x8.
                    updateRegistration(3, viewModelUserAvatar);


                    if (viewModelUserAvatar != null) {
                        // read viewModel.userAvatar.get()
                        viewModelUserAvatarGet = viewModelUserAvatar.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.userSignature
                        viewModelUserSignature = viewModel.userSignature;
                    }
                    // Slot 4 watches userSignature and reports back as bit 0x10.
                    updateRegistration(4, viewModelUserSignature);


                    if (viewModelUserSignature != null) {
                        // read viewModel.userSignature.get()
                        viewModelUserSignatureGet = viewModelUserSignature.get();
                    }
            }
        }
        // Each write below uses the same mask that guarded its read above. A view is therefore
        // written only in a pass that also re-read its value, and when the view model is null the
        // value written is null.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryText, countryName);
        }
        // qrOnClickCommand goes to both mboundView7 and myQrcodeBtn, and tvNick receives both a
        // long-click and a click command.
        if ((dirtyFlags & 0x60L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelHeaderOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView10, viewModelCountryOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelNickOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelQrOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, viewModelSignatureOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.myQrcodeBtn, viewModelQrOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.tvNick, viewModelNickOnLongClickCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvNick, viewModelNickOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.tvPhone, viewModelPhoneOnLongClickCommand);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // With no view model, or with an empty avatar field, setUserAvatar receives null.
            com.ja.openchat.views.viewadapters.UserAvatarViewAdapter.setUserAvatar(this.mboundView2, viewModelUserAvatarGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // mboundView9 is a JustifyTextView but is set through the standard TextView text
            // adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelUserSignatureGet);
        }
        // Example: setting userName alone leaves flags at 0x2. 0x2 & 0x62 is nonzero, so tvNick
        // gets the new name, while 0x2 masked with 0x60, 0x61, 0x64, 0x68 and 0x70 is zero each
        // time, so nothing else is touched.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNick, userName);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, userPhone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userPhone
        flag 1 (0x2L): viewModel.userName
        flag 2 (0x4L): viewModel.countryName
        flag 3 (0x8L): viewModel.userAvatar
        flag 4 (0x10L): viewModel.userSignature
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
