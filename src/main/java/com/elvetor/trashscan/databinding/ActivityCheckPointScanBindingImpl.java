/*
 * Connects the clickable views of the check point scan screen to its view model. The constructor
 * maps the inflated tree into a 36-slot array: slots 0 to 7 hold the views the layout tags for
 * binding, and slots 8 to 35 hold the id'd views listed in sViewsWithIds. It then clears those
 * binding tags, builds seven click listeners with ids 1 to 7 and schedules a first bind.
 * executeBindings attaches the listeners when dirty bit 0x2 is set, and invalidateAll sets that
 * bit. Each click goes through _internalCallbackOnClick, which reads mViewModel at click time and
 * calls the matching handler only if a model is present. Replacing the model only sets bit 0x1,
 * which no binding step reads.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.generated.callback.OnClickListener;

public class ActivityCheckPointScanBindingImpl extends ActivityCheckPointScanBinding implements com.elvetor.trashscan.generated.callback.OnClickListener.Listener {

    /**
     * null tells mapBindings that there are no included layouts to bind separately.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Numbering starts at 8 because slots
        // 0 to 7 belong to the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.surface_view, 8);
        sViewsWithIds.put(R.id.imageView_switch_camera, 9);
        sViewsWithIds.put(R.id.imageView_flash_camera, 10);
        sViewsWithIds.put(R.id.framelayout1, 11);
        sViewsWithIds.put(R.id.framelayout, 12);
        sViewsWithIds.put(R.id.slidingDrawer, 13);
        sViewsWithIds.put(R.id.handle, 14);
        sViewsWithIds.put(R.id.imageView, 15);
        sViewsWithIds.put(R.id.content, 16);
        sViewsWithIds.put(R.id.ll_first, 17);
        sViewsWithIds.put(R.id.imageActive, 18);
        sViewsWithIds.put(R.id.textActive, 19);
        sViewsWithIds.put(R.id.view2, 20);
        sViewsWithIds.put(R.id.imagePickUp, 21);
        sViewsWithIds.put(R.id.textPickUp, 22);
        sViewsWithIds.put(R.id.view3, 23);
        sViewsWithIds.put(R.id.textRollback, 24);
        sViewsWithIds.put(R.id.view, 25);
        sViewsWithIds.put(R.id.textAddNotes, 26);
        sViewsWithIds.put(R.id.view5, 27);
        sViewsWithIds.put(R.id.imageAddSubs, 28);
        sViewsWithIds.put(R.id.textAddSubs, 29);
        sViewsWithIds.put(R.id.view4, 30);
        sViewsWithIds.put(R.id.imageViolation, 31);
        sViewsWithIds.put(R.id.textViolation, 32);
        sViewsWithIds.put(R.id.barcode_value, 33);
        sViewsWithIds.put(R.id.tv_activity_log_view, 34);
        sViewsWithIds.put(R.id.arrow_view, 35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Slots 2, 5 and 6 have no public field in the base class; they are kept here only so they can
     * receive click listeners.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback49;
    /**
     * The numeric suffixes do not match the source ids; for example, mCallback49 carries id 6 and
     * therefore reaches onViolationClick.
     */
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback45;
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback48;
    private final android.view.View.OnClickListener mCallback46;
    private final android.view.View.OnClickListener mCallback44;

    public ActivityCheckPointScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the slot count: eight tagged views plus the 28 entries in sViewsWithIds, so the
        // highest index is 35.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityCheckPointScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, which gives one observable slot for the view model (slot 0
        // in updateRegistration). The casts choose views by index, so bindings[7] becomes
        // bottomSheetLayout and bindings[0], the root, becomes parentLayout. If the layout changes
        // a view's type, the cast at its index throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.SlidingDrawer) bindings[13]
            , (android.view.SurfaceView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[27]
            );
        // Clears the tags that mapBindings used to find the bound views. setRootTag then marks the
        // root with this binding, so a later bind on that root can find it.
        this.bottomSheetLayout.setTag(null);
        this.imageAddNotes.setTag(null);
        this.imageRollback.setTag(null);
        this.llActive.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.parentLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new OnClickListener(this, 6);
        mCallback47 = new OnClickListener(this, 4);
        mCallback45 = new OnClickListener(this, 2);
        mCallback50 = new OnClickListener(this, 7);
        mCallback48 = new OnClickListener(this, 5);
        mCallback46 = new OnClickListener(this, 3);
        mCallback44 = new OnClickListener(this, 1);
        // Called last so that every field and listener exists before executeBindings can run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.elvetor.trashscan.ui.checkpoint.CheckPointActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.checkpoint.CheckPointActivityVM ViewModel) {
        // updateRegistration(0, ...) moves the change listener to the new model, or drops it when
        // the model is null, so onFieldChange only hears from the current model.
        // notifyPropertyChanged(1) then reports the viewModel change to observers of this binding.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elvetor.trashscan.ui.checkpoint.CheckPointActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (fieldId 0, as sent by notifyChange()) marks bit 0x1. A single
     * property change returns false because no binding reads individual properties.
     */
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.checkpoint.CheckPointActivityVM ViewModel, int fieldId) {
        // 0 means every property changed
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetor.trashscan.ui.checkpoint.CheckPointActivityVM mViewModel = this.mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {
            this.bottomSheetLayout.setOnClickListener(mCallback50);
            this.imageAddNotes.setOnClickListener(mCallback47);
            this.imageRollback.setOnClickListener(mCallback46);
            this.llActive.setOnClickListener(mCallback44);
            this.mboundView2.setOnClickListener(mCallback45);
            this.mboundView5.setOnClickListener(mCallback48);
            this.mboundView6.setOnClickListener(mCallback49);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.checkpoint.CheckPointActivityVM viewModel = mViewModel;



                // The model is read once into a local, so the null check and the call see the same
                // object even if setViewModel runs in between. When no model is set, the click
                // does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onActiveClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.checkpoint.CheckPointActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from mboundView6 through mCallback49.
                    viewModel.onViolationClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.checkpoint.CheckPointActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from imageRollback, whose listener carries id 3.
                    viewModel.onActivityLogClick();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.checkpoint.CheckPointActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from bottomSheetLayout, slot 7, through mCallback50.
                    viewModel.onBottomLayoutClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.checkpoint.CheckPointActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAddNoteClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.checkpoint.CheckPointActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from mboundView2, slot 2, through mCallback45.
                    viewModel.onPickUpClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.checkpoint.CheckPointActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from mboundView5, slot 5, through mCallback48.
                    viewModel.onAddSubscriberClick();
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
