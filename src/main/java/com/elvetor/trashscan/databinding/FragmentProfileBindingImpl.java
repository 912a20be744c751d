/*
 * Concrete profile binding: it finds the layout's views, attaches nine click listeners and
 * forwards each click to a matching ProfileFragmentVM method. The constructor collects views
 * through mapBindings, creates the listeners, then calls invalidateAll, which sets dirty bit 0x2
 * and schedules a rebind. executeBindings later copies and clears the dirty bits and attaches the
 * listeners only when 0x2 is set. setViewModel stores the model, registers it for change events
 * and sets bit 0x1. Clicks read mViewModel at click time, so a model set after the listeners are
 * attached still receives them, and a null model turns clicks into no-ops.
 */
package com.elvetor.trashscan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding implements com.elvetor.trashscan.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 30 of the bindings array; slots 0 to 9 hold the root and the
     * nine clickable views, which mapBindings finds by their layout tags instead of by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.userimageView, 11);
        sViewsWithIds.put(R.id.imageViewUsrProfile, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
        sViewsWithIds.put(R.id.textUsername, 14);
        sViewsWithIds.put(R.id.cardView, 15);
        sViewsWithIds.put(R.id.textViewChangePassword, 16);
        sViewsWithIds.put(R.id.cardView1, 17);
        sViewsWithIds.put(R.id.ll_supervisor, 18);
        sViewsWithIds.put(R.id.textrole, 19);
        sViewsWithIds.put(R.id.cardView3, 20);
        sViewsWithIds.put(R.id.ll_email, 21);
        sViewsWithIds.put(R.id.textemail, 22);
        sViewsWithIds.put(R.id.ll_mobile_number, 23);
        sViewsWithIds.put(R.id.textMobileno, 24);
        sViewsWithIds.put(R.id.ll_gender, 25);
        sViewsWithIds.put(R.id.textgender, 26);
        sViewsWithIds.put(R.id.cardView5, 27);
        sViewsWithIds.put(R.id.textview_help, 28);
        sViewsWithIds.put(R.id.textViewPrivacy, 29);
        sViewsWithIds.put(R.id.textViewTermsofService, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each listener's field name is its click id plus 24, so mCallback25 carries id 1 and
     * mCallback33 carries id 9. Each is created once in the constructor and reattached on every
     * full rebind.
     */
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback31;

    /**
     * 31 is the size of the bindings array, one slot for each index 0 to 30 used below; sIncludes
     * and sViewsWithIds tell mapBindings where each view goes.
     */
    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Takes each view from its slot and casts it to the type the base constructor expects, in its
     * parameter order. The 1 is the count of observable local fields, matching the single view
     * model watched as field 0.
     */
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[27]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.EditText) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            );
        // Clears the layout tags on the views that were found by tag, including the root
        // LinearLayout taken from slot 0.
        this.imageviewCross.setTag(null);
        this.imageviewEdit.setTag(null);
        this.llChangePassword.setTag(null);
        this.llHelp.setTag(null);
        this.llPrivacy.setTag(null);
        this.llTermsOfService.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewChangeImg.setTag(null);
        this.textviewSave.setTag(null);
        this.titleBarLeftMenu.setTag(null);
        // Stores this binding on the root view so that a later lookup on the same view can find
        // it.
        setRootTag(root);
        // listeners
        mCallback27 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 3);
        mCallback25 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 1);
        mCallback33 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 9);
        mCallback29 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 5);
        mCallback30 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 6);
        mCallback28 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 4);
        mCallback26 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 2);
        mCallback32 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 8);
        mCallback31 = new com.elvetor.trashscan.generated.callback.OnClickListener(this, 7);
        // Runs last so that the first rebind, which it schedules with bit 0x2, finds every
        // listener field already set.
        invalidateAll();
    }

    /**
     * Replaces the flags instead of OR-ing into them: only bit 0x2 remains, so a pending 0x1 is
     * dropped. That has no effect, because executeBindings acts on 0x2 alone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending. The flags are read under the same lock that every writer
     * uses.
     */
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
     * Entry point for setting a variable by id. Only id 1 is accepted and routed to setViewModel;
     * any other id returns false and changes nothing. A non-null object of another class makes the
     * cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.elvetor.trashscan.ui.profile.ProfileFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration first moves change tracking from the old model to the new one as local
     * field 0. Then the field is stored, bit 0x1 is set, property 1 is announced and a rebind is
     * scheduled.
     */
    @Override
    public void setViewModel(@Nullable com.elvetor.trashscan.ui.profile.ProfileFragmentVM ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        // Locked because executeBindings reads and clears the flags under the same monitor;
        // without the lock, a bit set between that read and clear could be lost.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the same variable id that setVariable accepts, so callbacks registered on this
        // binding learn that the view model changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Receives changes from watched local fields. Only field 0, the view model, is watched; the
     * return value says whether a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elvetor.trashscan.ui.profile.ProfileFragmentVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and reports that a rebind is needed; a change to any other
     * property id returns false and is ignored.
     */
    private boolean onChangeViewModel(com.elvetor.trashscan.ui.profile.ProfileFragmentVM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so bits set while this pass runs are kept for
     * the next one. Worked case: after construction the flags are 0x2, so all nine listeners are
     * attached. A later setViewModel leaves only 0x1, which matches no branch here, so nothing is
     * redone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetor.trashscan.ui.profile.ProfileFragmentVM viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            // Pairs each view with its listener, and the listener's id picks the model method. For
            // example, mCallback30 carries id 6, so a tap on imageviewCross calls onCrossClick.
            this.imageviewCross.setOnClickListener(mCallback30);
            this.imageviewEdit.setOnClickListener(mCallback29);
            this.llChangePassword.setOnClickListener(mCallback28);
            this.llHelp.setOnClickListener(mCallback31);
            this.llPrivacy.setOnClickListener(mCallback32);
            this.llTermsOfService.setOnClickListener(mCallback33);
            this.textviewChangeImg.setOnClickListener(mCallback27);
            this.textviewSave.setOnClickListener(mCallback26);
            this.titleBarLeftMenu.setOnClickListener(mCallback25);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the listener id. Each case reads mViewModel once into a local, so the null
        // check and the call use the same object even if setViewModel runs meanwhile. The clicked
        // view argument is not used.
        switch(sourceId) {
            // Id 1 comes from mCallback25 on titleBarLeftMenu.
            case 1: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.profile.ProfileFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMenuClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.profile.ProfileFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.elvetor.trashscan.ui.profile.ProfileFragmentVM viewModelOnSaveClickComElvetorTrashscanUiProfileProfileFragmentVM = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Calls onSaveClick through a second local holding the same model; the effect
                    // is the same as calling it on viewModel directly.
                    viewModelOnSaveClickComElvetorTrashscanUiProfileProfileFragmentVM = viewModel;
                    viewModelOnSaveClickComElvetorTrashscanUiProfileProfileFragmentVM.onSaveClick();
                }
                break;
            }
            // Id 3 comes from textviewChangeImg.
            case 3: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.profile.ProfileFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onChangePhotoClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.profile.ProfileFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onChangePasswordClick();
                }
                break;
            }
            // Id 5 comes from imageviewEdit, and id 6 below comes from imageviewCross.
            case 5: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.profile.ProfileFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEditClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.profile.ProfileFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCrossClick();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.profile.ProfileFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onHelpClick();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.profile.ProfileFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPrivacyPolicyClick();
                }
                break;
            }
            // Id 9, the last case, comes from llTermsOfService; an id outside 1 to 9 matches no
            // case, so the click does nothing.
            case 9: {
                // localize variables for thread safety
                com.elvetor.trashscan.ui.profile.ProfileFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onTermsOfServiceClick();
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
