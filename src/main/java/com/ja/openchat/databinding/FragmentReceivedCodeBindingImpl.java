/*
 * Binds the fragment_received_code views to a ReceivedCodeViewModel. It shows the view model's
 * myBitmap in an ImageView and attaches collectionRecordOnClickCommand to a TextView. There is one
 * observable slot, for myBitmap, plus one flag for a view model change and one for invalidateAll.
 * executeBindings re-reads both view model fields and re-registers slot 0 on every pass. It only
 * touches a view when its mask matches the dirty flags it has taken.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;

public class FragmentReceivedCodeBindingImpl extends FragmentReceivedCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title bar is looked up by id into slot 1. It has no binding expression, so it gets
        // no field or tag handling here.
        sViewsWithIds.put(R.id.title_bar, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentReceivedCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: 0 for the root, 1 for the title bar, 2 for the image, 3 for the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentReceivedCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, 0, which holds myBitmap.
        super(bindingComponent, root, 1
            , (com.ja.openchat.views.TopNavigationBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 belongs to both masks, 0x7 and 0x6, so the next pass refreshes the image and
                // the click command.
                mDirtyFlags = 0x4L;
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
        if (com.ja.openchat.BR.viewModel == variableId) {
            setViewModel((com.ja.openchat.viewmodels.ReceivedCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.ReceivedCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is also contained in both masks, so a new view model re-sets the image and the
            // command.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ja.openchat.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, and only field id 0, the whole-value change of ObservableField,
        // marks the bitmap as dirty.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<android.graphics.Bitmap> viewModelMyBitmap = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCollectionRecordOnClickCommand = null;
        com.ja.openchat.viewmodels.ReceivedCodeViewModel viewModel = mViewModel;
        // Unlike the per-group reads in other bindings, both fields are read on every pass
        // regardless of which flag is set.
        if (viewModel != null) {
            // read viewModel.myBitmap, viewModel.collectionRecordOnClickCommand
            viewModelMyBitmap = viewModel.myBitmap;
            viewModelCollectionRecordOnClickCommand = viewModel.collectionRecordOnClickCommand;
        }
        // Re-registered on each pass, so the listener always follows the current myBitmap field,
        // or is removed when it is null.
        updateRegistration(0, viewModelMyBitmap);
        // The ViewAdapter used here is the imported image adapter, not the view adapter named in
        // full below. Example: a bitmap change gives 0x1, and 0x1 & 0x7 is nonzero, so the image
        // is refreshed. A null field passes null.
        if ((dirtyFlags & 0x7L) != 0) {
            ViewAdapter.setImageUri(this.mboundView2, viewModelMyBitmap != null ? viewModelMyBitmap.get() : null);
        }
        // 0x6 leaves out the bitmap flag 0x1, so a bitmap change alone never re-sets the click
        // command.
        if ((dirtyFlags & 0x6L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelCollectionRecordOnClickCommand, false);
        }
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.myBitmap
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
