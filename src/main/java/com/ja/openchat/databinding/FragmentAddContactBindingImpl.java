/*
 * Finds the six id'd views of fragment_add_contact through sViewsWithIds, passes them to the
 * superclass and attaches two click commands from AddContactFragmentViewModel to myUserValue and
 * addContactBtn. No fields are observed, so only setViewModel (bit 0x1) and invalidateAll (bit
 * 0x2) give executeBindings work.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentAddContactBindingImpl extends FragmentAddContactBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array; index 0 holds the root
        // LinearLayout, so the ids take 1 to 6 and mapBindings is asked for 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 1);
        sViewsWithIds.put(R.id.llNum, 2);
        sViewsWithIds.put(R.id.myUserValue, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.addContactBtn, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAddContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAddContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange below returns false. Each
        // argument takes the index given above, for example bindings[5] is the view with
        // R.id.addContactBtn.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.ja.openchat.views.CustomEditText) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flags with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (com.ja.openchat.BR.viewModel == variableId) {
            // Any other variable id returns false; a value of another type fails the cast.
            setViewModel((com.ja.openchat.viewmodels.AddContactFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.AddContactFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings re-read both commands from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ja.openchat.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ja.openchat.viewmodels.AddContactFragmentViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelMyUserValueClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelAddPhoneContact = null;

        // Either bit (mask 0x3) re-reads both commands; with a null model they stay null, and null
        // is what gets attached.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.my_user_value_click
                    viewModelMyUserValueClick = viewModel.my_user_value_click;
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.add_phone_contact
                    viewModelAddPhoneContact = viewModel.add_phone_contact;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: setViewModel(m) leaves flags 0x1, 0x1 & 0x3 is nonzero, so
            // m.my_user_value_click is attached to myUserValue and m.add_phone_contact to
            // addContactBtn.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.myUserValue, viewModelMyUserValueClick, false);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.addContactBtn, viewModelAddPhoneContact, false);
        }
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
