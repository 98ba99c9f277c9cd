/*
 * Turns MsgViewModel state into view changes for fragment_message. It shows or hides the
 * RelativeLayout in slot 3 from viewModel.isEmptyView, wires the notice bar's click to
 * viewModel.noticeLayoutClick, and passes the view model down to the included toolbar and search
 * bar. Setters and observable callbacks only OR bits into mDirtyFlags and ask for a rebind.
 * executeBindings later copies those bits under the lock and updates only the sections whose masks
 * match. The nested bindings are invalidated, checked and executed together with this one.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FragmentMessageBindingImpl extends FragmentMessageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 14 slots hold every view the layout maps, with slot 0 as the root; the toolbar include sits
    // in slot 4 inside view 0 and the search bar include in slot 5 inside view 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0, 
        new String[] {"fragment_toolbar"},
        new int[] {4},
        new int[] {R.layout.fragment_toolbar});
    sIncludes.setIncludes(1, 
        new String[] {"layout_history_search"},
        new int[] {5},
        new int[] {R.layout.layout_history_search});
    // Views that have ids but no expressions, mapped to their slots so they can be handed to the
    // superclass constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll_view, 6);
    sViewsWithIds.put(R.id.chat_filter_tabs, 7);
    sViewsWithIds.put(R.id.chat_filter_all, 8);
    sViewsWithIds.put(R.id.chat_filter_contact, 9);
    sViewsWithIds.put(R.id.chat_filter_group, 10);
    sViewsWithIds.put(R.id.notice_closeImageView, 11);
    sViewsWithIds.put(R.id.rv, 12);
    sViewsWithIds.put(R.id.iv_icon, 13);
  }
  /**
   * Views that have expressions but no public field; their tags held binding markers, which the
   * constructor clears.
   */
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final RelativeLayout mboundView3;

  public FragmentMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and fills the array by the slot numbers above; the
    // private constructor then casts each slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the count of observed local fields: toolbar (0), isEmptyView (1) and searchBar (2),
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 3
      , (android.widget.RadioButton) bindings[8]
      , (android.widget.RadioButton) bindings[9]
      , (android.widget.RadioButton) bindings[10]
      , (android.widget.RadioGroup) bindings[7]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.LinearLayout) bindings[2]
      , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[12]
      , (androidx.core.widget.NestedScrollView) bindings[6]
      , (com.ja.openchat.databinding.LayoutHistorySearchBinding) bindings[5]
      , (com.ja.openchat.databinding.FragmentToolbarBinding) bindings[4]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.noticeLayout.setTag(null);
    // Registers the nested bindings so they follow this binding's lifecycle and rebinds.
    setContainedBinding(this.searchBar);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // Forces the first executeBindings pass to compute every section.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing: 0x10 alone falls inside both masks used in executeBindings
        // (0x1a and 0x18), so every section runs.
        mDirtyFlags = 0x10L;
    }
    toolbar.invalidateAll();
    searchBar.invalidateAll();
    requestRebind();
  }

  /**
   * True while this binding or either nested binding still has work queued.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    if (searchBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 3 is the variable id this layout uses for viewModel; any other id returns false, so the
      // caller can tell the value was not taken.
      if (3 == variableId) {
          setViewModel((com.ja.openchat.viewmodels.MsgViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ja.openchat.viewmodels.MsgViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 falls inside both masks, so a new model recomputes the visibility, the click command
      // and the models of the nested bindings.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    // Schedules executeBindings instead of running it now, so several setter calls merge into one
    // pass.
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
    searchBar.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * localFieldId follows the slots given to updateRegistration; returning true tells the caller a
   * rebind is needed.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((com.ja.openchat.databinding.FragmentToolbarBinding) object, fieldId);
      case 1 :
        return onChangeViewModelIsEmptyView((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeSearchBar((com.ja.openchat.databinding.LayoutHistorySearchBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(com.ja.openchat.databinding.FragmentToolbarBinding Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsEmptyView(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsEmptyView, int fieldId) {
    // fieldId 0 means the whole observable changed, as ObservableField.set reports; other field
    // ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSearchBar(com.ja.openchat.databinding.LayoutHistorySearchBinding SearchBar, int fieldId) {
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
    // Reading and clearing the flags under the lock lets a change that arrives during this pass
    // set fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelIsEmptyViewViewVISIBLEViewGONE = 0;
    java.lang.Boolean viewModelIsEmptyViewGet = null;
    com.ja.openchat.viewmodels.MsgViewModel viewModel = mViewModel;
    boolean viewModelIsEmptyViewGetBoolean = false;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsEmptyView = null;
    BindingCommand viewModelNoticeLayoutClick = null;

    // 0x1a combines isEmptyView 0x2, viewModel 0x8 and invalidate-all 0x10. For example, if only
    // isEmptyView changed, 0x2 & 0x1a is non-zero but 0x2 & 0x18 is zero, so only the visibility
    // is redone.
    if ((dirtyFlags & 0x1aL) != 0) {



            if (viewModel != null) {
                // read viewModel.isEmptyView
                viewModelIsEmptyView = viewModel.isEmptyView;
            }
        // Registers slot 1 again on every pass, so the observable of a replaced model is watched
        // and the old one released; null unregisters it.
        updateRegistration(1, viewModelIsEmptyView);


        // A null model or a null field leaves the Boolean null; safeUnbox turns that into false,
        // which gives View.GONE.
        if (viewModelIsEmptyView != null) {
            // read viewModel.isEmptyView.get()
            viewModelIsEmptyViewGet = viewModelIsEmptyView.get();
        }


        // read ViewModel.isEmptyView.get() ? View.VISIBLE : View.GONE
        viewModelIsEmptyViewViewVISIBLEViewGONE = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyViewGet))? android.view.View.VISIBLE : android.view.View.GONE;
        // read ViewModel.isEmptyView.get()
        viewModelIsEmptyViewGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyViewGet);
      if((dirtyFlags & 0x1aL) != 0) {
        if(viewModelIsEmptyViewGetBoolean) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }
    }
    // 0x18 covers viewModel and invalidate-all, the only changes that can replace
    // noticeLayoutClick or the model given to the children.
    if ((dirtyFlags & 0x18L) != 0) {

        if (viewModel != null) {
            // read viewModel.noticeLayoutClick
            viewModelNoticeLayoutClick = viewModel.noticeLayoutClick;
        }


    }
    if ((dirtyFlags & 0x1aL) != 0) {

        this.mboundView3.setVisibility(viewModelIsEmptyViewViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x18L) != 0) {

        // A null model leads to a null command here.
        ViewAdapter.onClickCommand(this.noticeLayout, viewModelNoticeLayoutClick, false);
        // Pushes the same model into both nested bindings; they apply it in their own passes
        // through executeBindingsOn below.
        this.searchBar.setViewModelChild(viewModel);
        this.toolbar.setViewModelChild(viewModel);
    }
    // Runs the nested bindings after this one, so they see the view models just set.
    executeBindingsOn(toolbar);
    executeBindingsOn(searchBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): viewModel.isEmptyView
      flag 2 (0x4L): searchBar
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): invalidate all
      flag 5 (0x20L): viewModel.isEmptyView.get() ? View.VISIBLE : View.GONE
      flag 6 (0x40L): viewModel.isEmptyView.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
