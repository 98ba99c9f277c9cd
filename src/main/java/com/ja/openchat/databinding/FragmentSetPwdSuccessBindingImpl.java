/*
 * Binds the success layout to a SetPwdSuccessViewModel. It shows viewModel.success in one TextView
 * and sends clicks on another TextView to viewModel.confirmOnClickCommand. Three dirty bits drive
 * updates: 0x1 when the success field changes, 0x2 when setViewModel runs, and 0x4 for a full
 * invalidation. executeBindings reads and clears these bits and updates the views whose masks
 * match.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.SetPwdSuccessViewModel;

public class FragmentSetPwdSuccessBindingImpl extends FragmentSetPwdSuccessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps title_bar's id to slot 3 of the 4-slot bindings array, which the constructor reads
        // as the TopNavigationBar.
        sViewsWithIds.put(R.id.title_bar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentSetPwdSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSetPwdSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot: the success field, registered under local field id 0.
        super(bindingComponent, root, 1
            , (com.ja.openchat.views.TopNavigationBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets 0x4 and schedules the first pass, which binds both the text and the click command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of ORing into them. 0x4 lies inside both masks
                // tested in executeBindings.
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
        // Only id 3 is accepted. Other ids return false, and a value of the wrong type throws
        // ClassCastException.
        if (3 == variableId) {
            setViewModel((SetPwdSuccessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SetPwdSuccessViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Like the flag writes elsewhere, this is done under the lock. 0x2 is inside both
            // masks, so a new view model refreshes the text and the click binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSuccess((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSuccess(androidx.databinding.ObservableField<java.lang.String> ViewModelSuccess, int fieldId) {
        // Reacts only to fieldId 0, the id ObservableField reports when set, and marks 0x1 so the
        // text is refreshed.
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
        synchronized(this) {
            // Takes and zeroes the flags in one locked step, so a change arriving during the pass
            // sets a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelSuccess = null;
        com.ja.openchat.viewmodels.SetPwdSuccessViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand confirmOnClickCommand = null;
        java.lang.String viewModelSuccessGet = null;

        // Both fields are read whenever any bit is set, but the command value is only used when
        // 0x2 or 0x4 is set.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.confirmOnClickCommand
                    confirmOnClickCommand = viewModel.confirmOnClickCommand;
                    // read viewModel.success
                    viewModelSuccess = viewModel.success;
                }
                // Moves the slot 0 listener to the current success field, or clears the slot when
                // the view model is null.
                updateRegistration(0, viewModelSuccess);


                if (viewModelSuccess != null) {
                    // read viewModel.success.get()
                    viewModelSuccessGet = viewModelSuccess.get();
                }
        }
        // Example: success.set("Done") sets 0x1. Since 0x1 & 0x7 is non-zero, mboundView1 shows
        // the text; since 0x1 & 0x6 is zero, the click binding is left as it was.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSuccessGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null view model, a null command is passed to the click binding.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, confirmOnClickCommand, false);
        }
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
}
