/*
 * Concrete binding for the toolbar layout that only locates views and binds no data. The static
 * table maps thirteen view ids to slots 1 through 13. mapBindings fills a 14-slot array with those
 * views plus the root Toolbar in slot 0, and the private constructor casts each slot to the field
 * it belongs to. There are no variables or expressions, so invalidateAll sets a single dirty bit
 * and executeBindings just clears it.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class ToolbarBindingImpl extends ToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indexes into bindings. For example, R.id.tv_bar_title maps to 2, and
        // bindings[2] becomes tvBarTitle in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bar_back, 1);
        sViewsWithIds.put(R.id.tv_bar_title, 2);
        sViewsWithIds.put(R.id.tvBarBottomLayout, 3);
        sViewsWithIds.put(R.id.tvBarBottomTitle, 4);
        sViewsWithIds.put(R.id.tvBarBottomBlueTitle, 5);
        sViewsWithIds.put(R.id.tvBarRightTitle, 6);
        sViewsWithIds.put(R.id.tv_ok_right, 7);
        sViewsWithIds.put(R.id.tvOkRight1, 8);
        sViewsWithIds.put(R.id.iv_bar_right, 9);
        sViewsWithIds.put(R.id.ivBarRight1, 10);
        sViewsWithIds.put(R.id.unreadNumText, 11);
        sViewsWithIds.put(R.id.userAvatarRight, 12);
        sViewsWithIds.put(R.id.userAvatarRight1, 13);
    }
    // views

    public ToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the largest slot, 13, plus one; slot 0 holds the root. Mapping another view means
        // raising this count as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ToolbarBinding's constructor order, not slot order, which is why the
        // indexes jump (1, 9, 10, 0, 5, ...).
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (com.ja.openchat.views.UserAvatarView) bindings[12]
            , (com.ja.openchat.views.UserAvatarView) bindings[13]
            );
        // Only the root Toolbar's tag is reset; the id-mapped children are found by id and left as
        // they are.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            // Nothing is stored; every id and value gets true back.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so binding only clears the pending flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
