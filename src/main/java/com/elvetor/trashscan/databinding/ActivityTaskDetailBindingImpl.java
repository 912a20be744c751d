/*
 * Binds the task-detail screen's views into typed fields without any data expressions. The
 * constructor maps the layout into 23 slots and passes 22 of them to the base class, ordered by
 * its parameters. setViewModel only stores the model: it registers no change tracking and requests
 * no rebind, so the model never drives the views. The dirty flags still go through the usual cycle
 * of invalidateAll, requestRebind and executeBindings, which sets nothing on any view.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;

/**
 * activity_task_detail has no bound expressions: TaskDetailActivity sets every listener itself.
 * Slot 0 is the root RelativeLayout (the tagged view); slots 1 to 22 come from the id lookup, in
 * layout order. That gives the array length of 23 passed to mapBindings.
 */
public class ActivityTaskDetailBindingImpl extends ActivityTaskDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot in the bindings array and must match a cast in the private
        // constructor. For example, slot 12 is cast to Spinner for spnFileType, and slot 17 to
        // VideoView for vvSelectedVideo.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivBtnBack, 1);
        sViewsWithIds.put(R.id.textviewTitle, 2);
        sViewsWithIds.put(R.id.imgLeft, 3);
        sViewsWithIds.put(R.id.txtCount, 4);
        sViewsWithIds.put(R.id.imgRight, 5);
        sViewsWithIds.put(R.id.editTextTaskTitle, 6);
        sViewsWithIds.put(R.id.editTextTaskDescription, 7);
        sViewsWithIds.put(R.id.editTextStartDate, 8);
        sViewsWithIds.put(R.id.editTextEndtDate, 9);
        sViewsWithIds.put(R.id.editTextTaskFrequency, 10);
        sViewsWithIds.put(R.id.editTextTaskStatus, 11);
        sViewsWithIds.put(R.id.spnFileType, 12);
        sViewsWithIds.put(R.id.llAddImage, 13);
        sViewsWithIds.put(R.id.ivAddFileIcon, 14);
        sViewsWithIds.put(R.id.txvAddImage, 15);
        sViewsWithIds.put(R.id.ivPickedImage, 16);
        sViewsWithIds.put(R.id.vvSelectedVideo, 17);
        sViewsWithIds.put(R.id.llBtnRecordAudio, 18);
        sViewsWithIds.put(R.id.ivBtnRecordAudio, 19);
        sViewsWithIds.put(R.id.txvAudioTime, 20);
        sViewsWithIds.put(R.id.ivBtnDeleteFile, 21);
        sViewsWithIds.put(R.id.txvBtnTaskComplete, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTaskDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the count of observable local fields; slot 0 is the one
     * onFieldChange handles.
     */
    private ActivityTaskDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments in the base class's order (alphabetical by field name), each cast from its
        // slot above.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.VideoView) bindings[17]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Marks the root with this binding so the binding can be retrieved from the view later.
        setRootTag(root);
        // Sets bit 0x2 and requests a pass, which for this layout only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. Nothing changes as a
                // result, because executeBindings ignores which bits are set.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until the first executeBindings, since the field starts with all bits
            // set and invalidateAll leaves 0x2 set.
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
            setViewModel((com.elvetor.trashscan.ui.task.TaskDetailActivityVM) variable);
        }
        else {
            // An unknown variable id is reported as not set rather than thrown.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.task.TaskDetailActivityVM ViewModel) {
        // No dirty flag is set and no rebind is requested. With no expressions in the layout,
        // there is nothing for a rebind to refresh.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elvetor.trashscan.ui.task.TaskDetailActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.task.TaskDetailActivityVM ViewModel, int fieldId) {
        // fieldId 0 means every property changed, and only that case sets bit 0x1 and returns true
        // to ask for a rebind.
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
        // With no bound expressions, a pass only clears the flags.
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
