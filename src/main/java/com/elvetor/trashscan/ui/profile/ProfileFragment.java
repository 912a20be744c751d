/*
 * A data-binding fragment whose logic lives in ProfileFragmentVM. It takes the dashboard's side
 * menu for the view model, starts the profile load once the view exists, and passes the camera
 * result and camera permission result, filtered by request code, on to the view model.
 */
package com.elvetor.trashscan.ui.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.FragmentProfileBinding;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.utils.ResideMenu;
import com.stfalcon.androidmvvmhelper.mvvm.fragments.BindingFragment;

/**
 * Profile screen of the dashboard. The host activity must be DashboardNew, which also passes the
 * camera result on to this fragment.
 */
public class ProfileFragment extends BindingFragment<ProfileFragmentVM, FragmentProfileBinding> {
    /**
     * Set in onCreateView and read by ProfileFragmentVM.onMenuClick, so the menu cannot be opened
     * before the view is created.
     */
    public ResideMenu resideMenu;

    @Override
    protected ProfileFragmentVM onCreateViewModel(FragmentProfileBinding binding) {
        // The view model gets this fragment so it can reach the binding, the activity and
        // requestPermissions.
        return new ProfileFragmentVM(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public int getVariable() {
        // The variable name the layout uses to bind the view model.
        return BR.viewModel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be DashboardNew; any other activity causes a ClassCastException.
        resideMenu = ((DashboardNew) getActivity()).getResideMenu();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded here rather than in onCreateView because showProfile writes into binding views,
        // which must already exist.
        getViewModel().getProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here; the camera result reaches this method only when
        // the activity passes it on.
        if (requestCode == ProfileFragmentVM.REQUEST_PROFILE_PHOTO) {
            getViewModel().onPhotoResult(resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is requested through the fragment, so its result lands here. Only a grant
        // of the first, and only, permission opens the camera; a denial does nothing.
        if (requestCode == ProfileFragmentVM.REQUEST_CAMERA_PERMISSION
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getViewModel().openCamera();
        }
    }
}
