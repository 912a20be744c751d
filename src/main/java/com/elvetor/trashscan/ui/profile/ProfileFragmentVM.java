/*
 * Two Retrofit calls, profile load and profile update, each guarded by a connectivity check that
 * offers Try Again. Both send a bearer token, the time zone and the app version. A reply is
 * handled in two levels: the outer status, then the inner data code, with a separate branch that
 * sends an expired session to login. Loaded values go into the fragment's binding; mobile keeps
 * the loaded number for Cancel and profileImage keeps a pending photo for Save. Retrofit runs
 * these callbacks on the main thread, so they can touch views directly.
 */
package com.elvetor.trashscan.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.FragmentProfileBinding;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.changePassword.ChangePasswordActivity;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.profile.model.UpdateProfileRequest;
import com.elvetor.trashscan.ui.profile.model.UpdateProfileResponse;
import com.elvetor.trashscan.ui.profile.model.UserProfileResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.ResideMenu;
import com.stfalcon.androidmvvmhelper.mvvm.fragments.FragmentViewModel;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile screen: shows the user from userProfile; the edit icon makes the mobile number
 * editable, the cross cancels, Save sends updateProfile with the number and, when a new photo was
 * taken, the photo. Also opens change password and the help, privacy and terms pages.
 */
public class ProfileFragmentVM extends FragmentViewModel<ProfileFragment> {
    /**
     * The camera is started by the activity (DashboardNew), which passes results on to its
     * fragments; request codes 2 and 101 are the report-issue screen's.
     */
    static final int REQUEST_PROFILE_PHOTO = 3;
    /**
     * Checked by ProfileFragment.onRequestPermissionsResult before it calls openCamera.
     */
    static final int REQUEST_CAMERA_PERMISSION = 107;

    /**
     * Built from the fragment's activity when the view model is created.
     */
    private final CommonUtils commonUtils;
    /**
     * The number last loaded from the server, or "" when the server sends null. onCrossClick puts
     * it back into the field.
     */
    private String mobile = "";
    /**
     * The new photo as Base64 JPEG until it is saved; null when there is none.
     */
    private String profileImage;

    public ProfileFragmentVM(ProfileFragment fragment) {
        super(fragment);
        commonUtils = new CommonUtils(fragment.getActivity());
    }

    private FragmentProfileBinding binding() {
        return getFragment().getBinding();
    }

    private String authToken() {
        // Adds the "Bearer " prefix to the stored token; a token t is sent as "Bearer t".
        return "Bearer " + commonUtils.getToken();
    }

    private String appVersion() {
        // The application class must be AppConfig; any other class causes a ClassCastException.
        return ((AppConfig) getActivity().getApplicationContext()).getAppVersion();
    }

    public void onMenuClick() {
        getFragment().resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
    }

    public void getProfile() {
        // When offline, the dialog's Try Again calls getProfile again, so it checks again and may
        // show the dialog again.
        if (commonUtils.isInternetAvailable(getActivity())) {
            callUserProfile();
        } else {
            commonUtils.showMessage(getActivity(), new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    getProfile();
                }
            });
        }
    }

    private void callUserProfile() {
        // Progress is shown before the request is queued and hidden in both callbacks.
        commonUtils.showProgress(getActivity());
        APIClient.getClient().create(ApiInterface.class).callUserProfile(authToken(), "application/json",
                commonUtils.getTimeZone(), appVersion()).enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                commonUtils.hideProgress();
                UserProfileResponse profileResponse = response.body();
                // For a non-2xx HTTP reply Retrofit gives a null body, so only the progress is
                // hidden and nothing is shown.
                if (profileResponse == null) {
                    return;
                }
                // Success needs both the outer status and the inner data code to equal
                // SUCCESS_CODE. An outer status that is neither success nor token-expired shows
                // nothing.
                if (profileResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                    if (profileResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                        showProfile(profileResponse.getData());
                    } else {
                        showServerMessage(profileResponse.getData().getResponsemsg());
                    }
                } else if (profileResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                    showSessionExpired(profileResponse.getData().getResponsemsg());
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                commonUtils.hideProgress();
                // Reached for network errors and for replies that cannot be parsed.
                showServerMessage(getActivity().getString(R.string.server_issue));
            }
        });
    }

    private void showProfile(UserProfileResponse.Data data) {
        // Worked example: title T, first name F, last name L gives "T F L"; a null or empty title
        // gives "F L".
        String name = data.getFirstname() + " " + data.getLastname();
        if (data.getTitle() != null && data.getTitle().length() > 0) {
            name = data.getTitle() + " " + name;
        }
        binding().textUsername.setText(name);
        binding().textrole.setText(roleName(data.getUserType()));
        binding().textemail.setText(data.getEmail());
        // Saved so that Cancel can restore the number the server holds.
        mobile = data.getMobile() == null ? "" : data.getMobile();
        binding().textMobileno.setText(mobile);
        binding().textgender.setText(data.getGender());
        // The image URL is loaded only when it is not empty; otherwise the view keeps whatever it
        // showed before.
        if (data.getProfileImage() != null && data.getProfileImage().length() > 0) {
            Glide.with(getActivity()).load(data.getProfileImage()).placeholder(R.drawable.ic_profile_placeholder)
                    .into(binding().imageViewUsrProfile);
        }
    }

    /**
     * User types as the dashboard reads them: 1 admin, 2 manager, 3 porter.
     */
    private String roleName(int userType) {
        // Any other user type gives an empty role label.
        switch (userType) {
            case 1:
                return getActivity().getString(R.string.role_admin);
            case 2:
                return getActivity().getString(R.string.role_manager);
            case 3:
                return getActivity().getString(R.string.role_porter);
            default:
                return "";
        }
    }

    public void onEditClick() {
        setEditing(true);
    }

    /**
     * Drops the unsaved number and photo.
     */
    public void onCrossClick() {
        // A pending photo has replaced the picture shown, so reloading the profile brings back the
        // server image. With no pending photo there is no reload.
        binding().textMobileno.setText(mobile);
        if (profileImage != null) {
            profileImage = null;
            getProfile();
        }
        setEditing(false);
    }

    private void setEditing(boolean editing) {
        // The number field is editable only while editing; the edit icon swaps with the cross and
        // Save.
        binding().textMobileno.setEnabled(editing);
        if (editing) {
            binding().textMobileno.requestFocus();
        }
        binding().imageviewEdit.setVisibility(editing ? View.GONE : View.VISIBLE);
        binding().imageviewCross.setVisibility(editing ? View.VISIBLE : View.GONE);
        binding().textviewSave.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    public void onSaveClick() {
        if (commonUtils.isInternetAvailable(getActivity())) {
            callUpdateProfile();
        } else {
            commonUtils.showMessage(getActivity(), new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    onSaveClick();
                }
            });
        }
    }

    private void callUpdateProfile() {
        commonUtils.showProgress(getActivity());
        UpdateProfileRequest request = new UpdateProfileRequest();
        // The number is trimmed and sent even when it has not changed.
        request.setMobile(binding().textMobileno.getText().toString().trim());
        // The photo and its type are sent only when a new photo is pending. "jpg" matches the JPEG
        // compression in onPhotoResult.
        if (profileImage != null) {
            request.setImage(profileImage);
            request.setImageType("jpg");
        }
        APIClient.getClient().create(ApiInterface.class).callUpdateProfile(authToken(), "application/json", request,
                commonUtils.getTimeZone(), appVersion()).enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                commonUtils.hideProgress();
                UpdateProfileResponse updateResponse = response.body();
                if (updateResponse == null) {
                    return;
                }
                if (updateResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                    if (updateResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                        Toast.makeText(getActivity(), updateResponse.getData().getReponsemsg(), Toast.LENGTH_SHORT).show();
                        // After success the pending photo is dropped, edit mode ends and the
                        // profile is reloaded to show the saved values.
                        profileImage = null;
                        setEditing(false);
                        getProfile();
                    } else {
                        showServerMessage(updateResponse.getData().getReponsemsg());
                    }
                } else if (updateResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                    showSessionExpired(updateResponse.getData().getReponsemsg());
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                commonUtils.hideProgress();
                showServerMessage(getActivity().getString(R.string.server_issue));
            }
        });
    }

    /**
     * Takes a new photo with the camera app; it is sent with the next Save.
     */
    public void onChangePhotoClick() {
        // Without the permission, the request goes through the fragment and openCamera runs later
        // from ProfileFragment after a grant.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            getFragment().requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            openCamera();
        }
    }

    void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // Without a camera app the ActivityNotFoundException is only logged, so the tap does
            // nothing visible.
            getActivity().startActivityForResult(intent, REQUEST_PROFILE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Log.e("ProfileFragmentVM", "openCamera: " + e);
        }
    }

    /**
     * The camera app returns a thumbnail in the "data" extra.
     */
    void onPhotoResult(int resultCode, Intent data) {
        // A cancelled result or one with no extras changes nothing; any earlier pending photo
        // stays.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            return;
        }
        // The preview appears at once, but nothing is sent until Save.
        binding().imageViewUsrProfile.setImageBitmap(bitmap);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 90 in memory, then Base64 with NO_WRAP, so the string has no line breaks
        // inside the JSON.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        profileImage = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        // Turns on edit mode so Save and the cross appear for the new photo.
        setEditing(true);
    }

    public void onChangePasswordClick() {
        getActivity().startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
    }

    public void onHelpClick() {
        openPage("help");
    }

    public void onPrivacyPolicyClick() {
        openPage("privacyPolicy");
    }

    public void onTermsOfServiceClick() {
        openPage("termsOfService");
    }

    /**
     * The pages are served next to the API (base_url).
     */
    private void openPage(String page) {
        try {
            // The URL is plain concatenation of base_url and the page name, so base_url must end
            // with the path separator. A missing browser is only logged.
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getString(R.string.base_url) + page)));
        } catch (ActivityNotFoundException e) {
            Log.e("ProfileFragmentVM", "openPage: " + e);
        }
    }

    private void showServerMessage(String message) {
        // The OK button only closes the dialog.
        commonUtils.showMessage(message, getActivity().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss();
            }
        });
    }

    private void showSessionExpired(String message) {
        commonUtils.showMessage(message, getActivity().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task, so login is the only
                // screen left and Back cannot return to the dashboard.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().startActivity(intent);
                dialog.dismiss();
            }
        });
    }
}
