/*
 * Concrete report-issue binding: it finds the layout's views, attaches four click listeners and
 * forwards clicks to ReportIssueFragmentVM. Construction maps views into a 14-slot array and
 * creates listeners with ids 1 to 4. invalidateAll then sets dirty bit 0x2 and schedules a rebind,
 * in which executeBindings attaches the listeners. setViewModel registers and stores the model and
 * sets bit 0x1, which executeBindings does not act on, because each click reads mViewModel when it
 * happens. With no model set, clicks do nothing.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;

public class FragmentReportIssueBindingImpl extends FragmentReportIssueBinding implements com.elvetor.trashscan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutheader, 5);
        sViewsWithIds.put(R.id.textview_save, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.viewProperty, 8);
        sViewsWithIds.put(R.id.title_desc, 9);
        sViewsWithIds.put(R.id.et_description, 10);
        sViewsWithIds.put(R.id.title_attachedFile, 11);
        sViewsWithIds.put(R.id.ly_button, 12);
        sViewsWithIds.put(R.id.layoutFrame, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Each field name is the click id plus 2, from mCallback3 with id 1 up to mCallback6 with id
     * 4.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;

    /**
     * 14 is the highest slot index used, 13, plus one.
     */
    public FragmentReportIssueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the base constructor's parameter type, in order; the 1 is the number of
     * observable local fields, which is the view model.
     */
    private FragmentReportIssueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[8]
            );
        // Clears the layout tags of the views that were found by tag, including the root taken
        // from slot 0.
        this.addImage.setTag(null);
        this.addVideo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDone.setTag(null);
        this.titleBarLeftMenu.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 2);
        // Called after the listeners exist, so the first rebind it schedules with bit 0x2 attaches
        // all four.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 alone; dropping a pending 0x1 has no effect, because
     * executeBindings acts only on 0x2.
     */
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

    /**
     * Only id 1 is accepted and sent to setViewModel; other ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.elvetor.trashscan.ui.dashboard.report_issue.ReportIssueFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves change tracking to the new model as local field 0 before the model
     * is stored. Then bit 0x1 is set, property 1 is announced and a rebind is scheduled.
     */
    @Override
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.dashboard.report_issue.ReportIssueFragmentVM ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        // Locked because executeBindings reads and clears the flags under the same monitor, so a
        // bit set here cannot be lost between that read and clear.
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
                return onChangeViewModel((com.elvetor.trashscan.ui.dashboard.report_issue.ReportIssueFragmentVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and reports that a rebind is needed; other property ids are
     * ignored.
     */
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.dashboard.report_issue.ReportIssueFragmentVM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock. For example, flags of 0x2 after construction
     * attach all four listeners, while flags of 0x1 from a model change match no branch and change
     * nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetor.trashscan.ui.dashboard.report_issue.ReportIssueFragmentVM viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            this.addImage.setOnClickListener(mCallback4);
            this.addVideo.setOnClickListener(mCallback5);
            this.textDone.setOnClickListener(mCallback6);
            this.titleBarLeftMenu.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel to a local, so the null check and the call use one object. A
        // null model makes the click a no-op, and the view argument is unused.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.dashboard.report_issue.ReportIssueFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMenuClick();
                }
                break;
            }
            // Id 2 comes from addImage and calls onChangePhotoClick.
            case 2: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.dashboard.report_issue.ReportIssueFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onChangePhotoClick();
                }
                break;
            }
            // Id 3 comes from addVideo.
            case 3: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.dashboard.report_issue.ReportIssueFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onVideoClick();
                }
                break;
            }
            // Id 4 comes from textDone and calls onReportClick; ids outside 1 to 4 match no case.
            case 4: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.dashboard.report_issue.ReportIssueFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onReportClick();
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
