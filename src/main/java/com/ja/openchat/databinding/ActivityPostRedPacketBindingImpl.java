/*
 * Concrete binding for the red-packet layout. A static table gives each view id a slot in a
 * 14-entry array, mapBindings fills it from the root, and the private constructor casts the slots
 * into the superclass fields, including the toolbar binding. The toolbar counts as this binding's
 * single observed local field, so onFieldChange sends its changes through onChangeToolbar into the
 * dirty flags. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * handle this binding's own flags and then pass through to the toolbar. The view model can be
 * stored through setVariable or setViewModel, while executeBindings only clears the flags and runs
 * the toolbar's bindings.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class ActivityPostRedPacketBindingImpl extends ActivityPostRedPacketBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 14 slots: the root at 0, the toolbar at 1 and the id-mapped views at 2 to 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The toolbar include hangs off the root in slot 0 and is stored in slot 1.
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // These indices must match the casts in the private constructor, so slot 2 must stay
        // red_group.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.red_group, 2);
        sViewsWithIds.put(R.id.raido1, 3);
        sViewsWithIds.put(R.id.raido2, 4);
        sViewsWithIds.put(R.id.red_num_layout, 5);
        sViewsWithIds.put(R.id.red_num_lable, 6);
        sViewsWithIds.put(R.id.red_num_et, 7);
        sViewsWithIds.put(R.id.red_num_unit, 8);
        sViewsWithIds.put(R.id.red_amount_lable, 9);
        sViewsWithIds.put(R.id.red_amount_et, 10);
        sViewsWithIds.put(R.id.red_amount_unit, 11);
        sViewsWithIds.put(R.id.red_remark_et, 12);
        sViewsWithIds.put(R.id.submit_btn, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPostRedPacketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the array that the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPostRedPacketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the toolbar is local field 0, which is the
        // only case onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RadioGroup) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
            , (com.allen.library.SuperButton) bindings[13]
            , (com.ja.openchat.databinding.ToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that was used to find the root LinearLayout during mapping.
        this.mboundView0.setTag(null);
        // Links the toolbar binding to this one as its container.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets only bit 0x4, which is separate from bit 0x1 set by
                // onChangeToolbar; any nonzero value counts as pending.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the toolbar along with this binding so both get rebound.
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
        // A dirty toolbar still counts as pending even when this binding's flags are zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner as this layout.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 selects the view model; any other id returns false so the caller can tell
        // the value was not applied.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.PostRedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ja.openchat.viewmodels.PostRedViewModel ViewModel) {
        // Only stores the reference, without marking any dirty bit or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar, the one observed field given the count of 1 passed in the
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.ja.openchat.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.ja.openchat.databinding.ToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change to the whole toolbar object: it sets bit 0x1 and
            // returns true so that the base class schedules a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Any other property change on the toolbar is ignored and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the toolbar runs, so changes that arrive during
            // execution mark the binding dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
