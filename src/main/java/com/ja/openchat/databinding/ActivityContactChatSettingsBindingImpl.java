/*
 * Concrete binding for activity_contact_chat_settings. Static tables map the included toolbar
 * layout and each view with an id to a slot index, mapBindings walks the root into a 19-element
 * array, and the private constructor hands those slots to the base class. Change tracking lives in
 * the mDirtyFlags bit mask, guarded by this: invalidateAll and toolbar field changes set bits, and
 * executeBindings clears them and rebinds only the toolbar. setViewModel only stores the reference
 * and marks nothing dirty.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class ActivityContactChatSettingsBindingImpl extends ActivityContactChatSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 19 slots: index 0 is the root LinearLayout, index 1 the included toolbar, and 2 through
        // 18 the views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Declares that the view at index 0 includes the toolbar layout, tagged "toolbar", and
        // that its binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Each put maps a view id to its slot, and these indexes must match the casts in the
        // private constructor; for example, R.id.infoLayout at 2 becomes the infoLayout field.
        sViewsWithIds.put(R.id.infoLayout, 2);
        sViewsWithIds.put(R.id.headerImageView, 3);
        sViewsWithIds.put(R.id.nameText, 4);
        sViewsWithIds.put(R.id.systemRoleText, 5);
        sViewsWithIds.put(R.id.userNameText, 6);
        sViewsWithIds.put(R.id.createGroupLayout, 7);
        sViewsWithIds.put(R.id.muteLayout, 8);
        sViewsWithIds.put(R.id.muteSwitch, 9);
        sViewsWithIds.put(R.id.recommendLayout, 10);
        sViewsWithIds.put(R.id.topLayout, 11);
        sViewsWithIds.put(R.id.topSwitch, 12);
        sViewsWithIds.put(R.id.backgroundLayout, 13);
        sViewsWithIds.put(R.id.blockedLayout, 14);
        sViewsWithIds.put(R.id.blockedSwitch, 15);
        sViewsWithIds.put(R.id.view_report_line, 16);
        sViewsWithIds.put(R.id.reportLayout, 17);
        sViewsWithIds.put(R.id.cleanMsgLayout, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityContactChatSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds the array inside the this(...) call because Java allows no statements
        // before a delegating constructor call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityContactChatSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single tracked field, the toolbar at local
        // id 0 in onFieldChange. Arguments follow the base constructor's order, not slot order;
        // for example, backgroundLayout comes from slot 13.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Switch) bindings[15]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (com.ja.openchat.views.UserAvatarView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Switch) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.ja.openchat.databinding.ToolbarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Switch) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root view carries from the layout once mapping has read it.
        this.mboundView0.setTag(null);
        // Links the toolbar binding to this one, so rebind requests from the toolbar go through
        // this binding.
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // Marks everything dirty, so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value is enough here, since hasPendingBindings and executeBindings
                // only test for zero.
                mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated too, so its views rebind together with this binding.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is pending work if this mask has any bit set or the toolbar still has its own
            // pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
            // A null value passes the cast; an object of another type throws ClassCastException.
            setViewModel((com.ja.openchat.viewmodels.ContactChatSettingViewModel) variable);
        }
        else {
            // False tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ja.openchat.viewmodels.ContactChatSettingViewModel ViewModel) {
        // Sets no dirty bit and requests no rebind, so views do not refresh from this call alone.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so observers in the toolbar binding follow the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar binding; any other id reports no change.
                return onChangeToolbar((com.ja.openchat.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.ja.openchat.databinding.ToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only fieldId 0 sets bit 0x1 and returns true, which makes the base class
                        // request a rebind.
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
            // Flags are cleared under the lock before the work, so a change that arrives during
            // the rebind sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // The only work is running the toolbar's pending bindings.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
