/*
 * Connects the tutorial view model to the view pager and the title-bar menu button of
 * fragment_tutorial. The constructor maps the layout's six views into an array, stores them,
 * creates a click callback and calls invalidateAll, which sets the one-time flag and schedules a
 * rebind. setViewModel and change notifications from the observed view model set the view model
 * flag. executeBindings takes and clears the flags under the lock, installs the click listener on
 * the first pass, and passes the pager and current view model to
 * TutorialActivityVM.setOnPageChangeListener when either flag is set. Button clicks reach
 * _internalCallbackOnClick, which forwards them to onMenuClick only when a view model is set.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetor.trashscan.R;

public class FragmentTutorialBindingImpl extends FragmentTutorialBinding implements com.elvetor.trashscan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The indicator images are found by id into slots 3, 4 and 5 of the bindings array. Slots
        // 0 to 2 hold the root layout, the button and the pager, as the private constructor reads
        // them.
        sViewsWithIds.put(R.id.introIndicator0, 3);
        sViewsWithIds.put(R.id.introIndicator1, 4);
        sViewsWithIds.put(R.id.introIndicator2, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback43;

    public FragmentTutorialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTutorialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields: only the view model, at local field id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.titleBarLeftMenu.setTag(null);
        this.viewpager1.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback43 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 1);
        // Must come after the callback is created, because the rebind it schedules installs
        // mCallback43 on the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. An earlier view model flag (0x1) can be dropped because
                // executeBindings reads the view model whenever 0x2 is set, through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind was requested and has not run yet. The field starts
            // at all ones, so this is true even before invalidateAll.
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
            // A variable of another type throws ClassCastException. null is accepted and clears
            // the view model.
            setViewModel((com.elvetor.trashscan.ui.tutorial.TutorialFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.elvetor.trashscan.ui.tutorial.TutorialFragmentVM ViewModel) {
        // Observes the new view model as local field 0 and stops observing the previous one, so
        // only the current model's notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the viewModel variable id, as in setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field.
                return onChangeViewModel((com.elvetor.trashscan.ui.tutorial.TutorialFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.tutorial.TutorialFragmentVM ViewModel, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // A specific property id returns false without marking anything dirty, because
            // executeBindings only reads the view model object itself.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a flag set while bindings run stays set
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetor.trashscan.ui.tutorial.TutorialFragmentVM viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after the constructor the flags are 0x2, so the listener is set and the
            // pager call runs. After a later setViewModel the flags are 0x1, so only the pager
            // call runs.
            if ((dirtyFlags & 0x2L) != 0) {
                this.titleBarLeftMenu.setOnClickListener(mCallback43);
            }
            if ((dirtyFlags & 0x3L) != 0) {
                    // read viewModel
                com.elvetor.trashscan.ui.tutorial.TutorialActivityVM.setOnPageChangeListener(this.viewpager1, viewModel);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.elvetor.trashscan.ui.tutorial.TutorialFragmentVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Clicks that arrive before a view model is set are ignored.
            viewModel.onMenuClick();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
