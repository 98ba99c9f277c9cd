/*
 * Binds the circle publish layout to a GoChatCirclePublishViewModel. An EditText shows userText,
 * and its edits are written back through an inverse listener. Two RecyclerViews get adapters built
 * from an item binding and an observable list on the view model. A full invalidate also gives them
 * grid layout managers of 3 and 5 columns and no item animator. Setting the view model, or a
 * change in userText or either list, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then refreshes only the parts those bits select.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.R;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class FragmentOpenchatCirclePublishBindingImpl extends FragmentOpenchatCirclePublishBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title bar is found by id and goes into slot 4 of the bindings array.
        sViewsWithIds.put(R.id.title_bar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    // Inverse Binding Event Handlers
        private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.userText.get()
                //         is viewModel.userText.set((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
                // localize variables for thread safety
                com.ja.openchat.viewmodels.GoChatCirclePublishViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.userText
                androidx.databinding.ObservableField<java.lang.String> viewModelUserText = null;
                // viewModel.userText != null
                boolean viewModelUserTextJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelUserText = viewModel.userText;

                    viewModelUserTextJavaLangObjectNull = (viewModelUserText) != (null);
                    if (viewModelUserTextJavaLangObjectNull) {

                        viewModelUserText.set(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };

    public FragmentOpenchatCirclePublishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: 0 and 1 for the root and EditText, 2 and 3 for the two RecyclerViews, 4 for the
        // title bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOpenchatCirclePublishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 for observableList, 1 for userText, 2 for observableListAt.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.ja.openchat.views.TopNavigationBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        // Both RecyclerViews were also found by binding tag, so their tags are cleared like the
        // others.
        this.recyclerView.setTag(null);
        this.recyclerViewAt.setTag(null);
        setRootTag(root);
        // Sets 0x10 so the first pass also installs the text watcher, layout managers and
        // adapters.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask, and it alone selects the one-time setup in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit remains; there are no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false without changing state.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.GoChatCirclePublishViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x8, which re-reads the lists, item bindings and userText but does not redo the 0x10
     * setup.
     */
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.GoChatCirclePublishViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observed slot to its handler; unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<MultiItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelUserText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelObservableListAt((androidx.databinding.ObservableList<MultiItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<MultiItemViewModel> ViewModelObservableList, int fieldId) {
        // Marks 0x1 so the next pass re-reads observableList and itemBinding and sets the adapter
        // on recyclerView again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserText(androidx.databinding.ObservableField<java.lang.String> ViewModelUserText, int fieldId) {
        // Marks 0x2 so the next pass pushes userText into the EditText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableListAt(androidx.databinding.ObservableList<MultiItemViewModel> ViewModelObservableListAt, int fieldId) {
        // Marks 0x4, which refreshes recyclerViewAt only.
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
        // Takes and clears the flags under the lock, so changes made during this pass schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelAtItemBinding = null;
        androidx.databinding.ObservableList viewModelAtObservableList = null;
        java.lang.String viewModelUserTextGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        com.ja.openchat.viewmodels.GoChatCirclePublishViewModel viewModel = mViewModel;
        androidx.databinding.ObservableList viewModelObservableList = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserText = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // itemBinding has no slot of its own. It is read again only when the list changes, the
            // view model changes, or a full invalidate occurs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.observableList
                        viewModelObservableList = viewModel.observableList;
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                    }
                    // Moves slot 0's listener to the list currently held, or drops it when the
                    // list is null.
                    updateRegistration(0, viewModelObservableList);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBindingAt
                        viewModelAtItemBinding = viewModel.itemBindingAt;
                        // read viewModel.observableListAt
                        viewModelAtObservableList = viewModel.observableListAt;
                    }
                    // Slot 2 follows observableListAt the same way.
                    updateRegistration(2, viewModelAtObservableList);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userText
                        viewModelUserText = viewModel.userText;
                    }
                    // Slot 1 follows the userText field object itself, so replacing that field on
                    // a new view model moves the listener.
                    updateRegistration(1, viewModelUserText);


                    if (viewModelUserText != null) {
                        // read viewModel.userText.get()
                        viewModelUserTextGet = viewModelUserText.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // When the user types, the inverse listener sets userText and dirtyFlags becomes 0x2.
            // Only this block runs then, and neither adapter is reset.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUserTextGet);
        }
        // Runs only on a full invalidate. The inverse listener reads mViewModel each time it is
        // called, so the watcher keeps working after the view model changes.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setItemAnimator(this.recyclerView, (RecyclerView.ItemAnimator)null);
            // Both grid layout managers are created again each time invalidateAll runs.
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagers.grid(3));
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setItemAnimator(this.recyclerViewAt, (RecyclerView.ItemAnimator)null);
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.recyclerViewAt, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagers.grid(5));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The item binding and list come from the view model. The adapter, item ids, view
            // holder factory and differ config arguments are all passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig)null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Builds the adapter for recyclerViewAt from itemBindingAt and observableListAt.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerViewAt, viewModelAtItemBinding, viewModelAtObservableList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observableList
        flag 1 (0x2L): viewModel.userText
        flag 2 (0x4L): viewModel.observableListAt
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
