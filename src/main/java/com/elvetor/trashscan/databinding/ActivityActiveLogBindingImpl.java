/*
 * Connects the activity-log layout to its binding. The constructor maps four slots, with the root
 * at 0 and three id-bearing views at 1 to 3, and passes the three views to the abstract type. No
 * view takes a value or a listener from the model, so executeBindings only clears the dirty bits.
 * setViewModel just stores the reference for getViewModel; it does not register for change
 * notifications or request a rebind.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;

public class ActivityActiveLogBindingImpl extends ActivityActiveLogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These slot numbers must match the indexes read in the private constructor; for example,
        // progress_bar at slot 2 becomes progressBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerview_activity_log, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.textViewNoRecords, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings fills an array of 4 entries, one for each slot from 0 to 3.
     */
    public ActivityActiveLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityActiveLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root RelativeLayout sits in slot 0; it is held privately and its binding tag is
        // cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which executeBindings clears without doing any view work.
                mDirtyFlags = 2L;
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
        if (1 == variableId) {
            setViewModel((com.elvetor.trashscan.ui.activitylog.ActiveLogActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * getViewModel afterwards returns exactly this value, null included.
     */
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.activitylog.ActiveLogActivityVM ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elvetor.trashscan.ui.activitylog.ActiveLogActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the model dirty and returns true; any other field id returns false.
     */
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.activitylog.ActiveLogActivityVM ViewModel, int fieldId) {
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
        // Clearing the bits under the lock makes hasPendingBindings return false after this pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
