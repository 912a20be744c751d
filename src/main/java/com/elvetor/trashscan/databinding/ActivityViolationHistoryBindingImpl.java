/*
 * Provides the concrete binding for the violation history layout. The constructor maps seven
 * views, the root ConstraintLayout at slot 0 and six id-bearing views at slots 1 to 6, passes six
 * of them to the parent and keeps the root. The layout has no binding expressions, so setViewModel
 * only stores the reference and executeBindings only clears mDirtyFlags. Dirty flags are still
 * tracked under synchronized(this), so hasPendingBindings reports whether a pass is due.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetor.trashscan.R;

public class ActivityViolationHistoryBindingImpl extends ActivityViolationHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 come from ids. Slot 0, the root ConstraintLayout, is filled by mapBindings
        // from its tag.
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.ivBtnBack, 2);
        sViewsWithIds.put(R.id.rvRecordList, 3);
        sViewsWithIds.put(R.id.textViewNoData, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.framelayout, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityViolationHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityViolationHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared for the view model, in the same parameter order as the
        // parent constructor.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // After mapping, the root's tag is cleared and the binding is linked to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 0x2 and asks for a rebind; executeBindings clears the flags without
                // testing them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the all-ones starting value, means a pass has not yet
            // run.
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
            // Variable id 1 is the view model; any other id returns false.
            setViewModel((com.elvetor.trashscan.ui.violationHistory.ViolationHistoryActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.violationHistory.ViolationHistoryActivityVM ViewModel) {
        // Only stores the reference: no updateRegistration call is made, no dirty flag is set and
        // no rebind is requested, so setting a view model triggers no binding pass.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 would be the view model; other ids return false.
                return onChangeViewModel((com.elvetor.trashscan.ui.violationHistory.ViolationHistoryActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.violationHistory.ViolationHistoryActivityVM ViewModel, int fieldId) {
        // Only fieldId 0 (all properties) sets flag 0x1; any other field id returns false.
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
        synchronized(this) {
            // No views depend on the view model, so a pass only resets the flags, after which
            // hasPendingBindings returns false.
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
