/*
 * Lists the units of one building from the daily work plan, with that building's route check
 * points appended as extra rows, and lets the user narrow the list. Setup reads the intent extras
 * and the application's unit list, builds the rows, then configures the custom action bar and the
 * RecyclerView adapter. Typing in the action-bar search filters the adapter locally, while
 * searchUnits asks the server for matching properties and replaces the rows with their units. Scan
 * results that CommonUtils holds when this screen resumes are applied to rows with the same
 * barcode.
 */
package com.elvetor.trashscan.ui.dailyworkplan;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.BaseActivity;
import com.elvetor.trashscan.ui.addnote.model.WorkPlanFilterRequest;
import com.elvetor.trashscan.ui.dailyworkplan.adapter.DailyWorkPlanAdapter_Unit;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyWorkPlanBuildingActivity extends BaseActivity {
    DailyWorkPlanAdapter_Unit mUnitAdapter;
    private static Context context;
    DailyWorkPlanResponse.Properties data;
    private String mStringBuilding;
    private LinearLayoutManager layoutManager;
    public ArrayList<DailyWorkPlanResponse.Properties> workPlanList;
    /**
     * Properties from the last successful server search; each successful response replaces the
     * list.
     */
    public ArrayList<DailyWorkPlanResponse.Properties> filterList;
    private RecyclerView mRecyclerViewBuilding;
    private TextView mTextViewNoUnits;
    private Menu menu;
    private View v;
    private SearchView searchView;
    /**
     * Read from the "reRoute" extra, false when absent, and passed to the adapter unchanged.
     */
    private Boolean reRouteStatus;
    private ProgressDialog progressDialog;
    /**
     * Index into the property's buildings that picks whose route check points become rows;
     * defaults to 0.
     */
    private int itemPosition;
    private static final int REQUEST_CODE_LOC = 365;
    /**
     * Read from the "isManualPickUp" extra, 0 when absent, and handed to the adapter as is.
     */
    private int isManualPickUp;
    /**
     * Rows shown by the adapter; onResume changes entries in place and then notifies the adapter
     * by index.
     */
    List<DailyWorkPlanResponse.Unit> mUnit;
    CommonUtils mCommonUtils;
    /**
     * Last scan position and barcode read in onResume; -1 and "" mean no scan to apply, as set in
     * initView.
     */
    int pos;
    String bar_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_work_plan_building);
        // Assigned first so getContext returns this screen while the rest of setup runs.
        context = DailyWorkPlanBuildingActivity.this;
        // Must run before the next two calls: setupToolBar reads data and mStringBuilding, and
        // initView passes data, mUnit, reRouteStatus and isManualPickUp to the adapter.
        getIntentData();
        setupToolBar();
        initView();

    }

    private void initView() {
        mCommonUtils = new CommonUtils(this);
        // Resets the scan state held by CommonUtils to position -1, status false and an empty
        // barcode, so the onResume that follows creation finds no scan to apply.
        mCommonUtils.setPos(-1);
        mCommonUtils.setScanStatus(false);
        mCommonUtils.setBarCode("");
        mRecyclerViewBuilding = (RecyclerView) findViewById(R.id.recyclerview_building);
        mTextViewNoUnits = (TextView) findViewById(R.id.units_no_records);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerViewBuilding.setLayoutManager(layoutManager);
        // The adapter gets the empty-state TextView, the property, the re-route flag, this screen
        // twice and mUnit itself, so status changes made in onResume show after notifyItemChanged;
        // its notifyDaily callback does nothing here.
        mUnitAdapter = new DailyWorkPlanAdapter_Unit(mTextViewNoUnits, data, reRouteStatus, this, mUnit, this, new DailyWorkPlanAdapter_Unit.notifyDailyData() {
            @Override
            public void notifyDaily() {

            }
        }, isManualPickUp);
        mRecyclerViewBuilding.setAdapter(mUnitAdapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // The transparent window background leaves only the dialog_progress layout visible, and
        // the dialog cannot be cancelled, so it stays until a request callback hides it.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.dialog_progress);

    }

    private void setupToolBar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = inflator.inflate(R.layout.view_custom_actionbar_units, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // The title uses the "building" extra when it is non-empty; an absent or empty extra falls
        // back to the property's name.
        if (mStringBuilding != null && !mStringBuilding.isEmpty()) {
            TextView property = (TextView) v.findViewById(R.id.property);
            property.setText(mStringBuilding);

        } else {
            TextView property = (TextView) v.findViewById(R.id.property);
            property.setText(data.getName());

        }

        getSupportActionBar().setCustomView(v, layoutParams);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
    }

    private void getIntentData() {
        Intent mIntent = getIntent();
        // The "properties" extra must be a serialized Properties; the toolbar, the adapter and
        // addDataonList all read from it.
        data = (DailyWorkPlanResponse.Properties) mIntent.getSerializableExtra("properties");
        mStringBuilding = mIntent.getStringExtra("building");
        itemPosition = mIntent.getIntExtra("position", 0);
        isManualPickUp = mIntent.getIntExtra("isManualPickUp", 0);
        // mUnit copies the list held by AppConfig (the same Unit objects, so a pick-up shows on the
        // plan too), so the check-point rows added below do not pile up in the plan's own list on
        // each visit. The adapter shows this copy.
        List<DailyWorkPlanResponse.Unit> units = ((AppConfig)getApplicationContext()).getUnit();
        mUnit = units != null ? new ArrayList<>(units) : new ArrayList<>();
        reRouteStatus = getIntent().getBooleanExtra("reRoute", false);
        // Runs last because it needs both mUnit and itemPosition already set.
        addDataonList();
    }

    public void addDataonList() {
        // Only a property with buildings adds rows, and itemPosition must then be a valid index
        // into that list.
        if (data.getBuildings().size() > 0) {
            List<DailyWorkPlanResponse.RouteCheckPoints> routeCheckPoints;
            routeCheckPoints = data.getBuildings().get(itemPosition).getRouteCheckPoints();

            int i;
            if (routeCheckPoints != null) {
                if (routeCheckPoints.size() > 0) {
                    // Turn each route check point of the selected building into a unit row
                    for (i = 0; i < routeCheckPoints.size(); i++) {
                        DailyWorkPlanResponse.RouteCheckPoints mRouteCheckPoints = routeCheckPoints.get(i);
                        DailyWorkPlanResponse.Unit mUnitData = new DailyWorkPlanResponse.Unit();
                        mUnitData.setUnitNumber(mRouteCheckPoints.getUnitNumber());
                        mUnitData.setAddress1(mRouteCheckPoints.getAddress1());
                        // Pickup copies the route complete count and the status follows from it: a
                        // count of 2 gives true, a count of 0 gives false.
                        mUnitData.setPickup(mRouteCheckPoints.getRouteCompleteCount());
                        if (mRouteCheckPoints.getRouteCompleteCount() > 0) {
                            mUnitData.setStatus(true);
                        } else {
                            mUnitData.setStatus(false);
                        }
                        mUnitData.setType(mRouteCheckPoints.getType());
                        mUnitData.setBarcodeId(mRouteCheckPoints.getBarcodeId());
                        // Rows are appended after the building's units.
                        mUnit.add(mUnitData);

                    }
                    // List.sort needs API level 24; on older devices the rows keep their order,
                    // the building's units first and then the check points.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        (mUnit).sort((u1, u2) -> u1.getType().compareTo(u2.getType()));
                    }

                    // Writes each row's type to standard output in the final order.
                    for (DailyWorkPlanResponse.Unit mUnitType: mUnit)
                     System.out.println(mUnitType.getType());
                }

            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.daily_work_menu, menu);
        this.menu = menu;
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        Objects.requireNonNull(searchManager);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Kept always visible in the bar and collapsible to an icon.
        searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The large maximum width lets the expanded field span the whole action bar.
        searchView.setMaxWidth(100000);
        searchView.setQueryHint(getString(R.string.search_by_unit_number));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView run its default submit handling, which launches
                // a search using the searchable info set above.
                mUnitAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change of text refilters the adapter locally; returning true marks the
                // change as handled.
                mUnitAdapter.getFilter().filter(newText);
                return true;
            }
        });
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            public boolean onSuggestionSelect(int position) {

                return false;
            }


            public boolean onSuggestionClick(int position) {
                // Rebuilds the options menu; returning false leaves the default suggestion
                // handling in place.
                invalidateOptionsMenu();
                return false;
            }
        });
        return true;
    }

    public void searchUnits(final String query) {
        // An empty query does nothing; when offline, the message's retry sends the request without
        // checking the connection again.
        if (query.length() > 0) {
            if (mCommonUtils.isInternetAvailable(this)) {
                callDailyWorkPlanFilterList(query);
            } else {
                mCommonUtils.showMessage(this, new CommonUtils.TryAgain() {
                    @Override
                    public void tryAgain() {
                        callDailyWorkPlanFilterList(query);
                    }
                });
            }
        }
    }

    private void callDailyWorkPlanFilterList(final String query) {
        CommonUtils commonUtils = new CommonUtils(this);
        // Shown before the request is queued; only the callbacks below hide it.
        progressDialog.show();

        CommonUtils commonUtil = new CommonUtils(this);
        String token = "Bearer " + commonUtil.getToken();
        String timeZone = commonUtil.getTimeZone();
        final ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
        WorkPlanFilterRequest mFilterRequest = new WorkPlanFilterRequest();
        mFilterRequest.setSearchText(query);
        // Sends the bearer token, a JSON content type, the stored time zone and the app version as
        // request arguments, with the search text as the only request field set.
        Call<DailyWorkPlanResponse> call = apiService
                .callWorkPlanFilter(token, mFilterRequest, "application/json", timeZone, ((AppConfig)getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<DailyWorkPlanResponse>() {
            @Override
            public void onResponse(Call<DailyWorkPlanResponse> call, final Response<DailyWorkPlanResponse> response) {
                // Only hide the dialog when this response belongs to the current query
                if(query.length()==searchView.getQuery().toString().length()) {
                    // Example: a search for "12" followed by "123" gives a length of 2 against 3
                    // for the first response, so the dialog stays up until the later response
                    // arrives.
                    progressDialog.hide();
                }
                final DailyWorkPlanResponse body = response.body();

                if (body != null) {
                    // Both the outer status and the inner response code must equal the success
                    // code; an outer success with any other inner code shows the server message
                    // with an OK button.
                    if (body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (body.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            filterList = new ArrayList<>();
                            filterList = (ArrayList<DailyWorkPlanResponse.Properties>) body.getData().getProperties();
                            // The units of the buildings found replace the rows shown.
                            ArrayList<DailyWorkPlanResponse.Unit> units = new ArrayList<>();
                            for (DailyWorkPlanResponse.Properties property : filterList) {
                                for (DailyWorkPlanResponse.Buildings building : property.getBuildings()) {
                                    units.addAll(building.getUnits());
                                }
                            }
                            // Replaces the rows with the units of every building of every matched
                            // property; the check-point rows built earlier are not part of this
                            // list.
                            mUnitAdapter.setList(units);

                        } else {
                            commonUtils.showMessage(body.getData().getResponsemsg(), getResources().getString(
                                    R.string.ok), false, DailyWorkPlanBuildingActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == DialogInterface.BUTTON_POSITIVE)
                                        dialogInterface.dismiss();
                                }
                            });
                        }
                    } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // On OK, LoginActivity opens with the new-task and clear-task flags, so
                        // this screen and the rest of the back stack are removed; other outer
                        // statuses show nothing.
                        commonUtils.showMessage(body.getData().getResponsemsg(), "Ok", false, DailyWorkPlanBuildingActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if(i==DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent(DailyWorkPlanBuildingActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    dialogInterface.dismiss();
                                }
                                }
                            });

                        }
                    }
                }

            @Override
            public void onFailure(Call<DailyWorkPlanResponse> call, Throwable t) {
                // Hidden on any failure, whatever the current query; only a ConnectException shows
                // its text, other failures show no message.
                progressDialog.hide();
                if(t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t.toString());
                    commonUtils.showMessage(t.toString(),
                            getResources().getString(
                                    R.string.ok), false, DailyWorkPlanBuildingActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == DialogInterface.BUTTON_POSITIVE)
                                        dialogInterface.dismiss();
                                }
                            });
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    public void setBlankQuery(){
        // Passing false clears the text without submitting; the text listener still runs the local
        // filter with an empty string.
        searchView.setQuery("",false);
        searchView.clearFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to a new CommonUtils instance, not to mCommonUtils.
        new CommonUtils().activityResult(requestCode, resultCode, data);
    }

    /**
     * Codes 105 and 106 lead to taking a photo or choosing one; index 0 is the camera, index 1
     * storage, and both must be granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 105:
                if (grantResults.length > 0) {
                    boolean storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (storagePermission && cameraPermission) {
                        mCommonUtils.dispatchTakePictureIntent();
                    }
                }
                break;
            case 106:
                if (grantResults.length > 0) {
                    boolean storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (storagePermission && cameraPermission) {
                        mCommonUtils.dispatchChoosePictureIntent();
                    }
                }
                break;

        }
    }

    /**
     * Returns the most recently created instance of this screen, held in a static field until
     * that instance is destroyed.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while the field still points at this instance, so destroying an older
        // screen does not clear a newer one that has already set it.
        if (context == this) {
            context = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, including the first; initView has reset them, so they hold a scan
        // only when it was stored after that reset.
        pos = mCommonUtils.getPos();
        bar_id = mCommonUtils.getBarcode();
        // Apply the last scan result to the unit with the matching barcode
        if (mUnit != null) {
            if (mUnit.size() > 0) {
                // Needs a real position and a non-empty barcode; every row with that barcode gets
                // the scan status and is redrawn, so duplicate barcodes all change.
                if(pos > -1 && !bar_id.equals("")) {
                    for (int i = 0; i < mUnit.size(); i++) {
                        if (bar_id.equals(mUnit.get(i).getBarcodeId())) {
                            mUnit.get(i).setStatus(mCommonUtils.getScanStatus());
                            mUnitAdapter.notifyItemChanged(i);
                        }
                    }
                }

            }
        }
    }
}
