package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetor.trashscan.R;

/**
 * The card declares no variable, so nothing is bound: the adapter fills the views through the
 * fields. Only the root and the views with ids are resolved.
 */
public class ViewViolationHistoryBindingImpl extends ViewViolationHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root card, slots 1 to 11 the views found by id, so mapBindings is asked
        // for 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txvHeading, 1);
        sViewsWithIds.put(R.id.txvSubheading, 2);
        sViewsWithIds.put(R.id.txvViolationAction, 3);
        sViewsWithIds.put(R.id.txvViolationActionVal, 4);
        sViewsWithIds.put(R.id.txvViolationRule, 5);
        sViewsWithIds.put(R.id.txvViolationRuleVal, 6);
        sViewsWithIds.put(R.id.txvViolationCreatedDate, 7);
        sViewsWithIds.put(R.id.txvViolationCreatedDateVal, 8);
        sViewsWithIds.put(R.id.txvViolationNotes, 9);
        sViewsWithIds.put(R.id.txvViolationNotesVal, 10);
        sViewsWithIds.put(R.id.buttonImage, 11);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ViewViolationHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewViolationHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, so the local field count is 0. The arguments follow the
        // superclass constructor's order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * There is no variable to set; every id is accepted and ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
