/*
 * Binds the views of the group chat settings layout into the fields of its abstract superclass and
 * keeps the included toolbar binding in step with it. The static tables give mapBindings 26 slots:
 * slot 0 is the root LinearLayout, slot 1 the included toolbar and slots 2 to 25 the views with
 * ids, and the private constructor casts each slot into the superclass constructor. Rebinding runs
 * through mDirtyFlags: invalidateAll and toolbar changes set bits, requestRebind schedules
 * executeBindings, and executeBindings clears the bits and only forwards to the toolbar, since no
 * view here has its own bound expression.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityGroupChatSettingsNewBindingImpl extends ActivityGroupChatSettingsNewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        // Under the root at index 0, the include tagged "toolbar" fills slot 1 with a binding
        // inflated from R.layout.toolbar, which is why bindings[1] is cast to ToolbarBinding
        // below.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.ja.openchat.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array; for example
        // R.id.appBarLayout lands in slot 2, and bindings[2] is the AppBarLayout handed to the
        // superclass.
        sViewsWithIds.put(com.ja.openchat.R.id.appBarLayout, 2);
        sViewsWithIds.put(com.ja.openchat.R.id.headerImageView, 3);
        sViewsWithIds.put(com.ja.openchat.R.id.group_name, 4);
        sViewsWithIds.put(com.ja.openchat.R.id.group_member_status_str, 5);
        sViewsWithIds.put(com.ja.openchat.R.id.add_member_btn, 6);
        sViewsWithIds.put(com.ja.openchat.R.id.close_notify_btn, 7);
        sViewsWithIds.put(com.ja.openchat.R.id.search_member_btn, 8);
        sViewsWithIds.put(com.ja.openchat.R.id.more_handle_btn, 9);
        sViewsWithIds.put(com.ja.openchat.R.id.group_niky_view, 10);
        sViewsWithIds.put(com.ja.openchat.R.id.nick_name_text, 11);
        sViewsWithIds.put(com.ja.openchat.R.id.group_summary_layout, 12);
        sViewsWithIds.put(com.ja.openchat.R.id.group_summary_title, 13);
        sViewsWithIds.put(com.ja.openchat.R.id.summary_content, 14);
        sViewsWithIds.put(com.ja.openchat.R.id.summary_arrow, 15);
        sViewsWithIds.put(com.ja.openchat.R.id.share_link_layout, 16);
        sViewsWithIds.put(com.ja.openchat.R.id.share_title, 17);
        sViewsWithIds.put(com.ja.openchat.R.id.share_url, 18);
        sViewsWithIds.put(com.ja.openchat.R.id.qr_img, 19);
        sViewsWithIds.put(com.ja.openchat.R.id.group_ann_layout, 20);
        sViewsWithIds.put(com.ja.openchat.R.id.group_ann_title, 21);
        sViewsWithIds.put(com.ja.openchat.R.id.ann_content, 22);
        sViewsWithIds.put(com.ja.openchat.R.id.ann_content_arrow, 23);
        sViewsWithIds.put(com.ja.openchat.R.id.tablayout, 24);
        sViewsWithIds.put(com.ja.openchat.R.id.viewPager, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGroupChatSettingsNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityGroupChatSettingsNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, here only the toolbar, which onFieldChange
        // knows as local field 0. The casts are positional and must follow the superclass
        // constructor's parameter order; reordering either side hands the wrong view to a field or
        // fails a cast.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (com.ja.openchat.views.SpannableFoldTextView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.ja.openchat.views.UserAvatarView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (com.ja.openchat.views.SpannableFoldTextView) bindings[14]
            , (com.google.android.material.tabs.TabLayout) bindings[24]
            , (com.ja.openchat.databinding.ToolbarBinding) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[25]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done; setRootTag below then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks everything dirty with bit 0x4, invalidates the included toolbar too, then schedules
     * executeBindings; the lock keeps this write from racing the bit set in onChangeToolbar.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only id 3 is accepted; any other id returns false and changes nothing, and an object of the
     * wrong type for id 3 fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.GroupChatSettingNewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference only: no dirty bit is set and no rebind is requested, since
     * executeBindings reads no view model.
     */
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.GroupChatSettingNewViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.ja.openchat.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only when fieldId is 0, meaning every field of the toolbar
     * changed; a change to one specific field returns false and schedules nothing here.
     */
    private boolean onChangeToolbar(com.ja.openchat.databinding.ToolbarBinding Toolbar, int fieldId) {
        // 0 means all fields changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are cleared before the toolbar runs, so a change arriving during that pass sets
     * fresh bits and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
