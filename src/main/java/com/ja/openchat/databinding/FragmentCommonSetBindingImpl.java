/*
 * Binds a settings screen to a CommonSetViewModel. A Switch shows the view model's boolean field
 * and sends clicks to one command, and a TextView sends clicks to another. Setters and change
 * callbacks only set bits in mDirtyFlags and request a rebind, and executeBindings uses up those
 * bits to decide which views to update. The boolean field is observed through local field slot 0,
 * so a change to it reaches onFieldChange and sets bit 0x1.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentCommonSetBindingImpl extends FragmentCommonSetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Switch mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentCommonSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three mapped views: the root LinearLayout, the Switch and the TextView, at indexes 0, 1
        // and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCommonSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, used for the checked-state field.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Switch) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the first full pass, which applies both click commands and the checked state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both 0x7 and 0x6, so on its own it selects every update in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // Matches on the shared BR id; any other id is left unset and reported as false.
        if (com.ja.openchat.BR.viewModel == variableId) {
            setViewModel((com.ja.openchat.viewmodels.CommonSetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.CommonSetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 covers both the commands and the checked field, since a new view model may
            // hold different instances of each.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ja.openchat.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnterKeyForSendIsChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnterKeyForSendIsChecked(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEnterKeyForSendIsChecked, int fieldId) {
        // A fieldId of 0 is a change to the whole field value; only that sets bit 0x1 and asks for
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step keeps a concurrent change from being
        // dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ja.openchat.viewmodels.CommonSetViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnterKeyForSendIsChecked = null;
        boolean viewModelEnterKeyForSendIsCheckedGet = false;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleEnterKey = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBgBtnOnClickCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Commands are read only on the first pass or when the view model itself changed, so a
            // checked-state change (0x1) does not reattach the click handlers.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toggleEnterKey
                        viewModelToggleEnterKey = viewModel.toggleEnterKey;
                        // read viewModel.bgBtnOnClickCommand
                        viewModelBgBtnOnClickCommand = viewModel.bgBtnOnClickCommand;
                    }
            }

                if (viewModel != null) {
                    // read viewModel.enterKeyForSendIsChecked
                    viewModelEnterKeyForSendIsChecked = viewModel.enterKeyForSendIsChecked;
                }
                // Registered again each time this block runs, so slot 0 always follows the field
                // of the current view model; when the view model is null, null is passed.
                updateRegistration(0, viewModelEnterKeyForSendIsChecked);


                if (viewModelEnterKeyForSendIsChecked != null) {
                    // read viewModel.enterKeyForSendIsChecked.get()
                    viewModelEnterKeyForSendIsCheckedGet = ViewDataBinding.safeUnbox(viewModelEnterKeyForSendIsChecked.get());
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both handlers are reapplied together; a null view model passes null commands to
            // each.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelToggleEnterKey, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelBgBtnOnClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: flipping the field gives bit 0x1 alone, so this is the only view update
            // that runs, and it sets the switch from the new value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelEnterKeyForSendIsCheckedGet);
        }
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enterKeyForSendIsChecked
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
