/*
 * Keeps the real-name verification screen in step with a RealNameViewModel. Nine observable fields
 * are watched, and each change sets one bit in mDirtyFlags, while a new view model or
 * invalidateAll sets a bit that every update mask includes. setViewModel and the onChange handlers
 * only mark bits and ask for a rebind. executeBindings later copies and clears the bits, reads
 * only the values those bits call for, re-registers the observables it read, and pushes images,
 * click commands, visibilities and the status text to the views. Branch bits added during that
 * pass decide which further values are read, so backUrl, frontUrl and rejectReason are read only
 * on the paths that use them.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ja.openchat.R;

import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;

/**
 * Binds views mapped from a 12-slot array, indices 0 to 11; most are kept as private fields here,
 * and the other four go to the superclass constructor.
 */
public class FragmentRealNameBindingImpl extends FragmentRealNameBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the title bar's id to slot 11 of the bindings array, so mapBindings can place that view
     * by its id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // dirty flag bits: 0x1-0x100 observed fields, 0x200 viewModel, 0x400 invalidate all, higher bits are conditional branches
    private long mDirtyFlags = -1L;

    /**
     * Lets mapBindings collect the root's views into a 12-element array, then hands that array to
     * the private constructor.
     */
    public FragmentRealNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentRealNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine is the number of observable slots, 0 to 8, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.ja.openchat.views.TopNavigationBar) bindings[11]
            );
        // Each located view's tag is reset to null once mapping has found it.
        this.backImage.setTag(null);
        this.frontImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.submitBtn.setTag(null);
        setRootTag(root);
        // Sets the all-invalid bit 0x400 so that the first executeBindings pass updates every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x400 is part of every mask in executeBindings,
                // so any bits it replaces are refreshed anyway.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits are cleared only at the start of executeBindings, so this stays true from any
            // change until that pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the view model, the same id that setViewModel passes to
        // notifyPropertyChanged; a value of another type fails the cast.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.RealNameViewModel) variable);
        }
        else {
            // Unknown ids are reported as not set rather than raising an error.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.RealNameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is in every update mask, so swapping the view model refreshes all views and
            // re-registers every observable that executeBindings reads.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and slot n maps
        // to dirty bit 1 << n, e.g. slot 7 (authStatus) to 0x80. A true result means a bit was set
        // and a rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRejectReason((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelBackUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEditable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelFrontDeleteVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelBackDeleteVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelFrontPreview((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelFrontUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelAuthStatus((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelBackPreview((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRejectReason(androidx.databinding.ObservableField<java.lang.String> ViewModelRejectReason, int fieldId) {
        // Only a notification with field id 0 marks the bit; 0x1 belongs to mask 0x681, which
        // rebuilds the status text.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelBackUrl, int fieldId) {
        // 0x2 is in mask 0x606, which recomputes the back tip visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditable(androidx.databinding.ObservableBoolean ViewModelEditable, int fieldId) {
        // 0x4 is in both tip masks, 0x606 and 0x644, because editable gates both tips.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFrontDeleteVisible(androidx.databinding.ObservableInt ViewModelFrontDeleteVisible, int fieldId) {
        // 0x8 only drives the visibility of mboundView4.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackDeleteVisible(androidx.databinding.ObservableInt ViewModelBackDeleteVisible, int fieldId) {
        // 0x10 only drives the visibility of mboundView8.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFrontPreview(androidx.databinding.ObservableField<java.lang.String> ViewModelFrontPreview, int fieldId) {
        // 0x20 only drives the front image.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFrontUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelFrontUrl, int fieldId) {
        // 0x40 is in mask 0x644, the front tip visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAuthStatus(androidx.databinding.ObservableInt ViewModelAuthStatus, int fieldId) {
        // 0x80 is in masks 0x681 and 0x680, so a status change rebuilds both the status text and
        // the submit button visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackPreview(androidx.databinding.ObservableField<java.lang.String> ViewModelBackPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while this pass
        // runs sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ja.openchat.viewmodels.RealNameViewModel viewModel = mViewModel;
        // Every local starts at null, false or 0. With a null view model these defaults reach the
        // views: both images get null, the delete views get visibility 0 (VISIBLE), both tips are
        // GONE, and the submit button is VISIBLE because a missing status reads as 0.
        me.goldze.mvvmhabit.binding.command.BindingCommand pickFrontOnClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand submitOnClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand deleteFrontOnClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand pickBackOnClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand deleteBackOnClick = null;
        androidx.databinding.ObservableBoolean viewModelEditable = null;
        boolean viewModelEditableGetValue = false;
        androidx.databinding.ObservableInt viewModelFrontDeleteVisible = null;
        int viewModelFrontDeleteVisibleGetValue = 0;
        androidx.databinding.ObservableInt viewModelBackDeleteVisible = null;
        int viewModelBackDeleteVisibleGetValue = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelFrontPreview = null;
        java.lang.String viewModelFrontPreviewGetValue = null;
        androidx.databinding.ObservableInt viewModelAuthStatus = null;
        int viewModelAuthStatusGetValue = 0;
        boolean viewModelAuthStatusIsReviewing = false;
        boolean viewModelAuthStatusIsNone = false;
        boolean viewModelAuthStatusIsRejected = false;
        boolean viewModelAuthStatusIsApproved = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelBackPreview = null;
        java.lang.String viewModelBackPreviewGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBackUrl = null;
        boolean viewModelBackUrlGetValueIsEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelFrontUrl = null;
        boolean viewModelFrontUrlGetValueIsEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelRejectReason = null;
        int backTipVisibility = 0;
        int frontTipVisibility = 0;
        int submitBtnVisibility = 0;
        java.lang.String authResultText = null;
        java.lang.String authStatusText = null;

        // 0x7ff covers the nine field bits plus 0x200 and 0x400. This first phase reads values and
        // adds branch bits, and the second phase reads what those branches ask for.
        if ((dirtyFlags & 0x7ffL) != 0) {
                // Commands are plain fields with no observable, so they are re-read only when the
                // view model changes or everything is invalid.
                if ((dirtyFlags & 0x600L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.pickFrontOnClick
                            pickFrontOnClick = viewModel.pickFrontOnClick;
                            // read viewModel.submitOnClick
                            submitOnClick = viewModel.submitOnClick;
                            // read viewModel.deleteFrontOnClick
                            deleteFrontOnClick = viewModel.deleteFrontOnClick;
                            // read viewModel.pickBackOnClick
                            pickBackOnClick = viewModel.pickBackOnClick;
                            // read viewModel.deleteBackOnClick
                            deleteBackOnClick = viewModel.deleteBackOnClick;
                        }
                }
                // Mask 0x646 = 0x400|0x200|0x40|0x4|0x2: editable must be known whenever either
                // tip may change, since both tips depend on it.
                if ((dirtyFlags & 0x646L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.editable
                            viewModelEditable = viewModel.editable;
                        }
                        // Slot 2 is registered on the current observable before it is read, so
                        // later changes to it reach onChangeViewModelEditable.
                        updateRegistration(2, viewModelEditable);

                        if (viewModelEditable != null) {
                            // read viewModel.editable.get()
                            viewModelEditableGetValue = viewModelEditable.get();
                        }
                    // Branch bit 0x1000 (editable is true) makes the second phase read and observe
                    // backUrl; when not editable, backUrl is not read.
                    if((dirtyFlags & 0x606L) != 0) {
                        if(viewModelEditableGetValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    // The same for the front side: 0x100000 means editable is true and leads to
                    // reading frontUrl.
                    if((dirtyFlags & 0x644L) != 0) {
                        if(viewModelEditableGetValue) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x608L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.frontDeleteVisible
                            viewModelFrontDeleteVisible = viewModel.frontDeleteVisible;
                        }
                        updateRegistration(3, viewModelFrontDeleteVisible);

                        if (viewModelFrontDeleteVisible != null) {
                            // read viewModel.frontDeleteVisible.get()
                            viewModelFrontDeleteVisibleGetValue = viewModelFrontDeleteVisible.get();
                        }
                }
                if ((dirtyFlags & 0x610L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.backDeleteVisible
                            viewModelBackDeleteVisible = viewModel.backDeleteVisible;
                        }
                        updateRegistration(4, viewModelBackDeleteVisible);

                        if (viewModelBackDeleteVisible != null) {
                            // read viewModel.backDeleteVisible.get()
                            viewModelBackDeleteVisibleGetValue = viewModelBackDeleteVisible.get();
                        }
                }
                if ((dirtyFlags & 0x620L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.frontPreview
                            viewModelFrontPreview = viewModel.frontPreview;
                        }
                        updateRegistration(5, viewModelFrontPreview);

                        if (viewModelFrontPreview != null) {
                            // read viewModel.frontPreview.get()
                            viewModelFrontPreviewGetValue = viewModelFrontPreview.get();
                        }
                }
                // Mask 0x681 includes the reject reason bit because the status text is built from
                // both values.
                if ((dirtyFlags & 0x681L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.authStatus
                            viewModelAuthStatus = viewModel.authStatus;
                        }
                        updateRegistration(7, viewModelAuthStatus);

                        if (viewModelAuthStatus != null) {
                            // read viewModel.authStatus.get()
                            viewModelAuthStatusGetValue = viewModelAuthStatus.get();
                        }

                        // read viewModel.authStatus.get() == 1
                        viewModelAuthStatusIsReviewing = viewModelAuthStatusGetValue == 1;
                        // Status 1 sets 0x40000; any other status sets 0x20000, which leads to the
                        // approval check and the result text below.
                        if(viewModelAuthStatusIsReviewing) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }

                        // This check is skipped when only the reject reason changed, since it
                        // feeds only the submit button. The bit 0x2000000 (status not 0) enables
                        // the rejection check in the second phase.
                        if((dirtyFlags & 0x680L) != 0) {
                            // read viewModel.authStatus.get() == 0
                            viewModelAuthStatusIsNone = viewModelAuthStatusGetValue == 0;
                            if(viewModelAuthStatusIsNone) {
                                    dirtyFlags |= 0x4000000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000000L;
                            }
                        }
                }
                if ((dirtyFlags & 0x700L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.backPreview
                            viewModelBackPreview = viewModel.backPreview;
                        }
                        updateRegistration(8, viewModelBackPreview);

                        if (viewModelBackPreview != null) {
                            // read viewModel.backPreview.get()
                            viewModelBackPreviewGetValue = viewModelBackPreview.get();
                        }
                }
        }
        // 0x2121000 is the union of the four branch bits that need further reads: 0x1000,
        // 0x100000, 0x20000 and 0x2000000.
        if ((dirtyFlags & 0x2121000L) != 0) {
                if ((dirtyFlags & 0x1000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.backUrl
                            viewModelBackUrl = viewModel.backUrl;
                        }
                        updateRegistration(1, viewModelBackUrl);

                        // read TextUtils.isEmpty(viewModel.backUrl.get())
                        viewModelBackUrlGetValueIsEmpty = android.text.TextUtils.isEmpty(viewModelBackUrl != null ? viewModelBackUrl.get() : null);
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.frontUrl
                            viewModelFrontUrl = viewModel.frontUrl;
                        }
                        updateRegistration(6, viewModelFrontUrl);

                        // read TextUtils.isEmpty(viewModel.frontUrl.get())
                        viewModelFrontUrlGetValueIsEmpty = android.text.TextUtils.isEmpty(viewModelFrontUrl != null ? viewModelFrontUrl.get() : null);
                }
                // Entered when the status is not 1 or not 0; the status is read again and
                // registered in slot 7.
                if ((dirtyFlags & 0x2020000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.authStatus
                            viewModelAuthStatus = viewModel.authStatus;
                        }
                        updateRegistration(7, viewModelAuthStatus);

                        if (viewModelAuthStatus != null) {
                            // read viewModel.authStatus.get()
                            viewModelAuthStatusGetValue = viewModelAuthStatus.get();
                        }
                    // For a status other than 0, records whether it equals 3.
                    if((dirtyFlags & 0x2000000L) != 0) {
                        // read viewModel.authStatus.get() == 3
                        viewModelAuthStatusIsRejected = viewModelAuthStatusGetValue == 3;
                        if((dirtyFlags & 0x8000000L) != 0) {
                            if(viewModelAuthStatusIsRejected) {
                                    dirtyFlags |= 0x1000000L;
                            }
                            else {
                                    dirtyFlags |= 0x800000L;
                            }
                        }
                    }
                    // When the status is not 1, tests for 2: a match sets 0x10000000, otherwise
                    // 0x8000000 asks for the rejection check that follows the tip calculations.
                    if((dirtyFlags & 0x20000L) != 0) {
                        // read viewModel.authStatus.get() == 2
                        viewModelAuthStatusIsApproved = viewModelAuthStatusGetValue == 2;
                        if(viewModelAuthStatusIsApproved) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                }
        }

        if ((dirtyFlags & 0x606L) != 0) {
                // the back tip is shown only while editable and no back image is set
                if (!viewModelEditableGetValue) {
                    viewModelBackUrlGetValueIsEmpty = false;
                }
                dirtyFlags |= viewModelBackUrlGetValueIsEmpty ? 0x4000L : 0x2000L;
                backTipVisibility = viewModelBackUrlGetValueIsEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x644L) != 0) {
                // the front tip is shown only while editable and no front image is set
                if (!viewModelEditableGetValue) {
                    viewModelFrontUrlGetValueIsEmpty = false;
                }
                dirtyFlags |= viewModelFrontUrlGetValueIsEmpty ? 0x10000L : 0x8000L;
                frontTipVisibility = viewModelFrontUrlGetValueIsEmpty ? View.VISIBLE : View.GONE;
        }
        // Worked values: status 0 makes IsNone true, so VISIBLE; status 3 is not 0, so the second
        // phase set IsRejected true, VISIBLE; statuses 1 and 2 give false, GONE.
        if ((dirtyFlags & 0x680L) != 0) {
                // submitting is possible before the first submission or after a rejection
                boolean submitAllowed = viewModelAuthStatusIsNone ? true : viewModelAuthStatusIsRejected;
                dirtyFlags |= submitAllowed ? 0x400000L : 0x200000L;
                submitBtnVisibility = submitAllowed ? View.VISIBLE : View.GONE;
        }
        // Runs only when the status is neither 1 nor 2; 3 sets 0x1000000 so the reject reason is
        // read, anything else sets 0x800000.
        if ((dirtyFlags & 0x8000000L) != 0) {
                // read viewModel.authStatus.get() == 3
                viewModelAuthStatusIsRejected = viewModelAuthStatusGetValue == 3;
                if(viewModelAuthStatusIsRejected) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
        }
        // Only the rejected path reads and observes rejectReason; the text is a fixed prefix
        // followed by the reason.
        if ((dirtyFlags & 0x1000000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.rejectReason
                    viewModelRejectReason = viewModel.rejectReason;
                }
                updateRegistration(0, viewModelRejectReason);

                authResultText = "\u5ba1\u6838\u5931\u8d25\uff1a" + (viewModelRejectReason != null ? viewModelRejectReason.get() : null);
        }
        // For status 0, or any value other than 1, 2 or 3, the result text becomes an empty
        // string; without 0x8000000 it is reset to null.
        if ((dirtyFlags & 0x8000000L) != 0) {
                if (!viewModelAuthStatusIsRejected) {
                    authResultText = "";
                }
        }
        else {
                authResultText = null;
        }
        // Status 2 gets a fixed message. When 0x20000 is unset (status 1) the result is null, and
        // for other statuses the text from above is kept.
        if ((dirtyFlags & 0x20000L) != 0) {
                if (viewModelAuthStatusIsApproved) {
                    authResultText = "\u5df2\u5ba1\u6838\u901a\u8fc7\uff0c\u4fe1\u606f\u4e0d\u53ef\u4fee\u6539";
                }
        }
        else {
                authResultText = null;
        }
        if ((dirtyFlags & 0x681L) != 0) {
                // Status 1 overrides everything with a fixed message. For example, status 3 with
                // reason r shows the prefix plus r, and status 0 shows an empty string.
                authStatusText = viewModelAuthStatusIsReviewing ? "\u5ba1\u6838\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85" : authResultText;
        }

        // Images refresh only on preview changes or a new view model; the URL fields affect only
        // the tips.
        if ((dirtyFlags & 0x700L) != 0) {
            ViewAdapter.setImageUri(this.backImage, viewModelBackPreviewGetValue, 0);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            ViewAdapter.setImageUri(this.frontImage, viewModelFrontPreviewGetValue, 0);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // Wires mboundView1, mboundView4, mboundView5, mboundView8 and submitBtn to the
            // pick-front, delete-front, pick-back, delete-back and submit commands, in that order.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, pickFrontOnClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, deleteFrontOnClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, pickBackOnClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, deleteBackOnClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.submitBtn, submitOnClick, false);
        }
        if ((dirtyFlags & 0x644L) != 0) {
            this.mboundView3.setVisibility(frontTipVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // The ObservableInt value is used directly as a View visibility, so the view model
            // must hold VISIBLE, INVISIBLE or GONE.
            this.mboundView4.setVisibility(viewModelFrontDeleteVisibleGetValue);
        }
        if ((dirtyFlags & 0x606L) != 0) {
            this.mboundView7.setVisibility(backTipVisibility);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.mboundView8.setVisibility(viewModelBackDeleteVisibleGetValue);
        }
        if ((dirtyFlags & 0x681L) != 0) {
            // mboundView9 shows the derived status text; a null text is passed to
            // TextViewBindingAdapter as is.
            TextViewBindingAdapter.setText(this.mboundView9, authStatusText);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.submitBtn.setVisibility(submitBtnVisibility);
        }
    }
}
