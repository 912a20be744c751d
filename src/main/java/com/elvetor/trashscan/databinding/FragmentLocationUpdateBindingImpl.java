/*
 * Binds the location update layout to a LocationFragmentVM so that two views pass their taps on to
 * it. The constructor gets seven views from mapBindings, keeps the root ConstraintLayout and the
 * Button in slot 2 itself, creates listeners with ids 1 and 2, and calls invalidateAll.
 * executeBindings attaches those listeners while dirty flag 0x2 is set. A click arrives at
 * _internalCallbackOnClick, which calls onMenuClick or onUpdateClick on whichever view model is
 * held at that moment. mDirtyFlags, guarded by this, is the state shared between the setters, the
 * change callbacks and executeBindings.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetor.trashscan.R;

public class FragmentLocationUpdateBindingImpl extends FragmentLocationUpdateBinding implements com.elvetor.trashscan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that only need a reference take slots 3 to 6; slots 0 to 2 are the views whose
        // tags the constructor clears.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.textview_save, 4);
        sViewsWithIds.put(R.id.map_wrapper_layout, 5);
        sViewsWithIds.put(R.id.rlBtnUpdateLocation, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The Button in slot 2 sends update clicks through listener id 2.
     */
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // constructor
    public FragmentLocationUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLocationUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the view model at field 0. The casts place
        // slot 1 as titleBarLeftMenu and slot 3 as toolbar, matching the slot indexes.
        super(bindingComponent, root, 1
            , (com.elvetor.trashscan.utils.map.MapWrapperLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Clears the tags of slots 0 to 2 once these views sit in the bindings array.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.titleBarLeftMenu.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 makes the first pass attach both listeners; assigning replaces a
                // pending 0x1, which executeBindings ignores anyway.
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
        // Only variable id 1 is recognised; other ids return false, and a value of the wrong type
        // fails the cast.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.elvetor.trashscan.ui.location.LocationFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.location.LocationFragmentVM ViewModel) {
        // Registers the model as observed local field 0 so its notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2, so a fresh binding goes from 0x2 to 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elvetor.trashscan.ui.location.LocationFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.location.LocationFragmentVM ViewModel, int fieldId) {
        // 0 means all properties changed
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
        // Copies and clears the flags under the lock so bits set during binding are kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetor.trashscan.ui.location.LocationFragmentVM viewModel = mViewModel;
        // Setting only the view model leaves 0x1, and 0x1 & 0x2 is 0, so listeners are not
        // re-attached; they still reach the new model because they read mViewModel when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView2.setOnClickListener(mCallback2);
            this.titleBarLeftMenu.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 2 comes from the Button in slot 2.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.elvetor.trashscan.ui.location.LocationFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Reading mViewModel once keeps the check and the call on the same reference; with
                // no model set, the click is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onUpdateClick();
                }
                break;
            }
            // Id 1 comes from titleBarLeftMenu.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.elvetor.trashscan.ui.location.LocationFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMenuClick();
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
