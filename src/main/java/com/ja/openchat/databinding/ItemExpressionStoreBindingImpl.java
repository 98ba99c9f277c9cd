/*
 * Keeps the expression-store item views in step with an ExpressionStoreItemViewModel. Setting the
 * model, or a change in one of its three observed fields (entity, typeDes, type), ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object lock. It then refreshes only the views whose masks overlap the taken bits. Entity becomes
 * the card text behind a fixed literal prefix, typeDes is the label text, and type picks the label
 * background; the model's click and long-click commands go to the card.
 */
package com.ja.openchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public class ItemExpressionStoreBindingImpl extends ItemExpressionStoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_image_view, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @NonNull
    private final android.widget.TextView entityTextView;
    @NonNull
    private final android.widget.TextView typeDesTextView;

    public ItemExpressionStoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the view tree once, then hands the filled array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemExpressionStoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the observable slot count: slot 0 is entity, slot 1 typeDes and slot 2 type,
        // matching the updateRegistration ids used in executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the binding tag mapBindings used to find the view, once that tag has been read.
        this.cardView.setTag(null);
        this.entityTextView = (android.widget.TextView) bindings[1];
        this.entityTextView.setTag(null);
        this.typeDesTextView = (android.widget.TextView) bindings[2];
        this.typeDesTextView.setTag(null);
        // Stores this binding on the root view so later lookups from that view return this
        // instance.
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 belongs to no field, but it lies inside every mask executeBindings tests
                // (0x19, 0x18, 0x1a, 0x1c). All four view updates therefore run on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; executeBindings resets the field to 0 when
            // it takes the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted and routed to setViewModel. Any other id returns false,
        // so the caller knows this layout has no such variable. An object of another type fails
        // the cast with ClassCastException.
        if (3 == variableId) {
            setViewModel((com.ja.openchat.viewmodels.ExpressionStoreItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ja.openchat.viewmodels.ExpressionStoreItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is inside all four masks, so a new model, or null, rereads every field and
            // refreshes every view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is entity, 1 typeDes and 2 type.
        // Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEntity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTypeDes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelType((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEntity(androidx.databinding.ObservableField<java.lang.String> ViewModelEntity, int fieldId) {
        // Only a notification with field id 0 sets the entity bit. Any other id is ignored and
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeDes(androidx.databinding.ObservableField<java.lang.String> ViewModelTypeDes, int fieldId) {
        // Same rule as for entity, but it sets the typeDes bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelType(androidx.databinding.ObservableField<java.lang.Integer> ViewModelType, int fieldId) {
        // Same rule, setting the type bit 0x4.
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
            // The copy and the clear happen under the same lock the setters use. A change arriving
            // during the pass sets fresh bits for a later pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEntityGet = null;
        java.lang.Integer viewModelTypeGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTypeGet = 0;
        boolean viewModelTypeJavaLangObjectNull = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelTypeDes = null;
        com.ja.openchat.viewmodels.ExpressionStoreItemViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelEntity = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelItemClick = null;
        java.lang.String viewModelTypeDesGet = null;
        android.graphics.drawable.Drawable viewModelTypeJavaLangObjectNull1 = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelType = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelItemLongClick = null;

        // 0x1f is the union of the five tracked bits, so no field is read when none is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is entity 0x1, model 0x8 and invalidate 0x10. If only entity changed,
            // dirtyFlags is 0x1: this block and the entity text update run, while 0x1 masked with
            // 0x18, 0x1a and 0x1c is zero, so the other views keep their state.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.entity
                        viewModelEntity = viewModel.entity;
                    }
                    // Moves slot 0's listener onto the current entity field, or drops it when the
                    // field is null, so later set calls reach onChangeViewModelEntity.
                    updateRegistration(0, viewModelEntity);


                    // The shown text is always the fixed literal prefix followed by the entity
                    // value read here.
                    if (viewModelEntity != null) {
                        // read viewModel.entity.get()
                        viewModelEntityGet = viewModelEntity.get();
                    }


                    // read ("蘑菇头表情一整套") + (viewModel.entity.get())
                    viewModelEntityGet = ("蘑菇头表情一整套") + (viewModelEntityGet);
            }
            // The commands are plain fields rather than observables, so they are reread only on a
            // new model or a full invalidate.
            if (((dirtyFlags & 0x18L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.itemClick
                        viewModelItemClick = viewModel.itemClick;
                        // read viewModel.itemLongClick
                        viewModelItemLongClick = viewModel.itemLongClick;
                    }
            }
            // 0x1a is typeDes 0x2, model 0x8 and invalidate 0x10. A typeDes change therefore
            // updates the label text but not its background.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.typeDes
                        viewModelTypeDes = viewModel.typeDes;
                    }
                    // Re-points slot 1 at the current typeDes field so its set calls reach
                    // onChangeViewModelTypeDes.
                    updateRegistration(1, viewModelTypeDes);


                    if (viewModelTypeDes != null) {
                        // read viewModel.typeDes.get()
                        viewModelTypeDesGet = viewModelTypeDes.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.type
                        viewModelType = viewModel.type;
                    }
                    // Re-points slot 2 at the current type field so its set calls reach
                    // onChangeViewModelType.
                    updateRegistration(2, viewModelType);


                    // safeUnbox turns a null Integer into 0. A missing model or type then gives 0,
                    // which is not 1, so the label gets the withdrawal_btn_bg_gray drawable; only
                    // exactly 1 selects shape_join_8.
                    if (viewModelType != null) {
                        // read viewModel.type.get()
                        viewModelTypeGet = viewModelType.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.type.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTypeGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTypeGet);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.type.get()) == 1
                    viewModelTypeJavaLangObjectNull = (androidxDatabindingViewDataBindingSafeUnboxViewModelTypeGet) == (1);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelTypeJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.type.get()) == 1 ? @drawable/shape_join_8 : @drawable/withdrawal_btn_bg_gray
                    viewModelTypeJavaLangObjectNull1 = viewModelTypeJavaLangObjectNull ? ContextCompat.getDrawable(getRoot().getContext(), R.drawable.shape_join_8) : ContextCompat.getDrawable(getRoot().getContext(), R.drawable.withdrawal_btn_bg_gray);
            }
        }
        // The card gets both commands together, so either both are replaced or neither is.
        if ((dirtyFlags & 0x18L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.cardView, viewModelItemLongClick);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cardView, viewModelItemClick, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.entityTextView, viewModelEntityGet);
        }
        // The background uses the type mask 0x1c and the text uses the typeDes mask 0x1a, so each
        // changes without touching the other.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.typeDesTextView, viewModelTypeJavaLangObjectNull1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeDesTextView, viewModelTypeDesGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.entity
        flag 1 (0x2L): viewModel.typeDes
        flag 2 (0x4L): viewModel.type
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.type.get()) == 1 ? @drawable/shape_join_8 : @drawable/withdrawal_btn_bg_gray
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.type.get()) == 1 ? @drawable/shape_join_8 : @drawable/withdrawal_btn_bg_gray
    flag mapping end*/
}
