/*
 * Fills the view fields of its superclass from a 34-slot array built over the inflated tree. Slot
 * 0 is the root LinearLayout, slot 1 the included toolbar binding, and slots 2 to 33 the views
 * named in the id table. No variables or bound expressions exist, so the only binding work is the
 * toolbar's. Invalidation, pending checks, the lifecycle owner and execution each update this
 * binding's dirty flags and then forward to the toolbar binding. The constructor ends with
 * invalidateAll so that a first pass is scheduled.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

@SuppressWarnings("unchecked")
public class ActivityWhoLookBindingImpl extends ActivityWhoLookBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 34 matches the count passed to mapBindings. The include record puts the
        // toolbar's binding, inflated from R.layout.toolbar, in slot 1 under the root in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // Id-to-slot table in layout order: public_all_btn starts at 2 and
        // bukan_contact_recyclerview ends at 33, leaving slots 0 and 1 to the root and the
        // toolbar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.public_all_btn, 2);
        sViewsWithIds.put(R.id.all_check_box, 3);
        sViewsWithIds.put(R.id.all_iv_title, 4);
        sViewsWithIds.put(R.id.all_openchat_name_text, 5);
        sViewsWithIds.put(R.id.public_btn, 6);
        sViewsWithIds.put(R.id.check_box, 7);
        sViewsWithIds.put(R.id.iv_title, 8);
        sViewsWithIds.put(R.id.openchat_name_text, 9);
        sViewsWithIds.put(R.id.simi_btn, 10);
        sViewsWithIds.put(R.id.simi_check_box, 11);
        sViewsWithIds.put(R.id.simi_iv_title, 12);
        sViewsWithIds.put(R.id.simi_openchat_name_text, 13);
        sViewsWithIds.put(R.id.bufen_btn, 14);
        sViewsWithIds.put(R.id.bufen_check_box, 15);
        sViewsWithIds.put(R.id.bufen_iv_title, 16);
        sViewsWithIds.put(R.id.bufen_openchat_name_text, 17);
        sViewsWithIds.put(R.id.ex_bufen_layout, 18);
        sViewsWithIds.put(R.id.group_select, 19);
        sViewsWithIds.put(R.id.group_select_content, 20);
        sViewsWithIds.put(R.id.contact_select, 21);
        sViewsWithIds.put(R.id.contact_select_content, 22);
        sViewsWithIds.put(R.id.bufen_contact_recyclerview, 23);
        sViewsWithIds.put(R.id.bukan_btn, 24);
        sViewsWithIds.put(R.id.bukan_check_box, 25);
        sViewsWithIds.put(R.id.bukan_iv_title, 26);
        sViewsWithIds.put(R.id.bukan_openchat_name_text, 27);
        sViewsWithIds.put(R.id.ex_bukan_layout, 28);
        sViewsWithIds.put(R.id.group_select_1, 29);
        sViewsWithIds.put(R.id.group_select_1_content, 30);
        sViewsWithIds.put(R.id.contact_select_1, 31);
        sViewsWithIds.put(R.id.contact_select_1_content, 32);
        sViewsWithIds.put(R.id.bukan_contact_recyclerview, 33);
    }
    /**
     * All bits are set at construction; invalidateAll narrows this to 0x1 and executeBindings
     * clears it, so a nonzero value means a pass is still due.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.ja.openchat.databinding.ToolbarBinding toolbarBinding;

    public ActivityWhoLookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 34-element array from root by the two tables before the private
        // constructor casts its slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityWhoLookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order, so slots are picked out
        // of layout order. For example, bufenContactRecyclerview is the sixth view argument but
        // comes from slot 23, and publicAllBtn, the first mapped slot at 2, is passed
        // twenty-seventh.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.CheckBox) bindings[15]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.CheckBox) bindings[25]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.toolbarBinding = (com.ja.openchat.databinding.ToolbarBinding) bindings[1];
        // Makes this binding the container of the toolbar binding, so the toolbar's rebind
        // requests are routed through this binding.
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the root view's tag once mapping is done; setRootTag then stores this binding on
        // root so it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts here too, even when this binding's own flags are
        // zero.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist; any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the toolbar runs its pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }
}
