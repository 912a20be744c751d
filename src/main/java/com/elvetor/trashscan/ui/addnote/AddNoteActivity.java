/*
 * Shows the properties due today, each with its buildings and units, so the user can add notes to
 * them. onCreate sets up the custom action bar and the list, asks for location access and, when
 * online, calls callAddNotesListService. That method posts the current date, and any picked image
 * type, to the notes API and hands the returned properties to AddNotesAdapter. The add button
 * reads the device's address through LocationService and opens the CommonUtils add-note dialog.
 * Permission results and activity results come back here: camera and gallery grants start
 * CommonUtils pickers, and onActivityResult stores the image type that the next list request
 * sends.
 */
package com.elvetor.trashscan.ui.addnote;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.BaseActivity;
import com.elvetor.trashscan.ui.addnote.adapter.AddNotesAdapter;
import com.elvetor.trashscan.ui.addnote.model.AddNoteListRequest;
import com.elvetor.trashscan.ui.addnote.model.AddNotesListResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocalHelper;
import com.elvetor.trashscan.utils.LocationService;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for adding notes; its clicks, permission answers and image results are handled in this
 * class, while dialogs, progress and pickers are delegated to a CommonUtils instance.
 */
public class AddNoteActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerViewew_notes;
    private TextView mTextViewNoData;
    private ProgressBar mProgressBar;
    private AddNotesAdapter mAddNotesAdapterAdapter;
    private LinearLayoutManager layoutManager;
    private CommonUtils commonUtils;
    /**
     * Set from commonUtils.activityResult on every activity result; when non-empty,
     * callAddNotesListService adds it to the request body.
     */
    String imageType;
    /**
     * Replaced by the server's property list on each successful response and shared with the
     * adapter built from it.
     */
    public ArrayList<AddNotesListResponse.Properties> addnoteslist;
    /**
     * add1 and add2 keep the last address found, so if a later lookup returns nothing the dialog
     * reuses the previous values; unit starts empty.
     */
    String add1 = "", add2 = "", unit = "";
    private boolean isLoded = false;
    private ImageView mImageView_add;
    /**
     * Set in onCreate so getContext can return this screen without a reference. It always holds
     * the most recently created instance, weakly, so a finished screen can still be collected.
     */
    private static WeakReference<Context> context;

    /**
     * Content is set before any findViewById call, and the static weak context is updated so
     * getContext returns this instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        context = new WeakReference<>(this);


        /*
         * this code is use to show header title
         *
         * */
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The custom title view is inflated without a root; the MATCH_PARENT, centred params
        // passed to setCustomView decide its size.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewActionBar = inflater.inflate(R.layout.view_custom_actionbar_add_notes, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        TextView textViewTitle = (TextView) viewActionBar.findViewById(R.id.title);
        textViewTitle.setText(getResources().getString(R.string.notes));
        getSupportActionBar().setCustomView(viewActionBar, params);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);


        /*
         * This CommonUtils is use for call other method
         * */
        commonUtils = new CommonUtils(this);

        // The add icon is the only view routed to onClick, which compares the view against this
        // field.
        mImageView_add = (ImageView) findViewById(R.id.imageview_add);
        mImageView_add.setOnClickListener(this);


        /*
         * This field is use show add notes list  data
         * If no data then display No data found label
         * */
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mTextViewNoData = (TextView) findViewById(R.id.textViewNoData);
        mRecyclerViewew_notes = (RecyclerView) findViewById(R.id.recyclerview_addNotes);
        // Each property row is stacked vertically; the adapter itself is attached only when the
        // first successful response arrives.
        layoutManager = new LinearLayoutManager(this);
        mRecyclerViewew_notes.setLayoutManager(layoutManager);

        /*
         * Here ask for location permission
         * */
        checkLocationAccess();


        /*
         * Here check internet available then call api call and get data for the current date
         * If no Internet then display retry alert or message
         *
         * */
        if (commonUtils.isInternetAvailable(this)) {
            // The list is requested first, then commonUtils.getNote runs with this activity; both
            // happen only when a connection is present.
            callAddNotesListService();
            commonUtils.getNote(this);
        } else {
            // Offline, the retry action only repeats the list request.
            commonUtils.showMessage(this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    callAddNotesListService();
                }
            });
        }

    }


    /*
     * This method requests the location permissions if they are not granted yet
     *
     * */
    public void checkLocationAccess() {

        // Below Android M, location permission is granted at install, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either coarse or fine location is missing, both are requested together under code
            // 101, which onRequestPermissionsResult checks.
            if (checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                return;
            }

        }

    }


    /*
     * This method is use to call add note service and get response
     * is success - then response update in list
     * Is Failure - display message alert
     *                Server Related - Server Issue
     *                         status code 405 - Need to login again
     * */

    public void callAddNotesListService() {
        // The progress indicator is hidden in both onResponse and onFailure, so every finished
        // call clears it.
        commonUtils.showProgress1(this);

        Date c = Calendar.getInstance().getTime();
        // The date comes from the device clock in its default time zone, formatted as four-digit
        // year, two-digit month and two-digit day joined by hyphens; the device time zone is also
        // sent with the call.
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(c);
        Log.i("AddNoteActivity", "callAddNotesListService: " + formattedDate);
        ApiInterface apiService =
                APIClient.getClient().create(ApiInterface.class);


        AddNoteListRequest requestBody = new AddNoteListRequest();
        requestBody.setWhichDate(formattedDate);
        // The image type is sent only after a picker result has set it to a non-empty value.
        if (imageType != null && !imageType.isEmpty()) {
            requestBody.setImage_type(imageType);
        }

        CommonUtils requestUtils = new CommonUtils(this);
        // The call sends a bearer token, a JSON content type, the body, the device time zone and
        // the app version; the cast requires the application object to be an AppConfig.
        Call<AddNotesListResponse> call = apiService.callAddNotes("Bearer " + requestUtils.getToken(),
                "application/json", requestBody, requestUtils.getTimeZone(), ((AppConfig) getApplicationContext()).getAppVersion());
        // enqueue returns at once; the list, the no-data label or a dialog is updated only inside
        // the callbacks.
        call.enqueue(new Callback<AddNotesListResponse>() {
            @Override
            public void onResponse(Call<AddNotesListResponse> call, Response<AddNotesListResponse> response) {
                commonUtils.hideProgress1();
                // Retrofit gives a null body for unsuccessful HTTP responses; in that case only
                // the progress indicator is hidden.
                AddNotesListResponse addNotesListResponse = response.body();

                if (addNotesListResponse != null) {
                    // Success needs both the outer status and the inner data response code to
                    // equal SUCCESS_CODE.
                    if (addNotesListResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (addNotesListResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            // The cast requires getProperties to return an ArrayList.
                            addnoteslist = (ArrayList<AddNotesListResponse.Properties>) addNotesListResponse.getData().getProperties();
                            // The no-data label toggles on the count, but the adapter is still
                            // replaced, so an empty result clears any earlier rows.
                            if (addnoteslist.size() == 0) {
                                mTextViewNoData.setVisibility(View.VISIBLE);
                            } else {
                                mTextViewNoData.setVisibility(View.GONE);
                            }
                            mAddNotesAdapterAdapter = new AddNotesAdapter(AddNoteActivity.this,
                                    addnoteslist, mRecyclerViewew_notes, commonUtils);
                            mRecyclerViewew_notes.setAdapter(mAddNotesAdapterAdapter);
                        } else {
                            // When the inner code is not a success, the server's message is shown
                            // and OK only closes the dialog.
                            commonUtils.showMessage(addNotesListResponse.getData().getResponsemsg(), getResources().getString(R.string.ok),
                                    false, AddNoteActivity.this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                                dialog.dismiss();
                                            }

                                        }
                                    });
                        }
                    } else if (addNotesListResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        commonUtils.showMessage(addNotesListResponse.getData().getResponsemsg(), "Ok", false, AddNoteActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent mainIntent = new Intent(AddNoteActivity.this, LoginActivity.class);
                                    // Clearing the task removes this screen, so Back from the
                                    // login screen cannot return to it.
                                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(mainIntent);
                                    dialog.dismiss();
                                }

                            }
                        });
                    }
                }


            }

            @Override
            public void onFailure(Call<AddNotesListResponse> call, Throwable t) {
                // Reached when the request cannot complete, for example with no network or an
                // unreadable reply; a generic server-issue dialog is shown.
                commonUtils.hideProgress1();
                Log.i("Login", "onFailure: " + t.toString());
                commonUtils.showMessage(getResources().getString(R.string.server_issue), getResources().getString(R.string.ok), false, AddNoteActivity.this, (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /*
     * This button click listener
     * Opens the add note dialog with the current address
     * */

    @Override
    public void onClick(View view) {
        if (view == mImageView_add) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // If location was refused, tapping add asks again and returns without a dialog, so
                // the user must tap again after granting.
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            101);
                    return;
                }

                // Only the first address is used, taking its first address line and its locality.
                List<Address> addressList = new LocationService(this).getAddress();

                if (addressList != null && addressList.size() > 0) {
                    add1 = addressList.get(0).getAddressLine(0);
                    add2 = addressList.get(0).getLocality();

                }

                // Opens the dialog with the located address, an empty unit, "optional" and 1 where
                // the unit rows pass a barcode id, "madatory" and their hasMultipleUnits value.
                commonUtils.showAddNoteDialog(false, add1, add2,
                        unit, null, "optional",1, AddNoteActivity.this,
                        "0",0);
            } else {

                // Below Android M there is no runtime check, so the address is read and the dialog
                // opened directly.
                List<Address> addressList = new LocationService(this).getAddress();

                if (addressList != null && addressList.size() > 0) {
                    add1 = addressList.get(0).getAddressLine(0);
                    add2 = addressList.get(0).getLocality();
                }


                commonUtils.showAddNoteDialog(false, add1, add2,
                        unit, null, "optional",1, AddNoteActivity.this,
                        "0",0);
            }
        }
    }

    /*
     * This method handles the permission results: Location Access Permission,
     * Camara acess permission
     * Gallery access permission
     * */

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For code 101 only the first result, coarse location, is checked; an empty result array
        // from a cancelled prompt shows no toast.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.permission_deny), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 105) {

            // Code 105 needs the first result, read as camera, and the second, read as storage,
            // both granted before the camera capture starts.
            if (grantResults.length > 0) {
                boolean storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storagePermission && cameraPermission) {
                    commonUtils.dispatchTakePictureIntent(AddNoteActivity.this);
                }
            }

        } else if (requestCode == 106) {

            // Code 106 applies the same two-result check, then opens the gallery picker instead of
            // the camera.
            if (grantResults.length > 0) {
                boolean storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storagePermission && cameraPermission) {
                    commonUtils.dispatchChoosePictureIntent(AddNoteActivity.this);
                }
            }

        }

    }

    /*
     * This method is use to goto parent activity
     * */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow runs onBackPressed; there is no break or early return, so the super call
        // still runs for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /*     *
     * Here image capture from Camara and selection from gallery
     *
     * */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, overwrites imageType with what CommonUtils
        // returns, which becomes part of the next list request.
        imageType = commonUtils.activityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null before the first onCreate, or once the last created screen has been
     * garbage-collected.
     */
    public static Context getContext() {
        return context != null ? context.get() : null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved language's locale before anything is
        // inflated, then the same language is applied to this activity.
        super.attachBaseContext(LocalHelper.onAttach(newBase,LocalHelper.getLanguage(newBase)));
        LocalHelper.setLocale(this,LocalHelper.getLanguage(this));

    }
}
