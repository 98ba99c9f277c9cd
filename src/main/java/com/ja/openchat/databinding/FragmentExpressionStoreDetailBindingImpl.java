/*
 * Connects the expression store detail screen's views to an ExpressionStoreDetailViewModel. The
 * constructor takes the 7 views found in the layout (slots 0 to 6), clears their tags and marks
 * everything dirty. setViewModel and the three observable callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes a snapshot of those bits, clears them, and updates
 * only the views whose inputs changed. The watched observables use local field ids 0 (typeStatus),
 * 1 (observableList) and 2 (typeDes). Bit 0x8 marks a replaced view model and bit 0x10 marks the
 * one-time setup.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.ExpressionStoreDetailViewModel;

public class FragmentExpressionStoreDetailBindingImpl extends FragmentExpressionStoreDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry an id but no binding expression: the title bar goes to slot 5 and the
        // header image to slot 6, so mapBindings can place them in the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.header_image_view, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentExpressionStoreDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 7 slots, which must reach the
        // highest index used (6).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentExpressionStoreDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed here is the number of observable slots, matching ids 0 to 2 in
        // onFieldChange and updateRegistration. The base class receives the header image, list,
        // refresh layout and title bar from slots 6, 4, 1 and 5.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (com.ja.openchat.views.TopNavigationBar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view bound by an expression has its layout tag cleared once it is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // This runs last so every view field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set here, yet it forces every block in executeBindings. For
                // example, 0x10 & 0x1a = 0x10 is non-zero, and the same holds for masks 0x18, 0x19
                // and 0x1c. Assigning rather than OR-ing loses nothing, because this bit already
                // covers all the others.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The field starts as all ones, so bindings are pending
            // even before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 (the view model) is accepted; any other id returns false and changes
        // nothing. A value of the wrong type fails at the cast.
        if (3 == variableId) {
            setViewModel((ExpressionStoreDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ExpressionStoreDetailViewModel ViewModel) {
        // The model is stored before bit 0x8 is set so the next pass reads the new one. Bit 0x8 is
        // in every value mask (0x1a, 0x18, 0x19, 0x1c), so replacing the model refreshes all bound
        // values but not the 0x10 setup. A null model is allowed and binds null or default values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the base
        // class a rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTypeStatus((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelTypeDes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTypeStatus(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTypeStatus, int fieldId) {
        // Only fieldId 0, a change to the whole value, sets bit 0x1; any other id returns false
        // and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel> ViewModelObservableList, int fieldId) {
        // List change callbacks come in with fieldId 0 and mark bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeDes(androidx.databinding.ObservableField<java.lang.String> ViewModelTypeDes, int fieldId) {
        // A change to typeDes marks bit 0x4, which feeds the text of mboundView3.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change that arrives while binding
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnRefreshCommand = null;
        boolean viewModelTypeStatu = false;
        com.ja.openchat.viewmodels.ExpressionStoreDetailViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTypeStatu = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnLoadMoreCommand = null;
        java.lang.Integer viewModelTypeStatus = null;
        androidx.databinding.ObservableList viewModelObservableList = null;
        java.lang.String viewModelTypeDesGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<me.goldze.mvvmhabit.base.MultiItemViewModel> viewModelItemBinding = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTypeDes = null;
        android.graphics.drawable.Drawable viewModelTypeStatuInt1RecyclerViewAndroidContentContextGetDrawableRViewModelTypeStatuIntJavaLangIntegerRShapeJoin8RViewModelTypeStatuIntJavaLangIntegerIntegerRWithdrawalBtnBgGray744492032 = null;
        int viewModelTypeStatuInt1 = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTypeStatus1 = null;
        android.content.Context recyclerViewAndroidContentContextGetDrawable;

        // 0x1f covers flags 0 to 4. If none are set, no view model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1a is the list bit (0x2), the model bit (0x8) and the setup bit (0x10). Reading
            // the list and itemBinding together keeps the adapter inputs consistent.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.observableList
                        viewModelObservableList = viewModel.observableList;
                        // read ViewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                    }
                    // Moves listener slot 1 to the current list, or drops it when the list is
                    // null, so later list changes reach onChangeViewModelObservableList.
                    updateRegistration(1, viewModelObservableList);
            }
            // 0x18 is only the model and setup bits. The commands are plain fields that are not
            // observed, so they refresh only when the model is replaced or everything is
            // invalidated.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.onRefreshCommand
                        viewModelOnRefreshCommand = viewModel.onRefreshCommand;
                        // read ViewModel.onLoadMoreCommand
                        viewModelOnLoadMoreCommand = viewModel.onLoadMoreCommand;
                    }
            }

            // 0x19 is the typeStatus bit, the model bit and the setup bit.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.typeStatus
                        viewModelTypeStatus1 = viewModel.typeStatus;
                    }
                    // Slot 0 now follows the current typeStatus field, so a set() on it calls
                    // onChangeViewModelTypeStatus.
                    updateRegistration(0, viewModelTypeStatus1);


                    if (viewModelTypeStatus1 != null) {
                        // read ViewModel.typeStatus.get()
                        viewModelTypeStatus = viewModelTypeStatus1.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.typeStatus.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTypeStatu = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTypeStatus);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.typeStatus.get()) == 1
                    viewModelTypeStatu = (androidxDatabindingViewDataBindingSafeUnboxViewModelTypeStatu) == (1);
                // Records the chosen branch in the local copy of the bits: 0x40 when the status
                // equals 1 and 0x20 otherwise, as the flag mapping below lists.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelTypeStatu) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.typeStatus.get()) == 1 ? R.drawable.shape_join_8 : R.drawable.withdrawal_btn_bg_gray
                    viewModelTypeStatuInt1 = ((viewModelTypeStatu) ? (com.ja.openchat.R.drawable.shape_join_8) : (com.ja.openchat.R.drawable.withdrawal_btn_bg_gray));
                    // read ContextCompat.getDrawable(getRoot().getContext(), androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.typeStatus.get()) == 1 ? R.drawable.shape_join_8 : R.drawable.withdrawal_btn_bg_gray)
                    recyclerViewAndroidContentContextGetDrawable = getRoot().getContext();
                    // safeUnbox turns a null status into 0. A null status or a status of 2 gives
                    // withdrawal_btn_bg_gray; a status of 1 gives shape_join_8. The drawable is
                    // loaded through the root view's context.
                    viewModelTypeStatuInt1RecyclerViewAndroidContentContextGetDrawableRViewModelTypeStatuIntJavaLangIntegerRShapeJoin8RViewModelTypeStatuIntJavaLangIntegerIntegerRWithdrawalBtnBgGray744492032 = androidx.core.content.ContextCompat.getDrawable(recyclerViewAndroidContentContextGetDrawable, viewModelTypeStatuInt1);
            }


            // 0x1c is the typeDes bit, the model bit and the setup bit.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.typeDes
                        viewModelTypeDes = viewModel.typeDes;
                    }
                    // Slot 2 follows the typeDes field. When the model is null, the registration
                    // is cleared and the text binds as null.
                    updateRegistration(2, viewModelTypeDes);


                    if (viewModelTypeDes != null) {
                        // read ViewModel.typeDes.get()
                        viewModelTypeDesGet = viewModelTypeDes.get();
                    }
            }
        }

        // Setup that runs only after invalidateAll: mboundView2 gets fixed text, the list gets no
        // item animator and a 4-column grid layout manager.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, "\u8611\u83c7\u5934\u8868\u60c5\u4e00\u6574\u5957");
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setItemAnimator(this.recyclerView, (androidx.recyclerview.widget.RecyclerView.ItemAnimator) null);
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagers.grid(4));
        }
        // mboundView3 gets the status background picked above.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, viewModelTypeStatuInt1RecyclerViewAndroidContentContextGetDrawableRViewModelTypeStatuIntJavaLangIntegerRShapeJoin8RViewModelTypeStatuIntJavaLangIntegerIntegerRWithdrawalBtnBgGray744492032);
        }
        // mboundView3 shows the typeDes text, which is null when the model or its field is null.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTypeDesGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Gives the RecyclerView the item binding and list, with null for the adapter, item
            // ids, view holder factory and differ config.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<me.goldze.mvvmhabit.base.MultiItemViewModel>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super me.goldze.mvvmhabit.base.MultiItemViewModel>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig<me.goldze.mvvmhabit.base.MultiItemViewModel>) null);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Attaches the pull-to-refresh and load-more commands to refreshLayout; both are null
            // when there is no model.
            me.goldze.mvvmhabit.binding.viewadapter.smartrefreshlayout.ViewAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelOnRefreshCommand, viewModelOnLoadMoreCommand);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.typeStatus
        flag 1 (0x2L): ViewModel.observableList
        flag 2 (0x4L): ViewModel.typeDes
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.typeStatus.get()) != 1
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.typeStatus.get()) == 1
    flag mapping end*/
}
