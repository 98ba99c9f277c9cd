/*
 * Ties a SetPayPwdOldViewModel to a LinearLayout-rooted layout so that tapping its TextView runs
 * the model's confirmOnClickCommand. Construction looks up four views by index, passes the title
 * bar and old-code verification view up to FragmentSetPayPwdOldBinding, tags the binding on the
 * root and forces a full rebind. State changes only through mDirtyFlags: bit 0x1 marks a new view
 * model and bit 0x2 marks invalidation, and executeBindings reads and clears both.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ja.openchat.R;

public class FragmentSetPayPwdOldBindingImpl extends FragmentSetPayPwdOldBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.ver_code_view_old, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;
    @NonNull
    private final android.widget.TextView boundView1;

    public FragmentSetPayPwdOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-element array, and ids registered in sViewsWithIds land at their
        // mapped index; for example, R.id.title_bar goes to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSetPayPwdOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ja.openchat.views.TopNavigationBar) bindings[2]
            , (com.ja.openchat.views.VerificationCodeView) bindings[3]
            );
        // Indices 0 and 1 are the views that have no entry in sViewsWithIds; their tags are nulled
        // once they are found.
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.TextView) bindings[1];
        this.boundView1.setTag(null);
        setRootTag(root);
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
        // Only variable id 3 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.SetPayPwdOldViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.SetPayPwdOldViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners receive the same id 3 that setVariable checks.
        notifyPropertyChanged(3);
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
        com.ja.openchat.viewmodels.SetPayPwdOldViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand confirmOnClickCommandViewModel = null;

        // The mask 0x3 tests both bits, so either a new model or an invalidation refreshes the
        // click binding.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the command null, and that null is still handed to the
                // adapter.
                if (viewModel != null) {
                    // read viewModel.confirmOnClickCommand
                    confirmOnClickCommandViewModel = viewModel.confirmOnClickCommand;
                }


                // bind the confirm click command to boundView1
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.boundView1, confirmOnClickCommandViewModel, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
