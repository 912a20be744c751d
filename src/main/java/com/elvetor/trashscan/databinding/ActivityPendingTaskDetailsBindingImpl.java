/*
 * Connects a pending-task details screen to its view model, with one behaviour: a click on the
 * pending-task row calls the view model if one is set. The constructor maps the inflated layout
 * into an 11-slot array, hands the views to the base class, creates a click callback with source
 * id 1 and marks everything dirty. setViewModel registers the model for change tracking and sets
 * bit 0x1. executeBindings consumes the flags, and only the full-refresh bit 0x2 makes it attach
 * the click listener. mDirtyFlags is the state these methods share, and each method reads and
 * writes it while holding the binding's own lock.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.generated.callback.OnClickListener;

/**
 * Binds the pending-task row (rlPendingTask, tag binding_1) to
 * PendingTaskDetailsActivityVM.onPendingTaskClick(). Slot 0 is the root, slot 1 the tagged row,
 * slots 2 to 10 the views found by id: 11 slots in all.
 */
public class ActivityPendingTaskDetailsBindingImpl extends ActivityPendingTaskDetailsBinding implements com.elvetor.trashscan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. mapBindings stores the view with
        // that id at that index, so these numbers must match the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.ivBtnBack, 3);
        sViewsWithIds.put(R.id.textviewTitle, 4);
        sViewsWithIds.put(R.id.editPropertyName, 5);
        sViewsWithIds.put(R.id.titleTaskDetails, 6);
        sViewsWithIds.put(R.id.llTaskDetails, 7);
        sViewsWithIds.put(R.id.txvTaskCount, 8);
        sViewsWithIds.put(R.id.titlePendingCheckPoints, 9);
        sViewsWithIds.put(R.id.rvCheckPoints, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ActivityPendingTaskDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 must be one more than the highest slot used, here 10 for rvCheckPoints, or
        // mapBindings would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPendingTaskDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, which matches slot 0, where setViewModel
        // registers the model. The casts follow the base constructor's parameter order, so
        // bindings[5], editPropertyName, comes first.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags mapBindings used to find these views, so they can hold other tags.
        // setRootTag then marks the root so the binding can be looked up from it.
        this.mboundView0.setTag(null);
        this.rlPendingTask.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Must run last so the first executeBindings sees bit 0x2 and attaches the row listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. That is harmless because
                // executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either bit counts as pending, and so does the initial all-ones value before the
            // first pass.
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
            setViewModel((com.elvetor.trashscan.ui.pending_task.PendingTaskDetailsActivityVM) variable);
        }
        else {
            // An unknown variable id returns false instead of throwing, so a caller can tell that
            // this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.pending_task.PendingTaskDetailsActivityVM ViewModel) {
        // Slot 0 is the only local field. Registering the model here routes its property changes
        // to onFieldChange with localFieldId 0 and replaces any earlier registration in that slot.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the viewModel variable, the same id setVariable checks.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elvetor.trashscan.ui.pending_task.PendingTaskDetailsActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.pending_task.PendingTaskDetailsActivityVM ViewModel, int fieldId) {
        // Only fieldId 0, meaning all properties changed, marks the model dirty. A change to a
        // single property returns false and causes no rebind.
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
            // Copying and clearing under the lock means a flag set by another thread during this
            // pass is kept for the next pass and not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached once after invalidateAll; it reads mViewModel on each click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rlPendingTask.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.elvetor.trashscan.ui.pending_task.PendingTaskDetailsActivityVM viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // sourceId is not checked because this binding creates only one callback, id 1.
        if (viewModelJavaLangObjectNull) {

            viewModel.onPendingTaskClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
