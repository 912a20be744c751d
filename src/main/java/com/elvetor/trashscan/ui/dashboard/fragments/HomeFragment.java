/*
 * Builds the dashboard home screen, whose view model reports clock status and handles clock-out
 * and still-working calls. On every resume it asks for clock status when the host `DashboardNew`
 * has `isShowClock` set. It then re-shows a pending "not ready" dialog that is recorded in the
 * `DashBoard` shared preferences. The two `NotReadyEvent` callbacks first clear that stored dialog
 * flag and then run their view-model call. They run it at once when online, or behind a retry
 * prompt when offline. `onCreateView` must run before `onResume`, because it sets the
 * `parentActivity` that `onResume` reads.
 */
package com.elvetor.trashscan.ui.dashboard.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.FragmentHomeBinding;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.NotReadyEvent;
import com.elvetor.trashscan.utils.ResideMenu;
import com.stfalcon.androidmvvmhelper.mvvm.fragments.BindingFragment;

public class HomeFragment extends BindingFragment<HomeFragmentVM, FragmentHomeBinding> implements NotReadyEvent {

    /**
     * Built in `onCreateView` and used by every clock call in this class; `onCreateViewModel`
     * constructs a separate instance for the binding base class.
     */
    public HomeFragmentVM mHomeFragmentVM;
    public FragmentHomeBinding mFragmentHomeBinding;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected HomeFragmentVM onCreateViewModel(FragmentHomeBinding fragmentHomeBinding) {
        return new HomeFragmentVM(this);
    }

    public ResideMenu resideMenu;
    /**
     * Assigned in `setUpViews` during `onCreateView` and read on each `onResume` to decide whether
     * to query clock status.
     */
    private DashboardNew parentActivity;
    private CommonUtils commonUtils;

    @Override
    public int getVariable() {
        return BR.viewModel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mFragmentHomeBinding = getBinding();
        mHomeFragmentVM = new HomeFragmentVM(this);

        setUpViews();
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    private void setUpViews() {
        // The cast requires the host activity to be `DashboardNew`; any other host throws
        // `ClassCastException` here.
        parentActivity = (DashboardNew) getActivity();
        resideMenu = parentActivity.getResideMenu();

    }



    /**
     * Reads the pending-dialog flag and message, defaulting to false and "", so nothing is shown
     * until a flag has been stored. It passes this fragment, which implements `callClockOut` and
     * `callWorkingApi`, along with the stored message.
     */
    public void getParam() {
        SharedPreferences pref = getActivity().getSharedPreferences("DashBoard", Context.MODE_PRIVATE);

        boolean isDialogShow = pref.getBoolean("isDialogShow", false);
        String msg = pref.getString("DialogMsg", "");
        if (isDialogShow) {
            new CommonUtils(getActivity()).showNotReadyDialog(getActivity(), this, msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clock status is fetched only when the host asks for it, but `getParam` runs on every
        // resume, so the dialog comes back each time while the stored flag stays true.
        if (parentActivity.isShowClock)
            callClockStatusAPI();
        getParam();
    }

    /**
     * When online it calls the view model directly; when offline it shows a message whose retry
     * runs `reportClockstatus` without checking connectivity again.
     */
    private void callClockStatusAPI() {
        commonUtils = new CommonUtils(getActivity());
        if (commonUtils.isInternetAvailable(getActivity())) {
            Log.e("BALENO", "callClockStatusAPI");
            mHomeFragmentVM.reportClockstatus();
        } else {
            Log.e("BALENO", "stillWorkingApi1");
            commonUtils.showMessage(getActivity(), new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    mHomeFragmentVM.reportClockstatus();
                }
            });
        }

    }

    @Override
    public void callClockOut() {
        commonUtils = new CommonUtils(getActivity());
        if (commonUtils.isInternetAvailable(getActivity())) {
            // Clears the stored flag before the call in both branches, so the next resume's
            // `getParam` doesn't reopen the dialog, even if the user never retries.
            commonUtils.setAppearNotReadyDialog(getActivity(), false, "");
            mHomeFragmentVM.onCheckOutClick();
        } else {
            commonUtils.setAppearNotReadyDialog(getActivity(), false, "");

            commonUtils.showMessage(getActivity(), new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    mHomeFragmentVM.onCheckOutClick();
                }
            });
        }
    }

    @Override
    public void callWorkingApi() {
        commonUtils = new CommonUtils(getActivity());
        if (commonUtils.isInternetAvailable(getActivity())) {
            commonUtils.setAppearNotReadyDialog(getActivity(), false, "");
            mHomeFragmentVM.stillWorkingApi();
        }
        else{
            commonUtils.setAppearNotReadyDialog(getActivity(), false, "");
            commonUtils.showMessage(getActivity(), new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    mHomeFragmentVM.stillWorkingApi();
                }
            });
        }
    }


}
