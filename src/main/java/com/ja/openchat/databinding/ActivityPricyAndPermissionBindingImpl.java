/*
 * Concrete binding for the privacy and permission layout. A static table gives 21 view ids fixed
 * slots in a 23-entry array, mapBindings fills it from the root, and the private constructor casts
 * each slot into the matching superclass field. The included toolbar, in slot 1, is kept privately
 * as mboundView0 and linked as a child binding; invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass through to it. Nothing is observed, so the only
 * state is one dirty-flag word that executeBindings clears before running the toolbar's bindings.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class ActivityPricyAndPermissionBindingImpl extends ActivityPricyAndPermissionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 slots: the root at 0, the toolbar at 1 and the 21 id-mapped views at 2 to 22,
        // matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The include hangs off the root in slot 0 and is stored in slot 1 under the tag
        // "toolbar".
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // The slots follow layout order, so the constructor reads them out of order, e.g. slot 17
        // (dontLookMeLayout) becomes the second view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blackLayout, 2);
        sViewsWithIds.put(R.id.lastOnlineLayout, 3);
        sViewsWithIds.put(R.id.lastOnlineValueText, 4);
        sViewsWithIds.put(R.id.voiceLayout, 5);
        sViewsWithIds.put(R.id.voiceValueText, 6);
        sViewsWithIds.put(R.id.phoneLayout, 7);
        sViewsWithIds.put(R.id.phoneValueText, 8);
        sViewsWithIds.put(R.id.groupLayout, 9);
        sViewsWithIds.put(R.id.groupValueText, 10);
        sViewsWithIds.put(R.id.messageLayout, 11);
        sViewsWithIds.put(R.id.messageValueText, 12);
        sViewsWithIds.put(R.id.userNameLayout, 13);
        sViewsWithIds.put(R.id.userNameSwitch, 14);
        sViewsWithIds.put(R.id.phoneFindLayout, 15);
        sViewsWithIds.put(R.id.phoneSwitch, 16);
        sViewsWithIds.put(R.id.dontLookMeLayout, 17);
        sViewsWithIds.put(R.id.dontLookOtherLayout, 18);
        sViewsWithIds.put(R.id.lookMeScopeLayout, 19);
        sViewsWithIds.put(R.id.lookMeScopeText, 20);
        sViewsWithIds.put(R.id.lookOtherScopeLayout, 21);
        sViewsWithIds.put(R.id.lookOtherScopeText, 22);
    }
    // views
    @NonNull
    private final com.ja.openchat.databinding.ToolbarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityPricyAndPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled array that the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityPricyAndPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Switch) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Switch) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // The toolbar is held privately here, not through a superclass field, so outside code
        // cannot reach it from this binding.
        this.mboundView0 = (com.ja.openchat.databinding.ToolbarBinding) bindings[1];
        // Links the toolbar binding to this one as its container.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that was used to find the root LinearLayout during mapping.
        this.mboundView01.setTag(null);
        // Attaches this binding to the root so that DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // Marks this binding and the toolbar dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used here; any nonzero value counts as pending.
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
        // A dirty toolbar still counts as pending even when this binding is clean.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner as this layout.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change can trigger a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared first, so changes that arrive while the toolbar runs mark the
            // binding dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
