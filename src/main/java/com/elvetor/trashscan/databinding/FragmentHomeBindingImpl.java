/*
 * Binds the home screen layout to a HomeFragmentVM so that nine clickable views pass their taps on
 * to view-model methods. The constructor gets all 36 views from mapBindings, hands most of them to
 * the superclass, and keeps the root and five LinearLayouts as mboundView fields. It then builds
 * nine click listeners with ids 1 to 9 and calls invalidateAll. executeBindings attaches those
 * listeners while dirty flag 0x2 is set, and each click comes back through
 * _internalCallbackOnClick, which reads mViewModel at that moment. mDirtyFlags is guarded by this
 * and shared: setters and change callbacks set bits in it, and executeBindings takes and clears
 * them.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetor.trashscan.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding implements com.elvetor.trashscan.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array for views that only need a reference.
     * Slots 10 to 35 come from here, while slots 0 to 9 are the views whose tags the constructor
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llClock, 10);
        sViewsWithIds.put(R.id.container, 11);
        sViewsWithIds.put(R.id.inTimeLL, 12);
        sViewsWithIds.put(R.id.inTimeValue, 13);
        sViewsWithIds.put(R.id.inTimeTitle, 14);
        sViewsWithIds.put(R.id.outTimeLL, 15);
        sViewsWithIds.put(R.id.outTimeValue, 16);
        sViewsWithIds.put(R.id.outTimeTitle, 17);
        sViewsWithIds.put(R.id.ll_first, 18);
        sViewsWithIds.put(R.id.ivActive, 19);
        sViewsWithIds.put(R.id.tvActive, 20);
        sViewsWithIds.put(R.id.view2, 21);
        sViewsWithIds.put(R.id.ivPickUp, 22);
        sViewsWithIds.put(R.id.tvPickUp, 23);
        sViewsWithIds.put(R.id.view3, 24);
        sViewsWithIds.put(R.id.ivRollback, 25);
        sViewsWithIds.put(R.id.tvRollback, 26);
        sViewsWithIds.put(R.id.view, 27);
        sViewsWithIds.put(R.id.ivAddNotes, 28);
        sViewsWithIds.put(R.id.tvAddNotes, 29);
        sViewsWithIds.put(R.id.view5, 30);
        sViewsWithIds.put(R.id.ivAddSubs, 31);
        sViewsWithIds.put(R.id.tvAddSubs, 32);
        sViewsWithIds.put(R.id.view4, 33);
        sViewsWithIds.put(R.id.ivViolation, 34);
        sViewsWithIds.put(R.id.tvViolation, 35);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The LinearLayouts in slots 5 to 9 are held here rather than in the superclass, and each gets
     * the listener with the same id, 5 to 9, in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback59;
    /**
     * Listener names do not match their ids: each mCallbackN is built with id N minus 52, so
     * mCallback57 gets id 5. Look up the id in the constructor rather than trusting the name.
     */
    private final android.view.View.OnClickListener mCallback57;
    private final android.view.View.OnClickListener mCallback55;
    private final android.view.View.OnClickListener mCallback60;
    private final android.view.View.OnClickListener mCallback58;
    private final android.view.View.OnClickListener mCallback56;
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback53;
    private final android.view.View.OnClickListener mCallback61;
    // constructor
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the size of the bindings array, one slot for each index from 0 to 35 used by the
        // tagged views and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, namely the view model, which setViewModel
        // registers as field 0. Each cast picks a slot for a superclass field and must agree with
        // the slot indexes, e.g. slot 3 is buttonClockIn and slot 2 is buttonClockOut.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[35]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[30]
            );
        // Clears the tags of the ten views in slots 0 to 9, which are the views that receive
        // listeners, once they sit in the bindings array.
        this.buttonClockIn.setTag(null);
        this.buttonClockOut.setTag(null);
        this.llActive.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.titleBarLeftMenu.setTag(null);
        // Links this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback59 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 7);
        mCallback57 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 5);
        mCallback55 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 3);
        mCallback60 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 8);
        mCallback58 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 6);
        mCallback56 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 4);
        mCallback54 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 2);
        mCallback53 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 1);
        mCallback61 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 9);
        // Sets flag 0x2 and schedules a pass, so the first executeBindings attaches all nine
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is replaced, which changes
                // nothing because executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 is recognised; any other id leaves the binding untouched and returns
        // false. For id 1, a value that is not a HomeFragmentVM fails the cast with a
        // ClassCastException.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM ViewModel) {
        // Registers the new view model as observed local field 0, so its change notifications
        // reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2, so a fresh binding at 0x2 becomes 0x3 and both bits are
            // handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 1, the view model, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning the whole object changed, marks the binding dirty. A change to a
     * single property returns false because no view here reads view-model properties.
     */
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM ViewModel, int fieldId) {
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
        // Copies and clears the flags under the lock, so bits set while binding runs survive for
        // the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM viewModel = mViewModel;
        // Only flag 0x2 wires views. Setting a view model alone leaves flags at 0x1, and since 0x1
        // & 0x2 is 0, nothing is re-attached; the listeners still reach the new model because they
        // read mViewModel when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            // Pairs views with listener ids: clock in 3, clock out 2, llActive 4, slots 5 to 9 get
            // ids 5 to 9, and the title bar menu gets 1.
            this.buttonClockIn.setOnClickListener(mCallback55);
            this.buttonClockOut.setOnClickListener(mCallback54);
            this.llActive.setOnClickListener(mCallback56);
            this.mboundView5.setOnClickListener(mCallback57);
            this.mboundView6.setOnClickListener(mCallback58);
            this.mboundView7.setOnClickListener(mCallback59);
            this.mboundView8.setOnClickListener(mCallback60);
            this.mboundView9.setOnClickListener(mCallback61);
            this.titleBarLeftMenu.setOnClickListener(mCallback53);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case matches one listener id from the constructor; an id with no case does nothing.
        switch(sourceId) {
            // Id 7 comes from the LinearLayout in slot 7.
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM viewModel = mViewModel;



                // mViewModel is read once into a local so the null check and the call use the same
                // reference; with no view model set, the click is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAddNoteClick();
                }
                break;
            }
            // Id 5 comes from the LinearLayout in slot 5.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPickUpClick();
                }
                break;
            }
            // Id 3 comes from buttonClockIn.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCheckInClick();
                }
                break;
            }
            // Id 8 comes from the LinearLayout in slot 8.
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onDailyWorkPlanClick();
                }
                break;
            }
            // Id 6 comes from the LinearLayout in slot 6.
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRollbackClick();
                }
                break;
            }
            // Id 4 comes from llActive.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onActiveClick();
                }
                break;
            }
            // Id 2 comes from buttonClockOut.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCheckOutClick();
                }
                break;
            }
            // Id 1 comes from titleBarLeftMenu.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMenuClick();
                }
                break;
            }
            // Id 9 comes from the LinearLayout in slot 9.
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onViolationClick();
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
