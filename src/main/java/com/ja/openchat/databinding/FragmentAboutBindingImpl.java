/*
 * Keeps the root LinearLayout and five TextViews of fragment_about, shows the view model's
 * observable version string in the first TextView and attaches four click commands from the view
 * model to the other four. Work is tracked as bits in mDirtyFlags: a change of the version field
 * sets 0x1, setViewModel sets 0x2 and invalidateAll sets 0x4, and each then requests a rebind.
 * executeBindings later takes the bits and refreshes only the views they cover. The flags are read
 * and written only inside synchronized blocks on the binding.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentAboutBindingImpl extends FragmentAboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id'd views, mapBindings finds all six views by their
        // binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills an array of six slots, index 0 being the root LinearLayout and 1 to 5 the
        // TextViews, before the private constructor stores them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observed local field, slot 0, for viewModel.version.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the view, as is done for each view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Marks the root with this binding so a later lookup on the same view finds it.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks that executeBindings tests, 0x7 and 0x6, so a full
                // invalidation refreshes the text and all four click commands.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // whenever a setter or field change sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is handled; any other id returns false, and a value of another type
        // fails the cast.
        if (com.ja.openchat.BR.viewModel == variableId) {
            setViewModel((com.ja.openchat.viewmodels.AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.AboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read the commands and move the version observer to
            // the new model's field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ja.openchat.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the version ObservableField registered by updateRegistration in
                // executeBindings.
                return onChangeViewModelVersion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVersion(androidx.databinding.ObservableField<java.lang.String> ViewModelVersion, int fieldId) {
        // fieldId 0 is the whole-object id that ObservableField reports from set, so a new version
        // string sets 0x1, and returning true lets ViewDataBinding request the rebind.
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
            // Taking and zeroing the flags together under the lock means bits set during this pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ja.openchat.viewmodels.AboutViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelVersion = null;
        java.lang.String viewModelVersionGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCheckVersionOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOfficeOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFunctionOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBtnOnClickTousu = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // The commands are plain fields, not observed, so they are re-read only when the model
            // changes (0x2) or on full invalidation (0x4); a version change alone (0x1) skips
            // them.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checkVersionOnClickCommand
                        viewModelCheckVersionOnClickCommand = viewModel.checkVersionOnClickCommand;
                        // read viewModel.officeOnClickCommand
                        viewModelOfficeOnClickCommand = viewModel.officeOnClickCommand;
                        // read viewModel.functionOnClickCommand
                        viewModelFunctionOnClickCommand = viewModel.functionOnClickCommand;
                        // read viewModel.btnOnClickTousu
                        viewModelBtnOnClickTousu = viewModel.btnOnClickTousu;
                    }
            }

                if (viewModel != null) {
                    // read viewModel.version
                    viewModelVersion = viewModel.version;
                }
                // Moves the slot-0 observer to the current version field; with no view model the
                // field is null and only the old registration is dropped.
                updateRegistration(0, viewModelVersion);


                if (viewModelVersion != null) {
                    // read viewModel.version.get()
                    viewModelVersionGet = viewModelVersion.get();
                }
        }
        // Example: after version.set the flags are 0x1, 0x1 & 0x6 is 0, so the click bindings stay
        // as they were while the text below is refreshed.
        if ((dirtyFlags & 0x6L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelCheckVersionOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOfficeOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelFunctionOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelBtnOnClickTousu, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Any set bit refreshes the text; with no model or no version the value passed is
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelVersionGet);
        }
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.version
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
