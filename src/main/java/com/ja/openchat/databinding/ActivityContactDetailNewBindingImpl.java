/*
 * Binds the contact-detail layout's views to typed fields. A static table maps the single included
 * toolbar layout and every view id to a slot in a 24-entry array. The constructor fills that array
 * from the view tree, hands the slots to the superclass in its parameter order, then forces a
 * first rebind. A long bit mask of dirty flags, always touched under the instance lock, is shared
 * by invalidateAll, onChangeToolbar, hasPendingBindings and executeBindings. A rebind only runs
 * the included toolbar's pending bindings; no code here reads the stored view model.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityContactDetailNewBindingImpl extends ActivityContactDetailNewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty-four slots: 0 is the root LinearLayout, 1 is the included toolbar binding, and 2
        // to 23 are the id-bearing views put below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        // The root (layout slot 0) includes the toolbar layout under the tag "toolbar" and places
        // its binding in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.ja.openchat.R.layout.toolbar});
        // Each put pairs a view id with its array slot; slots must stay unique and below 24, or
        // one view would overwrite another or fall outside the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ja.openchat.R.id.appBarLayout, 2);
        sViewsWithIds.put(com.ja.openchat.R.id.headerImageView, 3);
        sViewsWithIds.put(com.ja.openchat.R.id.sexTagIv, 4);
        sViewsWithIds.put(com.ja.openchat.R.id.nameText, 5);
        sViewsWithIds.put(com.ja.openchat.R.id.userIntroView, 6);
        sViewsWithIds.put(com.ja.openchat.R.id.user_age_str, 7);
        sViewsWithIds.put(com.ja.openchat.R.id.user_status_str, 8);
        sViewsWithIds.put(com.ja.openchat.R.id.user_address_str, 9);
        sViewsWithIds.put(com.ja.openchat.R.id.mute_voice_btn, 10);
        sViewsWithIds.put(com.ja.openchat.R.id.sendMsgLayout, 11);
        sViewsWithIds.put(com.ja.openchat.R.id.more_handle_btn, 12);
        sViewsWithIds.put(com.ja.openchat.R.id.user_mobile_layout, 13);
        sViewsWithIds.put(com.ja.openchat.R.id.user_mobile_value, 14);
        sViewsWithIds.put(com.ja.openchat.R.id.addLayout, 15);
        sViewsWithIds.put(com.ja.openchat.R.id.user_name_layout, 16);
        sViewsWithIds.put(com.ja.openchat.R.id.userNameText, 17);
        sViewsWithIds.put(com.ja.openchat.R.id.pingbiLayout, 18);
        sViewsWithIds.put(com.ja.openchat.R.id.group_ann_layout, 19);
        sViewsWithIds.put(com.ja.openchat.R.id.group_ann_title, 20);
        sViewsWithIds.put(com.ja.openchat.R.id.recyclerView, 21);
        sViewsWithIds.put(com.ja.openchat.R.id.tablayout, 22);
        sViewsWithIds.put(com.ja.openchat.R.id.viewPager, 23);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityContactDetailNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the filled array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityContactDetailNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, the toolbar binding as field 0. The casts
        // follow the superclass parameter order, not slot order: addLayout is the first view
        // parameter and its id maps to slot 15, so bindings[15] comes first.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[15]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (com.ja.openchat.views.UserAvatarView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[22]
            , (com.ja.openchat.databinding.ToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[23]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the toolbar as a contained binding makes its changes arrive at onFieldChange
        // with local field id 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first rebind sees complete state even
        // if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x4 marks everything stale and replaces
                // whatever bits were pending.
                mDirtyFlags = 0x4L;
        }
        // The toolbar keeps its own dirty state, so it must be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so either source alone makes this
        // true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.ContactDetailViewModel) variable);
        }
        else {
            // An unknown id leaves the binding untouched and returns false, telling the caller
            // this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.ContactDetailViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so no view
        // changes here.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so both bindings observe under the same lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.ja.openchat.databinding.ToolbarBinding) object, fieldId);
        }
        // Any local field other than 0 is ignored and reports no change.
        return false;
    }
    private boolean onChangeToolbar(com.ja.openchat.databinding.ToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 stands for the whole toolbar binding; bit 0x1 records it and
                        // true lets a rebind be scheduled, while other field ids return false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the work runs, so a change flagged during the toolbar's
            // rebind leaves a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
