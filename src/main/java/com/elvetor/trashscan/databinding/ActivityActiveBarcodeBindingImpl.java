/*
 * Wires the active-barcode layout to its view model. The constructor maps tagged and id-bearing
 * views into a 36-slot array, passes them to the abstract binding, and creates six click callbacks
 * numbered 1 to 6. executeBindings attaches those callbacks to six views only when the 0x2 dirty
 * bit is set, and only invalidateAll sets that bit. Each click returns through
 * _internalCallbackOnClick, which reads mViewModel at click time, so swapping the model never
 * requires re-attaching listeners. A long of dirty bits, guarded by synchronized(this), records
 * pending work between the setters, change notifications and executeBindings.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;

/**
 * Implements OnClickListener.Listener so each callback object created below routes its click back
 * to _internalCallbackOnClick with its own numeric id.
 */
public class ActivityActiveBarcodeBindingImpl extends ActivityActiveBarcodeBinding implements com.elvetor.trashscan.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no include entries for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array, covering slots 7 to 35; slots 0 to 6 are read
     * by the constructor and have their tags cleared instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.surface_view, 7);
        sViewsWithIds.put(R.id.imageView_switch_camera, 8);
        sViewsWithIds.put(R.id.imageView_flash_camera, 9);
        sViewsWithIds.put(R.id.framelayout1, 10);
        sViewsWithIds.put(R.id.framelayout, 11);
        sViewsWithIds.put(R.id.slidingDrawer, 12);
        sViewsWithIds.put(R.id.handle, 13);
        sViewsWithIds.put(R.id.imageView, 14);
        sViewsWithIds.put(R.id.content, 15);
        sViewsWithIds.put(R.id.ll_first, 16);
        sViewsWithIds.put(R.id.ivActive, 17);
        sViewsWithIds.put(R.id.tvActive, 18);
        sViewsWithIds.put(R.id.view2, 19);
        sViewsWithIds.put(R.id.ivPickUp, 20);
        sViewsWithIds.put(R.id.tvPickUp, 21);
        sViewsWithIds.put(R.id.view3, 22);
        sViewsWithIds.put(R.id.tvRollback, 23);
        sViewsWithIds.put(R.id.view, 24);
        sViewsWithIds.put(R.id.tvAddNotes, 25);
        sViewsWithIds.put(R.id.view5, 26);
        sViewsWithIds.put(R.id.ivAddSubs, 27);
        sViewsWithIds.put(R.id.tvAddSubs, 28);
        sViewsWithIds.put(R.id.view4, 29);
        sViewsWithIds.put(R.id.ivViolation, 30);
        sViewsWithIds.put(R.id.tvViolation, 31);
        sViewsWithIds.put(R.id.barcode_value, 32);
        sViewsWithIds.put(R.id.bottom_sheet_layout, 33);
        sViewsWithIds.put(R.id.tv_activity_log_view, 34);
        sViewsWithIds.put(R.id.arrow_view, 35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * mboundView2, mboundView5 and mboundView6 are clickable LinearLayouts held privately in slots
     * 2, 5 and 6, since the parent type has no public field for them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Each callback field holds a listener whose id selects a case in _internalCallbackOnClick;
     * the field number is not the id, for example mCallback7 carries id 1 and mCallback12 carries
     * id 6.
     */
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks the root's view hierarchy into an array of 36 entries, one per slot from 0
     * to 35.
     */
    public ActivityActiveBarcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityActiveBarcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only the view model, at local field 0, is
        // observed. The slot-to-parameter order must match the abstract constructor exactly: for
        // example, slot 35 becomes arrowView and slot 0 becomes parentLayout.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.SlidingDrawer) bindings[12]
            , (android.view.SurfaceView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[26]
            );
        // Clears the tags on the bound views once they are captured, so the binding tags do not
        // stay on the views.
        this.ivAddNotes.setTag(null);
        this.ivRollback.setTag(null);
        this.llActive.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.parentLayout.setTag(null);
        // Records this binding on the root view so that a later lookup of the root's binding
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback11 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 5);
        // The listener objects are created once here and reused for the binding's lifetime;
        // executeBindings only attaches them.
        mCallback8 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 6);
        mCallback10 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 4);
        mCallback9 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x2 so the first executeBindings takes the branch that installs the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only bit 0x2 stays set and any pending 0x1 bit is
                // dropped; executeBindings has no branch for 0x1.
                mDirtyFlags = 2L;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted and routed to setViewModel; any other id returns false and
     * leaves state unchanged. For id 1, a value of the wrong type throws ClassCastException from
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.elvetor.trashscan.ui.active.ActiveBarcodeActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The order matters. updateRegistration first moves observation at local field 0 to the new
     * model, then the field is stored, bit 0x1 is set, listeners on id 1 are notified, and a
     * rebind is requested. Example: with flags at 0, this call leaves 0x1, so the next
     * executeBindings skips the 0x2 branch and leaves the listeners as they are. A null model
     * makes later clicks do nothing.
     */
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.active.ActiveBarcodeActivityVM ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when an observed object changes; local field 0 is the view model, and any other local
     * field id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elvetor.trashscan.ui.active.ActiveBarcodeActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which signals a change to all properties, marks the model dirty and returns
     * true so a rebind follows. A single-property change returns false because no view reads a
     * model property.
     */
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.active.ActiveBarcodeActivityVM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the bits and clears them inside the lock, so bits set while binding runs
     * are kept for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: flags of 0x1 from setViewModel give 0x1 & 0x2 = 0, so nothing is re-attached;
        // flags of 0x2 from invalidateAll attach all six listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            // Pairs views with callback ids: ivAddNotes gets id 4, ivRollback id 3, llActive id 1,
            // mboundView2 id 2, mboundView5 id 5 and mboundView6 id 6.
            this.ivAddNotes.setOnClickListener(mCallback10);
            this.ivRollback.setOnClickListener(mCallback9);
            this.llActive.setOnClickListener(mCallback7);
            this.mboundView2.setOnClickListener(mCallback8);
            this.mboundView5.setOnClickListener(mCallback11);
            this.mboundView6.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Copies mViewModel once, so the null check and the call use the same reference even if
        // setViewModel runs in between; with no model set, every click is ignored.
        com.elvetor.trashscan.ui.active.ActiveBarcodeActivityVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the id given when the callback was created; an id outside 1 to 6 matches no
        // case and does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The handlers take no arguments, so the clicked view in callbackArg_0 is not
                    // passed on.
                    viewModel.onActiveClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPickUpClick();
                }
                break;
            }
            // Id 3 belongs to mCallback9, the listener on ivRollback, so a click there calls
            // onActivityLogClick.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onActivityLogClick();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAddNoteClick();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAddSubscriberClick();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onViolationClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
