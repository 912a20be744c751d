/*
 * Connects the login layout to its view model through two click listeners and a set of dirty
 * flags. The constructor maps the views, creates both callbacks with source ids 1 and 2, and marks
 * the listener flag, so the first executeBindings attaches them. Clicks return through
 * _internalCallbackOnClick, which looks up the current view model at click time. A new view model
 * or a change notification sets only 0x1, which leaves the views as they are, because none shows
 * view-model data.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetor.trashscan.R;

/**
 * Binds the login screen: the login button calls onServerLoginClick, the forgot-password link
 * onForgotPasswordClick.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.elvetor.trashscan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by id only; their values are their slots in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        // usrName takes slot 3 and password slot 4, after the root and the two bound views.
        sViewsWithIds.put(R.id.usrName, 3);
        sViewsWithIds.put(R.id.password, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    @Nullable
    private final android.view.View.OnClickListener mCallback71;
    // constructor
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root 0, the bound views 1 to 2, and the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // password is passed before usrName, so bindings[4] comes first, matching the abstract
        // constructor's order. The 1 is the local field count, the single view-model slot.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags served only to locate the views during mapping, so they are cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so the root can be resolved back to it.
        setRootTag(root);
        // listeners
        mCallback70 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 1);
        // The second argument is the source id matched in _internalCallbackOnClick.
        mCallback71 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2 and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any pending 0x1, which needs no work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags decide, as the layout includes no child bindings.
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
            setViewModel((com.elvetor.trashscan.ui.login.LoginActivityVM) variable);
        }
        else {
            // Any id other than 1 reports false, so a caller learns the variable does not belong
            // to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.login.LoginActivityVM ViewModel) {
        // Observes the new view model as local field 0, replacing any earlier one, so its
        // notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own listeners that property 1, viewModel, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot, matching the local field count of 1.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elvetor.trashscan.ui.login.LoginActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * A specific property id returns false, since no expression reads one. True asks for a rebind.
     */
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.login.LoginActivityVM ViewModel, int fieldId) {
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
        synchronized(this) {
            // Flags are taken and reset under the lock, so a change during the pass marks a new
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetor.trashscan.ui.login.LoginActivityVM viewModel = mViewModel;
        // Listeners are attached once; they read mViewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only on a pass with 0x2 set, which follows construction or invalidateAll.
            this.mboundView1.setOnClickListener(mCallback70);
            this.mboundView2.setOnClickListener(mCallback71);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Clicks are ignored while no view model is set.
        switch(sourceId) {
            // Source 1 is mCallback70, set on the Button mboundView1.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.elvetor.trashscan.ui.login.LoginActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onServerLoginClick();
                }
                break;
            }
            // Source 2 is mCallback71, set on the TextView mboundView2.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.elvetor.trashscan.ui.login.LoginActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onForgotPasswordClick();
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
