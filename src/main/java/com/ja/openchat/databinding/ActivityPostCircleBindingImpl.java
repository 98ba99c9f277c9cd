/*
 * Wires the views of the post-circle layout to typed fields: a static table gives each view id a
 * slot in a 14-entry array, mapBindings fills that array from the inflated root, and the private
 * constructor casts the slots into the superclass fields. The included toolbar sits in slot 1 and
 * is linked as a child binding, and invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass through to it. One dirty-flag word records whether this binding still
 * needs a rebind, and executeBindings clears it before running the toolbar's bindings.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class ActivityPostCircleBindingImpl extends ActivityPostCircleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 14 must equal the count passed to mapBindings: slot 0 is the root, slot 1 the
        // toolbar include, and slots 2 to 13 the id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include belongs to the view in slot 0, is tagged "toolbar", is stored in slot 1 and
        // is inflated from R.layout.toolbar.
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // Each put maps a resource id to its index in the bindings array, and the constructor
        // reads the same indices, so an index changed here must also change there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.post_content, 2);
        sViewsWithIds.put(R.id.photos_view_group, 3);
        sViewsWithIds.put(R.id.fouceBtn, 4);
        sViewsWithIds.put(R.id.topicBtn, 5);
        sViewsWithIds.put(R.id.user_view_group, 6);
        sViewsWithIds.put(R.id.add_user_btn, 7);
        sViewsWithIds.put(R.id.who_look_btn, 8);
        sViewsWithIds.put(R.id.title_look, 9);
        sViewsWithIds.put(R.id.who_look_tx, 10);
        sViewsWithIds.put(R.id.location_btn, 11);
        sViewsWithIds.put(R.id.title_location, 12);
        sViewsWithIds.put(R.id.location_tx, 13);
    }
    // views
    @NonNull
    private final com.ja.openchat.databinding.ToolbarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityPostCircleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the filled array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPostCircleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange always
        // returning false. The casts reorder slots into constructor-parameter order, so slot 7
        // (add_user_btn) becomes the first view argument.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (com.ja.openchat.databinding.ToolbarBinding) bindings[1];
        // Links the toolbar binding to this one as its container.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find this view.
        this.mboundView01.setTag(null);
        // Attaches this binding to the root view so that DataBindingUtil.getBinding(root) can find
        // it later.
        setRootTag(root);
        // Marks this binding and the toolbar dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding sets, and any nonzero value counts as a pending
                // rebind.
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding is clean, a dirty toolbar still counts as pending.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included toolbar the same lifecycle owner as this layout.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the toolbar runs, so a change that arrives during
            // execution dirties the binding again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
