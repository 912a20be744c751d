/*
 * Concrete pick-up binding: it resolves the layout's views into one array, hands them to the base
 * constructor, and wires six click targets to PickUpActivityVM handlers. Views with ids are found
 * through sViewsWithIds, while the root and the six clickable views sit at indices 0 to 6. A long
 * of dirty bits, guarded by synchronized(this), records what must be rebound. invalidateAll and
 * setViewModel set bits, and executeBindings clears them and attaches the listeners. Clicks go
 * through _internalCallbackOnClick, which reads the current view model at click time and drops the
 * click when it is null.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetor.trashscan.R;

public class ActivityPickUpBindingImpl extends ActivityPickUpBinding implements com.elvetor.trashscan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 7 to 35 hold id-only views, which
     * is why the array size passed to mapBindings is 36. For example, arrow_view lands in slot 35,
     * which the private constructor passes as the first view argument, arrowView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.surface_view, 7);
        sViewsWithIds.put(R.id.imageView_switch_camera, 8);
        sViewsWithIds.put(R.id.imageView_flash_camera, 9);
        sViewsWithIds.put(R.id.framelayoutMain, 10);
        sViewsWithIds.put(R.id.framelayout, 11);
        sViewsWithIds.put(R.id.slidingDrawer, 12);
        sViewsWithIds.put(R.id.handle, 13);
        sViewsWithIds.put(R.id.imageView, 14);
        sViewsWithIds.put(R.id.content, 15);
        sViewsWithIds.put(R.id.ll_first, 16);
        sViewsWithIds.put(R.id.imageActive, 17);
        sViewsWithIds.put(R.id.textActive, 18);
        sViewsWithIds.put(R.id.view2, 19);
        sViewsWithIds.put(R.id.imagePickUp, 20);
        sViewsWithIds.put(R.id.textPickUp, 21);
        sViewsWithIds.put(R.id.view3, 22);
        sViewsWithIds.put(R.id.textRollback, 23);
        sViewsWithIds.put(R.id.view, 24);
        sViewsWithIds.put(R.id.textAddNotes, 25);
        sViewsWithIds.put(R.id.view5, 26);
        sViewsWithIds.put(R.id.imageAddSubs, 27);
        sViewsWithIds.put(R.id.textAddSubs, 28);
        sViewsWithIds.put(R.id.view4, 29);
        sViewsWithIds.put(R.id.imageViolation, 30);
        sViewsWithIds.put(R.id.textViolation, 31);
        sViewsWithIds.put(R.id.barcode_value, 32);
        sViewsWithIds.put(R.id.bottom_sheet_layout, 33);
        sViewsWithIds.put(R.id.tv_activity_log_view, 34);
        sViewsWithIds.put(R.id.arrow_view, 35);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Clickable containers with no public field of their own, reached only through slots 2, 5 and
     * 6.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Each listener carries a source id from 1 to 6, set in the constructor. The field number and
     * the id differ: mCallback13 carries 1 and mCallback18 carries 6.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public ActivityPickUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 36-slot array, which the private
        // constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityPickUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves one observable slot, index 0, which setViewModel fills
        // through updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.SlidingDrawer) bindings[12]
            , (android.view.SurfaceView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[26]
            );
        // Clears the tags on the bound views once mapping is done, since the library located them
        // by those tags.
        this.imageAddNotes.setTag(null);
        this.imageRollback.setTag(null);
        this.llActive.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // listeners
        mCallback17 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 5);
        // The second argument is the source id that _internalCallbackOnClick switches on. Changing
        // it changes which view model method the view's click calls.
        mCallback15 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 3);
        mCallback13 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 4);
        mCallback14 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 2);
        mCallback18 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 6);
        // Sets the listener bit and schedules the first binding pass instead of binding inline.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2, the one bit that makes executeBindings attach the
                // listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model, the same id passed to notifyPropertyChanged in
        // setViewModel. Any other id returns false, telling the caller that the variable is not in
        // this layout.
        if (1 == variableId) {
            setViewModel((com.elvetor.trashscan.ui.pickup.PickUpActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.pickup.PickUpActivityVM ViewModel) {
        // Moves the observable registration in slot 0 to the new model, so changes on the previous
        // model no longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only bit 0x1, but executeBindings acts only on 0x2. A new model therefore
            // causes no listener rework, and clicks still reach it because the handlers read
            // mViewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its view model property, id 1, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the view model registered in setViewModel. Returning true asks the
        // library to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elvetor.trashscan.ui.pickup.PickUpActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.pickup.PickUpActivityVM ViewModel, int fieldId) {
        // Only fieldId 0, the library's id for all properties at once, marks the model dirty. Any
        // single-property change returns false and triggers no rebind.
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
        // Takes and clears the bits under the lock, so a change arriving while views are updated
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetor.trashscan.ui.pickup.PickUpActivityVM viewModel = mViewModel;
        // Listeners are attached only when bit 0x2 is set, which happens on the first pass and
        // after any later invalidateAll. Mapping: llActive gets id 1, slot 2 gets id 2,
        // imageRollback gets id 3, imageAddNotes gets id 4, and slots 5 and 6 get ids 5 and 6.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageAddNotes.setOnClickListener(mCallback16);
            this.imageRollback.setOnClickListener(mCallback15);
            this.llActive.setOnClickListener(mCallback13);
            this.mboundView2.setOnClickListener(mCallback14);
            this.mboundView5.setOnClickListener(mCallback17);
            this.mboundView6.setOnClickListener(mCallback18);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor. An id outside 1 to 6
        // matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.elvetor.trashscan.ui.pickup.PickUpActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the click is dropped without error. The same check
                // guards every case below.
                if (viewModelJavaLangObjectNull) {




                    // Id 1 comes from llActive.
                    viewModel.onActiveClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.elvetor.trashscan.ui.pickup.PickUpActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Id 2 comes from the container in slot 2.
                    viewModel.onPickUpClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.elvetor.trashscan.ui.pickup.PickUpActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Id 3 comes from imageRollback and goes to onActivityLogClick.
                    viewModel.onActivityLogClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.elvetor.trashscan.ui.pickup.PickUpActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Id 4 comes from imageAddNotes.
                    viewModel.onAddNoteClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.elvetor.trashscan.ui.pickup.PickUpActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Id 5 comes from the container in slot 5.
                    viewModel.onAddSubscriberClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.elvetor.trashscan.ui.pickup.PickUpActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Id 6 comes from the container in slot 6.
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
        flag 1 (0x2L): viewModel.null
    flag mapping end*/
}
