/*
 * Backs the report-issue screen: click handlers forward to the fragment, and two Retrofit calls
 * load the issue categories and submit a report. CallUpdateApi checks connectivity, then
 * UpdateData turns the category, the description and an optional media file from the fragment into
 * multipart parts and enqueues the upload. The fields media_path, Media_type, mFile and mType
 * persist between calls, and this class clears them only after a fully successful submission. Both
 * response callbacks hide the shared progress indicator and check the outer status, then the inner
 * response code, against SUCCESS_CODE. On the token-expired status they send the user to
 * LoginActivity in a fresh task.
 */
package com.elvetor.trashscan.ui.dashboard.report_issue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.profile.model.GetReportIssueCategoryResponse;
import com.elvetor.trashscan.ui.profile.model.UpdateProfileResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.ResideMenu;
import com.stfalcon.androidmvvmhelper.mvvm.fragments.FragmentViewModel;

import java.io.File;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportIssueFragmentVM extends FragmentViewModel<ReportIssueFragment> {

    /**
     * Path of the media to upload, taken from the fragment's imageFile and kept until a successful
     * report clears it.
     */
    String media_path;
    /**
     * Selects the media handling in UpdateData: 1 and 2 both read the fragment's imageFile, and
     * any other value sets no new media path.
     */
    public int Media_type = 0;
    private String MULTIPART = "multipart/form-data";
    /**
     * File built from media_path. When non-null it is added as the media part, so it must be reset
     * after success or the next report would send it again.
     */
    private File mFile = null;
    /**
     * Value sent as the Type part: 0 when Media_type is 1, 1 when Media_type is 2, and otherwise
     * whatever the last call left (0 at start).
     */
    int mType = 0;


    public ReportIssueFragmentVM(ReportIssueFragment reportIssueFragment) {
        super(reportIssueFragment);

    }

    public void onChangePhotoClick() {
        getFragment().openCamera();
    }

    public void onVideoClick() {
        getFragment().onCaptureVideo();
    }

    public void onReportClick() {
        getFragment().callReportApi();
    }

    /**
     * Runs UpdateData at once when online. When offline it shows a dialog whose retry action calls
     * UpdateData directly with the same captured arguments.
     */
    public void CallUpdateApi(int category_id, String description, CommonUtils commonUtils, Context context) {
        if (commonUtils.isInternetAvailable(context))
            UpdateData(category_id, description, commonUtils, context);
        else {
            commonUtils.showMessage(context, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    UpdateData(category_id, description, commonUtils, context);
                }
            });
        }

    }

    public void onMenuClick() {

        getFragment().resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
    }

    private void UpdateData(int category_id, String description, CommonUtils commonUtils, Context context) {
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        String token = "Bearer " + commonUtils.getToken();
        String timeZone = commonUtils.getTimeZone();
        // Example: Media_type 2 reads imageFile's path and sets mType to 1, so the Type part
        // carries "1".
        if (Media_type == 1) {
            media_path = getFragment().imageFile.getPath();
            mType = 0;

        } else if (Media_type == 2) {

            media_path = getFragment().imageFile.getPath();
            mType = 1;
        }


        // Only a non-empty path creates mFile. A null or empty path leaves mFile as it was.
        if (media_path != null && media_path.length() > 0) {

            mFile = new File(media_path);
        }

        // Each text value is sent as its own multipart part; "" + category_id turns an int such as
        // 7 into the string "7".
        RequestBody catId = RequestBody.create(MediaType.parse(MULTIPART), "" + category_id);
        RequestBody desc = RequestBody.create(MediaType.parse(MULTIPART), description);
        RequestBody Type = RequestBody.create(MediaType.parse(MULTIPART), "" + mType);

        Map<String, RequestBody> map = new HashMap<>();
        if (mFile != null) {

            // The file URI is used only to pull out the extension, which MimeTypeMap maps to a
            // MIME type: report.jpg gives jpg and then image/jpeg.
            Uri file = Uri.fromFile(mFile);

            RequestBody requestFile = RequestBody.create(MediaType.parse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.toString()))), mFile);
            // the part name carries the filename so the part is sent as a file upload
            map.put("media" + "\"; filename=\"" + mFile.getName() + "\"", requestFile);
        }

        // The cast requires the application object to be an AppConfig. The bearer token, the
        // "application/json" string, the time zone and the app version go with the three text
        // parts and the file map.
        Call<UpdateProfileResponse> updateprofile = apiInterface.issueReport(token, "application/json", timeZone, ((AppConfig) getActivity().getApplicationContext()).getAppVersion(), catId, desc, Type, map);

        updateprofile.enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, final Response<UpdateProfileResponse> response) {
                commonUtils.hideProgress();
                final UpdateProfileResponse responseBody = response.body();
                // With no parsed body (an error status), the server issue is shown. Progress is
                // already hidden by the line above.
                if (responseBody == null) {
                    commonUtils.showMessage(getActivity().getResources().getString(R.string.server_issue), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                dialog.dismiss();

                            }
                        }
                    });
                    return;
                }
                // Success needs both the outer status and the inner response code to equal
                // SUCCESS_CODE. An inner failure shows the server's message in a dialog.
                if (responseBody.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                    if (responseBody.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {

                        Toast.makeText(getActivity(), responseBody.getData().getReponsemsg(), Toast.LENGTH_LONG).show();
                        // After the fragment's updateLable, the fragment's file and this class's
                        // media state are cleared so the next report starts without media.
                        getFragment().updateLable();
                        getFragment().imageFile = null;
                        media_path = null;
                        mFile = null;
                        Media_type = 0;

                    } else {
                        commonUtils.showMessage(responseBody.getData().getReponsemsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {

                                    dialog.dismiss();

                                }
                            }
                        });
                    }
                } else if (responseBody.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                    commonUtils.hideProgress();
                    commonUtils.showMessage(responseBody.getData().getReponsemsg(), "Ok", false, getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot
                                // return to screens opened under the expired token.
                                Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                getActivity().startActivity(mIntent);
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                // Every failure (refused connection, timeout, unknown host, reset) hides progress
                // and shows a toast.
                commonUtils.hideProgress();
                Log.i("Login", "onFailure: " + t.toString());
                Toast.makeText(getActivity(), t.toString(), Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Loads report categories with the same header set as UpdateData. When both codes succeed, it
     * hands the list to the fragment's showCategoryList.
     */
    public void getCategory(CommonUtils commonUtils, Context context) {

        ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
        String token = "Bearer " + commonUtils.getToken();

        Call<GetReportIssueCategoryResponse> getReportIssueCategoryResponseCall = apiService.callGetCategory(token, "application/json", commonUtils.getTimeZone(), ((AppConfig) getActivity().getApplicationContext()).getAppVersion());
        getReportIssueCategoryResponseCall.enqueue(new Callback<GetReportIssueCategoryResponse>() {
            @Override
            public void onResponse(Call<GetReportIssueCategoryResponse> call, final Response<GetReportIssueCategoryResponse> response) {

                commonUtils.hideProgress();
                // A null body, as from an HTTP error status, skips every branch, so nothing beyond
                // hiding progress happens.
                GetReportIssueCategoryResponse getReportIssueCategoryResponse = response.body();

                if (getReportIssueCategoryResponse != null) {

                    if (getReportIssueCategoryResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {

                        if (getReportIssueCategoryResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            getFragment().showCategoryList(getReportIssueCategoryResponse.getData().getCategoryList());

                        } else {

                            commonUtils.showMessage(getReportIssueCategoryResponse.getData().getReponsemsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();

                                    }
                                }
                            });
                        }
                    } else if (getReportIssueCategoryResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {

                        commonUtils.hideProgress();
                        commonUtils.showMessage(getReportIssueCategoryResponse.getData().getReponsemsg(), "Ok", false, getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    getActivity().startActivity(mIntent);
                                    dialog.dismiss();

                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Call<GetReportIssueCategoryResponse> call, Throwable t) {
                // Only a ConnectException is logged here.
                if (t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t.toString());
                }
            }
        });
    }

}
