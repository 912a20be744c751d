/*
 * Connects the violation screen's layout to a ViolationActivityVM by turning taps on seven views
 * into calls on that view model. The constructor collects the views that mapBindings found into a
 * 36-slot array, hands most of them to the parent binding and keeps three LinearLayouts of its
 * own. It also creates seven click listeners, each tagged with a source id from 1 to 7. When
 * executeBindings sees flag 0x2, which invalidateAll sets, it attaches those listeners, and each
 * click comes back through _internalCallbackOnClick to the matching view model method. mDirtyFlags
 * is shared between these methods and is read and written only inside synchronized(this).
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets the listener objects call back into
 * _internalCallbackOnClick with the source id they were built with.
 */
public class ActivityViolationBindingImpl extends ActivityViolationBinding implements com.elvetor.trashscan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 8 to 35 come from this id table; slots 0 to 7 are not listed here, so mapBindings
        // fills them from the layout tags of the views that have bindings.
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
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // listeners
    private final View.OnClickListener mCallback39;
    private final View.OnClickListener mCallback37;
    private final View.OnClickListener mCallback35;
    private final View.OnClickListener mCallback40;
    private final View.OnClickListener mCallback38;
    private final View.OnClickListener mCallback36;
    private final View.OnClickListener mCallback34;

    public ActivityViolationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the size of the bindings array, slots 0 through 35, where 35 is the highest slot
        // (arrow_view).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityViolationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the view model at local
        // field id 0. Arguments follow the parent constructor's parameter order, not slot order:
        // slot 35 is passed first.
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
        // Once the views are held in fields, the tags used to locate them during mapping are
        // cleared.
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
        // Links this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback39 = new OnClickListener(this, 6);
        mCallback37 = new OnClickListener(this, 4);
        mCallback35 = new OnClickListener(this, 2);
        mCallback40 = new OnClickListener(this, 7);
        mCallback38 = new OnClickListener(this, 5);
        mCallback36 = new OnClickListener(this, 3);
        mCallback34 = new OnClickListener(this, 1);
        // Sets flag 0x2 so that the first executeBindings pass attaches every click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly flag 1 (0x2), the only flag that executeBindings tests before it
                // attaches listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value of
            // mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The result stays true only for variable id 1; any other id returns false so the caller
        // knows the variable was not taken.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.elvetor.trashscan.ui.violation.ViolationActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.violation.ViolationActivityVM ViewModel) {
        // Registers the view model as observed local field 0, so its change notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 marks the view model as changed before a rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable id 1, the view model, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elvetor.trashscan.ui.violation.ViolationActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.violation.ViolationActivityVM ViewModel, int fieldId) {
        // Only fieldId 0 marks the binding dirty. A change to a single property returns false and
        // schedules nothing.
        switch (fieldId) {
            // 0 means all properties changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives while binding
        // runs sets fresh flags for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetor.trashscan.ui.violation.ViolationActivityVM viewModel = mViewModel;
        // A new view model alone (0x1) does not reattach listeners. No reattach is needed, because
        // each click reads mViewModel when it happens.
        if ((dirtyFlags & 0x2L) != 0) {

            // Source ids go to view model methods as follows: bottom sheet 7 to
            // onBottomLayoutClick, imageAddNotes 4 to onAddNoteClick, imageRollback 3 to
            // onActivityLogClick, llActive 1 to onActiveClick, mboundView2 2 to onPickUpClick,
            // mboundView5 5 to onAddSubscriberClick, mboundView6 6 to onViolationClick.
            this.bottomSheetLayout.setOnClickListener(mCallback40);
            this.imageAddNotes.setOnClickListener(mCallback37);
            this.imageRollback.setOnClickListener(mCallback36);
            this.llActive.setOnClickListener(mCallback34);
            this.mboundView2.setOnClickListener(mCallback35);
            this.mboundView5.setOnClickListener(mCallback38);
            this.mboundView6.setOnClickListener(mCallback39);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A source id outside 1 to 7 matches no case, and the click is ignored.
        switch(sourceId) {
            case 1: {
                com.elvetor.trashscan.ui.violation.ViolationActivityVM viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // When no view model has been set, for example before setViewModel is first
                // called, the click is dropped without error. The same check guards each case
                // below.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onActiveClick();
                }
                break;
            }
            // Source 2 comes from the LinearLayout in slot 2.
            case 2: {
                com.elvetor.trashscan.ui.violation.ViolationActivityVM viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPickUpClick();
                }
                break;
            }
            // Source 3 comes from imageRollback but calls onActivityLogClick.
            case 3: {
                com.elvetor.trashscan.ui.violation.ViolationActivityVM viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onActivityLogClick();
                }
                break;
            }
            // Source 4 comes from imageAddNotes.
            case 4: {
                com.elvetor.trashscan.ui.violation.ViolationActivityVM viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAddNoteClick();
                }
                break;
            }
            // Source 5 comes from the LinearLayout in slot 5.
            case 5: {
                com.elvetor.trashscan.ui.violation.ViolationActivityVM viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAddSubscriberClick();
                }
                break;
            }
            // Source 6 comes from the LinearLayout in slot 6.
            case 6: {
                com.elvetor.trashscan.ui.violation.ViolationActivityVM viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onViolationClick();
                }
                break;
            }
            // Source 7 comes from bottomSheetLayout, the view in slot 7.
            case 7: {
                com.elvetor.trashscan.ui.violation.ViolationActivityVM viewModel = mViewModel;
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBottomLayoutClick();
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
