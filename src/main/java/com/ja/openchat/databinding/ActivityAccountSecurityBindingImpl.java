/*
 * The concrete binding for the account security screen. It maps the inflated views into an
 * eleven-slot array, hands nine of them to the parent as fields, and keeps the root LinearLayout
 * and an included toolbar binding privately. The layout declares no variables, so its binding work
 * is limited to forwarding invalidation, the lifecycle owner and pending-binding checks to the
 * toolbar. One dirty bit records whether a rebind is due.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class ActivityAccountSecurityBindingImpl extends ActivityAccountSecurityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eleven slots: index 0 is the root, 1 is the toolbar include, and 2 to 10 are
        // the views with ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The include inside the root (index 0) has tag "toolbar" and fills slot 1 with a binding
        // for R.layout.toolbar.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // Each id maps to its slot in the array that mapBindings fills, and the private
        // constructor reads these same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.modifyPassword, 3);
        sViewsWithIds.put(R.id.deleteAccountBtn, 4);
        sViewsWithIds.put(R.id.logoutDeviceBtn, 5);
        sViewsWithIds.put(R.id.findByPhoneNumberSwitch, 6);
        sViewsWithIds.put(R.id.alterMobileBtn, 7);
        sViewsWithIds.put(R.id.currentMobileText, 8);
        sViewsWithIds.put(R.id.offlineAccountBtn, 9);
        sViewsWithIds.put(R.id.accountTtlText, 10);
    }
    // views
    @NonNull
    private final ToolbarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityAccountSecurityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAccountSecurityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot numbers set above; for example, slot 10 holds
        // accountTtlText. A mismatch throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Switch) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.mboundView0 = (ToolbarBinding) bindings[1];
        // Registering the toolbar as a contained binding lets the base class run its bindings
        // together with this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // The mapping tag on the root is cleared, and setRootTag then stores this binding on the
        // root view.
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that executeBindings runs on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it means a full rebind with no variables involved.
                mDirtyFlags = 0x1L;
        }
        // The toolbar is invalidated as well, because its bindings run through this one.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the toolbar counts as pending work here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts every id and stores nothing, since the layout declares no variables.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData bound inside the toolbar observes the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, which matches the zero local field count passed to the
        // parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared before the work runs, so a change made during execution marks
            // the binding dirty again.
            mDirtyFlags = 0;
        }
        // The only work is running the toolbar's pending bindings.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
