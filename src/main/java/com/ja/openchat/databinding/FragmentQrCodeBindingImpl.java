/*
 * Fills the QR code screen from a QrCodeModel: a user name, a bitmap image, a labelled phone
 * number and save and share click commands. Three observable fields of the model, myBitmap,
 * phoneNumber and userName, each own a listener slot and a dirty bit. The model reference has bit
 * 0x8 and a full invalidate has bit 0x10. setViewModel and the onChange handlers only set bits and
 * request a rebind. executeBindings then recomputes and writes only the views whose mask overlaps
 * the collected bits.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentQrCodeBindingImpl extends FragmentQrCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with no binding expression are looked up by ID into indices 8 to 13; indices 0 to
        // 7 are the tagged views that have binding expressions.
        sViewsWithIds.put(R.id.fl_qr_content, 8);
        sViewsWithIds.put(R.id.rl_info, 9);
        sViewsWithIds.put(R.id.header_image_view, 10);
        sViewsWithIds.put(R.id.qr_desc, 11);
        sViewsWithIds.put(R.id.ll_logo, 12);
        sViewsWithIds.put(R.id.title_bar, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;

    public FragmentQrCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentQrCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observable fields, registered in slots 0 (myBitmap), 1 (phoneNumber)
        // and 2 (userName).
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[8]
            , (com.ja.openchat.views.UserAvatarView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.ja.openchat.views.TopNavigationBar) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvName.setTag(null);
        this.tvSave.setTag(null);
        this.tvShare.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is included in every mask in executeBindings, so this forces every view
                // to be rewritten.
                mDirtyFlags = 0x10L;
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
        // Variable id 3 is the viewModel variable; other ids return false.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.QrCodeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ja.openchat.viewmodels.QrCodeModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask, so a new model refreshes all views and moves all three
            // listeners onto the new model's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateRegistration in executeBindings, and each
        // handler reacts only to fieldId 0 (the whole field changed) by setting that field's bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMyBitmap((androidx.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMyBitmap(androidx.databinding.ObservableField<android.graphics.Bitmap> ViewModelMyBitmap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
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
        // Taking and clearing the bits under the lock lets changes made while views update set
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneNumberGetViewModelTvPhoneCharSequenceTvPhone = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
        android.graphics.Bitmap viewModelMyBitmapGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        androidx.databinding.ObservableField<android.graphics.Bitmap> viewModelMyBitmap = null;
        java.lang.String viewModelTvPhone = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand ViewModelSaveOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand ViewModelShareOnClickCommand = null;
        com.ja.openchat.viewmodels.QrCodeModel viewModel = mViewModel;
        java.lang.String viewModelUserNameGet = null;

        // 0x1f covers all five bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The commands depend only on the model reference, so mask 0x18 (model or full
            // invalidate) leaves them alone when only a field changes.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveOnClickCommand
                        ViewModelSaveOnClickCommand = viewModel.saveOnClickCommand;
                        // read viewModel.shareOnClickCommand
                        ViewModelShareOnClickCommand = viewModel.shareOnClickCommand;
                    }
            }
            // 0x19 is the bitmap bit plus 0x18. Example: if only phoneNumber fires, the flags are
            // 0x2; 0x2 & 0x19 is 0, so this block is skipped, while 0x2 & 0x1a is 0x2 and the
            // phone block runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.myBitmap
                        viewModelMyBitmap = viewModel.myBitmap;
                    }
                    // Moves slot 0 onto the current myBitmap field; if the field is null, no field
                    // feeds the slot.
                    updateRegistration(0, viewModelMyBitmap);


                    if (viewModelMyBitmap != null) {
                        // read viewModel.myBitmap.get()
                        viewModelMyBitmapGet = viewModelMyBitmap.get();
                    }
            }
            // The phone text is the fixed prefix literal joined to phoneNumber.get(); if the model
            // or the field is null, Java string concatenation yields the prefix followed by
            // "null".
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.phoneNumber;
                    }
                    updateRegistration(1, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read viewModel.phoneNumber.get()
                        viewModelPhoneNumberGetViewModelTvPhoneCharSequenceTvPhone = viewModelPhoneNumber.get();
                    }


                    // read ("手机号：") + (viewModel.phoneNumber.get())
                    viewModelTvPhone = ("手机号：") + (viewModelPhoneNumberGetViewModelTvPhoneCharSequenceTvPhone);
            }
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    // Registers slot 2 so that later userName changes reach
                    // onChangeViewModelUserName.
                    updateRegistration(2, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The user name is written to mboundView1 (index 1), not to tvName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Receives the Bitmap itself, or null when the model or the field is null.
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.mboundView3, viewModelMyBitmapGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The save command is attached to both mboundView6 and tvSave, and the share command
            // to both mboundView7 and tvShare, so the icon and the label run the same command;
            // with a null model both commands are null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, ViewModelSaveOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, ViewModelShareOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSave, ViewModelSaveOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvShare, ViewModelShareOnClickCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // tvName receives the labelled phone string built above, not the user name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelTvPhone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.myBitmap
        flag 1 (0x2L): viewModel.phoneNumber
        flag 2 (0x4L): viewModel.userName
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
