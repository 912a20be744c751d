/*
 * onCreate reads the intent extras, sets the title, lays out four vertical lists and attaches the
 * porter adapter, then starts loading. getDataFromServer checks connectivity and calls
 * callGetPropertyDetail. That method posts the property id with token, time zone and app-version
 * headers. A reply that passes both success checks reaches showDetail, which fills all four lists.
 * Tapping a porter calls back into showAction, and tapping a task calls back into onPropertyItem.
 * The search listeners depend on routeCheckpointsAdapter, which stays null until the first
 * successful reply.
 */
package com.elvetor.trashscan.ui.serviceReport;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.BaseActivity;
import com.elvetor.trashscan.ui.dailyworkplan.model.Task;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.serviceReport.adapter.PorterAdapter;
import com.elvetor.trashscan.ui.serviceReport.adapter.RouteCheckpointsAdapter;
import com.elvetor.trashscan.ui.serviceReport.adapter.ServiceBuildingAdapter;
import com.elvetor.trashscan.ui.serviceReport.adapter.TaskListAdapter;
import com.elvetor.trashscan.ui.serviceReport.model.GetPropertyDetailResponse;
import com.elvetor.trashscan.ui.serviceReport.model.GetPropertyResponse;
import com.elvetor.trashscan.ui.serviceReport.model.PropertyDetailRequest;
import com.elvetor.trashscan.ui.task.TaskDetailActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.PorterItemClickEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Service report of one property: its buildings, porters, tasks and route check points, read
 * from subProDetail. Opened from ServicePropertyAdapter with the extras "id" (property id),
 * "data" (the property list reply) and "position" (the property's index in that list, which
 * gives the title). The action bar search filters the route check points by unit number.
 */
public class PropertyDetailActivity extends BaseActivity implements PorterItemClickEvent, TaskListAdapter.OnClickItem {
    /**
     * Created in onCreate before any network use. It supplies the connectivity check, the progress
     * dialog, the token, the time zone and the message dialogs.
     */
    private CommonUtils commonUtils;
    /**
     * Comes from the id extra, or 0 when the extra is missing. It is sent in the detail request
     * and passed on to the task screen.
     */
    private int propertyId;
    private RecyclerView recyclerBuildings, recyclerPorters, recyclerTasks, recyclerCheckpoints;
    private TextView mTextViewNoData;
    /**
     * Created once in onCreate and refilled by showDetail. The other three lists get a fresh
     * adapter on each reply.
     */
    private PorterAdapter porterAdapter;
    /**
     * Null until the first successful reply. The search listeners test it because the menu can
     * exist before the data arrives.
     */
    private RouteCheckpointsAdapter routeCheckpointsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_detail);
        commonUtils = new CommonUtils(this);
        propertyId = getIntent().getIntExtra("id", 0);
        // The property list reply passed in by the caller. The title lookup below dereferences it
        // without a null check, so the caller must supply it.
        GetPropertyResponse.Data data = (GetPropertyResponse.Data) getIntent().getSerializableExtra("data");
        // Index into the property list of data. For example, position 2 titles the screen with the
        // third property's name. It must lie within the list's range.
        int position = getIntent().getIntExtra("position", 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(data.getPropertyList().get(position).getPropertyName());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerBuildings = findViewById(R.id.recyclerBuildings);
        recyclerPorters = findViewById(R.id.recyclerPorters);
        recyclerTasks = findViewById(R.id.recyclerTasks);
        recyclerCheckpoints = findViewById(R.id.recyclerCheckpoints);
        mTextViewNoData = findViewById(R.id.textViewNoData);
        recyclerBuildings.setLayoutManager(new LinearLayoutManager(this));
        recyclerPorters.setLayoutManager(new LinearLayoutManager(this));
        recyclerTasks.setLayoutManager(new LinearLayoutManager(this));
        recyclerCheckpoints.setLayoutManager(new LinearLayoutManager(this));
        // Attached before loading starts. showDetail later hands it the porters through setlist.
        porterAdapter = new PorterAdapter(this, this);
        recyclerPorters.setAdapter(porterAdapter);
        // Loading starts only after every view and the porter adapter exist, because the reply
        // handler writes into them.
        getDataFromServer();
    }

    private void getDataFromServer() {
        // When offline, showMessage gets a TryAgain callback that re-enters this method. Each
        // retry repeats the check, and no request is made while there is no connection.
        if (commonUtils.isInternetAvailable(this)) {
            callGetPropertyDetail();
        } else {
            commonUtils.showMessage(this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    getDataFromServer();
                }
            });
        }
    }

    private void callGetPropertyDetail() {
        // Shown here and hidden as the first step of both onResponse and onFailure, so every
        // finished call removes it.
        commonUtils.showProgress1(this);
        PropertyDetailRequest request = new PropertyDetailRequest();
        request.setPropertyId(propertyId);
        // Sends the bearer token, the content type, the time zone and the app version. The cast
        // requires the application object to be an AppConfig.
        Call<GetPropertyDetailResponse> call = APIClient.getClient().create(ApiInterface.class).callGetPropertyDetail("Bearer " + commonUtils.getToken(),
                "application/json", commonUtils.getTimeZone(), ((AppConfig) getApplicationContext()).getAppVersion(), request);
        // enqueue returns at once. Retrofit delivers the callbacks later on the Android main
        // thread, so they can touch the views.
        call.enqueue(new Callback<GetPropertyDetailResponse>() {
            @Override
            public void onResponse(Call<GetPropertyDetailResponse> call, Response<GetPropertyDetailResponse> response) {
                commonUtils.hideProgress1();
                GetPropertyDetailResponse detailResponse = response.body();
                // Retrofit leaves the body null for a non-2xx reply. That case ends handling
                // silently, with the progress dialog already hidden and the lists empty.
                if (detailResponse == null) {
                    return;
                }
                // Both the outer status and the inner responseCode must equal the success code
                // before the lists are filled.
                if (detailResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                    if (detailResponse.getData().getResponseCode() == Constant.Companion.getSUCCESS_CODE()) {
                        showDetail(detailResponse.getData());
                    } else {
                        // The server's message is shown, and the lists stay empty.
                        commonUtils.showMessage(detailResponse.getData().getResponseMsg(), getString(R.string.ok), false, PropertyDetailActivity.this, (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.dismiss();
                            }
                        });
                    }
                } else if (detailResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                    commonUtils.showMessage(detailResponse.getData().getResponseMsg(), "Ok", false, PropertyDetailActivity.this, (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent(PropertyDetailActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<GetPropertyDetailResponse> call, Throwable t) {
                // A network or parsing failure is logged and shown as a generic server message.
                // The screen stays empty.
                commonUtils.hideProgress1();
                Log.i("PropertyDetail", "onFailure: " + t.toString());
                commonUtils.showMessage(getString(R.string.server_issue), getString(R.string.ok), false, PropertyDetailActivity.this, (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void showDetail(GetPropertyDetailResponse.Data data) {
        // Buildings and tasks get new adapters on each call, while porters reuse the adapter built
        // in onCreate.
        recyclerBuildings.setAdapter(new ServiceBuildingAdapter(this, data.getBuildings()));
        porterAdapter.setlist(data.getPorters());
        recyclerTasks.setAdapter(new TaskListAdapter(this, data.getTasks(), this));
        // The empty-state text is visible only when there are no check points. The adapter below
        // also receives this view.
        mTextViewNoData.setVisibility(data.getRouteCheckPoints().size() == 0 ? View.VISIBLE : View.GONE);
        // Assigned here so the search listeners' null checks pass from now on and filter this
        // list.
        routeCheckpointsAdapter = new RouteCheckpointsAdapter(this, data.getRouteCheckPoints(), mTextViewNoData);
        recyclerCheckpoints.setAdapter(routeCheckpointsAdapter);
    }

    /**
     * The porter's contact details; Call opens the dialer with the porter's mobile number.
     */
    @Override
    public void showAction(GetPropertyDetailResponse.Porter porter, String summary) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(summary)
                .setMessage(porter.getEmail() + "\n" + porter.getMobile())
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        // The Call button appears only when the mobile number has characters. ACTION_DIAL opens
        // the dialer with the number filled in and does not place the call.
        if (porter.getMobile() != null && porter.getMobile().length() != 0) {
            builder.setPositiveButton(R.string.call, (dialog, which) ->
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + porter.getMobile()))));
        }
        builder.show();
    }

    /**
     * Opens the task screen on this task of the property.
     */
    @Override
    public void onPropertyItem(Task task) {
        // Opens the task screen with the pending flag false, this property's id and the tapped
        // task's id.
        startActivity(new Intent(this, TaskDetailActivity.class)
                .putExtra(Constant.Companion.getKEY_IS_FOR_PENDING(), false)
                .putExtra("id", propertyId)
                .putExtra(Constant.Companion.getKEY_TASK_ID(), task.getId()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.daily_work_menu, menu);
        // The menu's search item must carry an AndroidX SearchView as its action view for this
        // cast to hold.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint(getString(R.string.search_by_unit_number));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Skips searches typed before the reply arrives.
                if (routeCheckpointsAdapter != null) {
                    routeCheckpointsAdapter.getFilter().filter(query);
                }
                // Returning false lets the SearchView carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (routeCheckpointsAdapter != null) {
                    routeCheckpointsAdapter.getFilter().filter(newText);
                }
                // Returning true marks each text change as handled by this listener.
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
