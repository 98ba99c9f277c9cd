/*
 * Binds fragment_mobile_contact_home with no expressions to evaluate. It maps eight views by slot,
 * passes seven of them to the superclass and keeps the root LinearLayout itself. setViewModel only
 * stores the model and executeBindings only clears the dirty flags, so this class writes nothing
 * into the views.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class FragmentMobileContactHomeBindingImpl extends FragmentMobileContactHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The layout has no include tags, so no nested bindings are built.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_search, 1);
    sViewsWithIds.put(R.id.layout_already_upload_contact, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
    sViewsWithIds.put(R.id.slide, 4);
    sViewsWithIds.put(R.id.layout_upload_contact, 5);
    sViewsWithIds.put(R.id.phone_intro_text, 6);
    sViewsWithIds.put(R.id.upload_contact, 7);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentMobileContactHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: 0 is the root, and 1 to 7 are the ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentMobileContactHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed local fields, so nothing is registered and onFieldChange always returns false.
    super(bindingComponent, root, 0
      , (com.ja.openchat.views.CustomEditText) bindings[1]
      , (android.widget.RelativeLayout) bindings[2]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (com.ja.openchat.views.SideIndexBar) bindings[4]
      , (com.allen.library.SuperButton) bindings[7]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit; it only makes hasPendingBindings true until the next pass
        // clears it.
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
      // Takes variable id 3 as the view model; any other id returns false.
      if (3 == variableId) {
          setViewModel((com.ja.openchat.viewmodels.MobileContactViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable com.ja.openchat.viewmodels.MobileContactViewModel ViewModel) {
    // Stores the model without setting a dirty bit or asking for a rebind; getViewModel returns
    // it.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to compute, so the pass just marks the binding clean.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
    flag mapping end*/
}
