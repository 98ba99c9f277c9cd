/*
 * Binds the payment-received-code layout to a PaymentReceivedCodeViewModel. The view model's
 * observable myBitmap is shown in the ImageView, and its confirmOnClickCommand is attached to the
 * TextView. Setters and change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates just the views whose bits are set.
 * The single observable field is watched under local field id 0, so a new bitmap redraws the image
 * without rebinding the click handler.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;

public class FragmentPaymentReceivedCodeBindingImpl extends FragmentPaymentReceivedCodeBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // A view with an id but no binding expression is found by its id. title_bar lands in slot
        // 3 of the four-slot bindings array, and slots 0 to 2 hold the three views that carry
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentPaymentReceivedCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentReceivedCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding watches, matching registration
        // slot 0 used for myBitmap.
        super(bindingComponent, root, 1
            , (com.ja.openchat.views.TopNavigationBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view was located through its layout tag in mapBindings, and the tag is reset
        // once the reference is held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything pending, so the first pass binds the image and the click handler even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the flag with no property of its own. It lies inside both the 0x7 and 0x6
                // masks in executeBindings, so it forces the image and the command to be bound.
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
        // Id 3 is the viewModel variable, the same id notified in setViewModel. Any other id
        // leaves the binding unchanged and returns false.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.PaymentReceivedCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ja.openchat.viewmodels.PaymentReceivedCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the view model as replaced. It falls in both masks, so the bitmap field is
            // re-read and re-registered and the command is rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the myBitmap field registered by updateRegistration(0, ...) in
            // executeBindings.
            case 0 :
                return onChangeViewModelMyBitmap((androidx.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMyBitmap(androidx.databinding.ObservableField<android.graphics.Bitmap> ViewModelMyBitmap, int fieldId) {
        // Field id 0 is the whole-object change an ObservableField reports on set. Any other id is
        // ignored and returns false.
        if (fieldId == 0) {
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
            // Copying and clearing the flags under the lock means a change that arrives mid-pass
            // sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Bitmap androidxDatabindingViewDataBindingSafeUnboxViewModelMyBitmapGet = null;
        android.graphics.Bitmap androidxDatabindingViewDataBindingSafeUnboxViewModelMyBitmap = null;
        androidx.databinding.ObservableField<android.graphics.Bitmap> viewModelMyBitmap = null;
        com.ja.openchat.viewmodels.PaymentReceivedCodeViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelConfirmOnClickCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.myBitmap
                    viewModelMyBitmap = viewModel.myBitmap;
                    // viewModel.confirmOnClickCommand
                    viewModelConfirmOnClickCommand = viewModel.confirmOnClickCommand;
                }
                // Registering a null field when there is no view model drops the listener held on
                // a previous model's bitmap, so that model can no longer dirty this binding.
                updateRegistration(0, viewModelMyBitmap);


                if (viewModelMyBitmap != null) {
                    // read viewModel.myBitmap.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMyBitmapGet = viewModelMyBitmap.get();
                }


                androidxDatabindingViewDataBindingSafeUnboxViewModelMyBitmap = androidxDatabindingViewDataBindingSafeUnboxViewModelMyBitmapGet;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewAdapter.setImageUri(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelMyBitmap);
        }
        // Example: a new bitmap alone leaves flags at 0x1. 0x1 & 0x7 is nonzero, so the image is
        // reset, but 0x1 & 0x6 is zero, so the click command is not rebound.
        if ((dirtyFlags & 0x6L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelConfirmOnClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.myBitmap
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
