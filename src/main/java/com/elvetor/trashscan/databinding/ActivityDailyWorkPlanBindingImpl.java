/*
 * Connects the three header icons of the daily work plan screen to the view model. The constructor
 * maps nine views: slot 0 is the root RelativeLayout, slots 1 to 3 are the icons and slots 4 to 8
 * are the id'd views. It then builds listeners with ids 1 to 3 and schedules the first bind, in
 * which executeBindings attaches them because invalidateAll left bit 0x2 set. A click then reaches
 * _internalCallbackOnClick, which calls onAssigneedClick, onListClick or onMapClick on the current
 * model, or does nothing when no model is set. Setting a model only registers it for change
 * callbacks and marks bit 0x1, which executeBindings does not read.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.generated.callback.OnClickListener;

public class ActivityDailyWorkPlanBindingImpl extends ActivityDailyWorkPlanBinding implements com.elvetor.trashscan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id'd views take slots 4 to 8 because slots 0 to 3 are reserved for the tagged root and
        // icons.
        sViewsWithIds.put(R.id.rl_header, 4);
        sViewsWithIds.put(R.id.textView_dailyWorkPlan, 5);
        sViewsWithIds.put(R.id.llButtons, 6);
        sViewsWithIds.put(R.id.fragments, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback22;

    public ActivityDailyWorkPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: four tagged views plus the five entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDailyWorkPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used by updateRegistration(0, ...) for the view model. The casts
        // select by index, so bindings[1] becomes assigneedViewMap and bindings[4] becomes
        // rlHeader.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags mapBindings used; setRootTag then links the root to this binding.
        this.assigneedViewMap.setTag(null);
        this.imageViewList.setTag(null);
        this.imageViewMap.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new OnClickListener(this, 3);
        mCallback21 = new OnClickListener(this, 1);
        mCallback22 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with the listener bit alone; the model bit 0x1 is not set
                // here.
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
            setViewModel((com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivityVM ViewModel) {
        // updateRegistration moves the change listener from the old model to the new one, so only
        // the current model's whole-object changes set bit 0x1.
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
        // Only slot 0 is registered; any other slot is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivityVM ViewModel, int fieldId) {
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
        // Copying and clearing the flags under the lock means a change during this pass triggers a
        // new pass. The listeners are attached only when 0x2 is present, as on the first pass
        // after construction.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivityVM mViewModel = this.mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {
            this.assigneedViewMap.setOnClickListener(mCallback21);
            this.imageViewList.setOnClickListener(mCallback22);
            this.imageViewMap.setOnClickListener(mCallback23);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The ids map to handlers as follows: 1 onAssigneedClick (assigneedViewMap), 2 onListClick
        // (imageViewList), 3 onMapClick (imageViewMap). A null model turns each click into a
        // no-op.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivityVM viewModel = mViewModel;



                // The model is read into a local first, so the null check and the call use the
                // same object.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMapClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAssigneedClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivityVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onListClick();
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
