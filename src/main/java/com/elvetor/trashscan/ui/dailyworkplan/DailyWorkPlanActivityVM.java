/*
 * Loads today's work plan from the REST API and swaps a list or map fragment into the activity's
 * fragment container. callDailyWorkPlan checks connectivity and then fetches. The response handler
 * stores the full list in workPlanList and rebuilds whichever view type is current. onListClick
 * and onMapClick switch views, but only after a first successful fetch. searchUnits sends
 * non-empty queries to a filter endpoint and shows those results in filterList; an empty query
 * restores the full list. Permission and activity results lead to the assigned-property screen,
 * camera and gallery helpers, or a refetch.
 */
package com.elvetor.trashscan.ui.dailyworkplan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.addnote.model.WorkPlanFilterRequest;
import com.elvetor.trashscan.ui.dailyworkplan.fragment.DailyWorkPlanAdminMapFragment;
import com.elvetor.trashscan.ui.dailyworkplan.fragment.DailyWorkPlanFragment;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.stfalcon.androidmvvmhelper.mvvm.activities.ActivityViewModel;

import java.net.ConnectException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyWorkPlanActivityVM extends ActivityViewModel<DailyWorkPlanActivity> {
    /**
     * Location request of onAssigneedClick, answered in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_LOC = 365;
    /**
     * Null until the first successful fetch; the list and map toggles treat null as "fetch first"
     * instead of switching views.
     */
    private ArrayList<DailyWorkPlanResponse.Properties> workPlanList;
    /**
     * Replaced on each successful search; the list view never reads it.
     */
    private ArrayList<DailyWorkPlanResponse.Properties> filterList;
    private SearchView searchView;
    /**
     * The fragment currently in the container. Its type decides which view the fetch response
     * rebuilds.
     */
    private Fragment fragment;
    private Menu menu;
    CommonUtils mCommonUtils;
    /**
     * Taken from the latest fetch response and passed to every list fragment built afterwards.
     */
    private int isManualPickup;

    /**
     * The list is the initial view, so the header label starts as the list title. Needs the
     * activity's binding to exist already.
     */
    public DailyWorkPlanActivityVM(DailyWorkPlanActivity activity) {
        super(activity);
        getActivity().getBinding().textViewDailyWorkPlan.setText(getActivity().getString(R.string.list));
        mCommonUtils = new CommonUtils(getActivity());
    }

    /**
     * menu and searchView stay null until this runs. The list and map toggles dereference them;
     * the response handler leaves the menu alone while it is null.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.daily_work_menu, menu);
        this.menu = menu;
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem myActionMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(Objects.requireNonNull(searchManager).getSearchableInfo(getActivity().getComponentName()));
        myActionMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
        // A very large maximum width lets the expanded search field span the action bar.
        searchView.setMaxWidth(100000);
        searchView.setQueryHint(getActivity().getString(R.string.search_by_property_or_building_name));

    }

    /**
     * On API 23 and up, if either location permission is missing, both are requested and the
     * answer goes to onRequestPermissionsResult. Otherwise AssignedPropertyActivity opens and this
     * screen finishes. Below API 23 permissions are granted at install, so it navigates directly.
     */
    public void onAssigneedClick() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOC);
            } else {
                getActivity().startActivity(new Intent(getActivity(), AssignedPropertyActivity.class));
                getActivity().finish();
            }
        } else {
            getActivity().startActivity(new Intent(getActivity(), AssignedPropertyActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOC) {
            // Only the first result, coarse location, is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getActivity().startActivity(new Intent(getActivity(), AssignedPropertyActivity.class));
                getActivity().finish();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.permission_deny), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 105) {
            if (grantResults.length > 0) {
                boolean storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storagePermission && cameraPermission) {
                    //Open Camera
                    mCommonUtils.dispatchTakePictureIntent();
                }
            }
        } else if (requestCode == 106) {
            if (grantResults.length > 0) {
                boolean storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storagePermission && cameraPermission) {
                    //Open Folder
                    mCommonUtils.dispatchChoosePictureIntent();
                }
            }
        }
    }

    /**
     * When offline, the retry offered by the message calls the fetch directly and does not check
     * connectivity again.
     */
    public void callDailyWorkPlan() {
        if (mCommonUtils.isInternetAvailable(getActivity())) {
            callDailyWorkPlanList();
        } else {
            mCommonUtils.showMessage(getActivity(), new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    callDailyWorkPlanList();
                }
            });
        }
    }

    /**
     * Before any data has loaded, a tap only fetches. The response then builds the list view,
     * because fragment is null or a list. With data, this switches icons and the header, hides
     * search and clears its text without submitting it.
     */
    public void onMapClick() {
        if (workPlanList == null) {
            callDailyWorkPlan();
        } else {
            getActivity().getBinding().imageViewMap.setBackgroundResource(R.drawable.ic_icon_map);
            getActivity().getBinding().imageViewList.setBackgroundResource(R.drawable.ic_icon_hamberg_disable);
            getActivity().getBinding().textViewDailyWorkPlan.setText(getActivity().getString(R.string.location));
            menu.findItem(R.id.search).setVisible(false);
            searchView.setVisibility(View.GONE);
            searchView.setQuery("", false);
            int size = 0;
            if (filterList != null) {
                size = filterList.size();
            }
            // The map is built from the filter held in AppConfig, not from workPlanList or
            // filterList.
            fragment = new DailyWorkPlanAdminMapFragment((((AppConfig) getActivity().getApplicationContext()).getWorkPlanListFilter()));
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragments, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Mirrors onMapClick: it needs loaded data, restores the list icons, header and search field,
     * and shows the list.
     */
    public void onListClick() {
        if (workPlanList == null) {
            callDailyWorkPlan();
        } else {
            getActivity().getBinding().imageViewMap.setBackgroundResource(R.drawable.ic_icon_map_disable);
            getActivity().getBinding().imageViewList.setBackgroundResource(R.drawable.ic_icon_hamberg);
            getActivity().getBinding().textViewDailyWorkPlan.setText(getActivity().getString(R.string.list));
            menu.findItem(R.id.search).setVisible(true);
            searchView.setVisibility(View.VISIBLE);
            // The list always shows the full workPlanList, not the last search result.
            fragment = new DailyWorkPlanFragment(workPlanList, this, false, searchView, this.isManualPickup);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragments, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Today's date is formatted only for the log. The request carries the bearer token, a JSON
     * content type, the device time zone and the app version. A progress indicator stays up until
     * either callback hides it.
     */
    private void callDailyWorkPlanList() {
        CommonUtils commonUtils = new CommonUtils(getActivity());
        mCommonUtils.showProgress1(getActivity());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = Calendar.getInstance().getTime();
        Log.i("AddNoteActivity", "callAddNotesListService: " + df.format(todayDate));
        ApiInterface mApiInterface = APIClient.getClient().create(ApiInterface.class);
        CommonUtils commonUtils1 = new CommonUtils(getActivity());

        mApiInterface.callDailyWorkPlan("Bearer " + commonUtils1.getToken(), "application/json", commonUtils1.getTimeZone(), ((AppConfig) getActivity().getApplicationContext()).getAppVersion()).enqueue(new Callback<DailyWorkPlanResponse>() {
            @Override
            public void onResponse(@NonNull Call<DailyWorkPlanResponse> call, @NonNull Response<DailyWorkPlanResponse> response) {
                mCommonUtils.hideProgress1();
                DailyWorkPlanResponse dailyWorkPlanResponse = response.body();
                // A null body, as for an unsuccessful HTTP response, only hides the progress
                // indicator.
                if (dailyWorkPlanResponse != null) {
                    if (dailyWorkPlanResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (dailyWorkPlanResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            // Replaces the stored full list that later list toggles and empty
                            // searches show.
                            workPlanList = (ArrayList<DailyWorkPlanResponse.Properties>) dailyWorkPlanResponse.getData().getProperties();
                            isManualPickup = dailyWorkPlanResponse.getData().getIsManualPickup();
                            if (menu != null) {
                                // The first menu item is enabled only when the plan has entries;
                                // for example, 0 properties disables it. This is skipped if the
                                // menu has not been created yet.
                                menu.getItem(0).setEnabled(workPlanList.size() != 0);
                            }
                            // Keeps the current view type. A null fragment or any
                            // DailyWorkPlanFragment, search results included, becomes the full
                            // list. A map fragment is rebuilt from the AppConfig filter.
                            if (fragment == null || fragment instanceof DailyWorkPlanFragment) {
                                fragment = new DailyWorkPlanFragment(workPlanList, DailyWorkPlanActivityVM.this, false, searchView, isManualPickup);
                            } else {
                                fragment = new DailyWorkPlanAdminMapFragment(((AppConfig) getActivity().getApplicationContext()).getWorkPlanListFilter());
                            }
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fragments, fragment);
                            // commit throws IllegalStateException if the activity has already
                            // saved its state, for example when the response arrives after the
                            // screen is stopped. The error is only printed, and the new fragment
                            // is not shown.
                            try {
                                fragmentTransaction.commit();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Overall status is success but the inner response code is not: the
                            // server's message is shown with a plain OK button.
                            commonUtils.showMessage(dailyWorkPlanResponse.getData().getResponsemsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else if (dailyWorkPlanResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        commonUtils.showMessage(dailyWorkPlanResponse.getData().getResponsemsg(), "Ok", false, getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent i = new Intent(getActivity(), LoginActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    getActivity().startActivity(i);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<DailyWorkPlanResponse> call, @NonNull Throwable t) {
                mCommonUtils.hideProgress1();
                Log.i("Login", "onFailure: " + t.toString());
                if (t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t);
                    // show No Internet Alert
                    commonUtils.showMessage(t.toString(), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                dialog.dismiss();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * A non-empty query goes to the server, after the same connectivity check and retry as the
     * fetch. An empty query shows the stored full list again without a network call.
     */
    public void searchUnits(final String query) {
        if (query.length() > 0) {
            if (mCommonUtils.isInternetAvailable(getActivity())) {
                callDailyWorkPlanFilterList(query);
            } else {
                mCommonUtils.showMessage(getActivity(), new CommonUtils.TryAgain() {
                    @Override
                    public void tryAgain() {
                        callDailyWorkPlanFilterList(query);
                    }
                });
            }
        } else {
            fragment = new DailyWorkPlanFragment(workPlanList, this, false, searchView, isManualPickup);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragments, fragment);
            fragmentTransaction.commit();
        }

    }

    /**
     * Search uses the inline progress bar on the binding instead of the progress indicator used by
     * the full fetch.
     */
    private void callDailyWorkPlanFilterList(final String query) {
        CommonUtils commonUtils = new CommonUtils(getActivity());
        getActivity().getBinding().progressBar.setVisibility(View.VISIBLE);
        CommonUtils commonUtil = new CommonUtils(getActivity());
        String token = "Bearer " + commonUtil.getToken();
        String timeZone = commonUtil.getTimeZone();
        ApiInterface mApiInterface = APIClient.getClient().create(ApiInterface.class);
        WorkPlanFilterRequest workPlanFilterRequest = new WorkPlanFilterRequest();
        workPlanFilterRequest.setSearchText(query);
        mApiInterface.callWorkPlanFilter(token, workPlanFilterRequest, "application/json", timeZone, ((AppConfig) getActivity().getApplicationContext()).getAppVersion()).enqueue(new Callback<DailyWorkPlanResponse>() {
            @Override
            public void onResponse(@NonNull Call<DailyWorkPlanResponse> call, @NonNull Response<DailyWorkPlanResponse> response) {
                // The spinner is hidden only when this query has the same length as the current
                // search text. Example: after typing "ab" then "abc", the reply for "ab" (2 vs 3)
                // leaves it showing and the reply for "abc" hides it. Needs searchView from
                // onCreateOptionsMenu.
                if (query.length() == searchView.getQuery().toString().length()) {
                    getActivity().getBinding().progressBar.setVisibility(View.GONE);
                }
                DailyWorkPlanResponse workPlanFilterResponse = response.body();
                if (workPlanFilterResponse != null) {
                    if (workPlanFilterResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (workPlanFilterResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            // Each successful search replaces filterList, and the list fragment is
                            // built with the flag set to true, unlike the false used for the full
                            // list.
                            filterList = new ArrayList<>();
                            filterList = (ArrayList<DailyWorkPlanResponse.Properties>) workPlanFilterResponse.getData().getProperties();
                            fragment = new DailyWorkPlanFragment(filterList, DailyWorkPlanActivityVM.this, true, searchView, isManualPickup);
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fragments, fragment);
                            fragmentTransaction.commit();
                        } else {
                            commonUtils.showMessage(workPlanFilterResponse.getData().getResponsemsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else if (workPlanFilterResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // Same expired-token handling as the full fetch: confirming sends the user
                        // to a fresh login task.
                        commonUtils.showMessage(workPlanFilterResponse.getData().getResponsemsg(), "Ok", false, getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent i = new Intent(getActivity(), LoginActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    getActivity().startActivity(i);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<DailyWorkPlanResponse> call, @NonNull Throwable t) {
                // Unlike a response, a failure always hides the spinner, whatever the current
                // query is.
                getActivity().getBinding().progressBar.setVisibility(View.GONE);
                if (t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t);
                    // show No Internet Alert
                    commonUtils.showMessage(t.toString(), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                dialog.dismiss();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Every result goes to CommonUtils first. Any RESULT_OK, whatever the request code, then
     * refetches directly, without the connectivity check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new CommonUtils().activityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            callDailyWorkPlanList();
        }
    }

    /**
     * Clears and submits an empty query, then drops focus from the field. searchView is null until
     * onCreateOptionsMenu has run.
     */
    public void setBlankQuery() {
        searchView.setQuery("", true);
        searchView.clearFocus();
    }

    /**
     * Refetches every time the screen comes to the foreground. A fresh start therefore fetches
     * once from the activity's onCreate and again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        callDailyWorkPlan();
    }
}
