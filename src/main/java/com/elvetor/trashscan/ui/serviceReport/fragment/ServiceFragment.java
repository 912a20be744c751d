/*
 * Shows the properties fetched from the server in a vertical list and filters them from a search
 * field in the toolbar. onCreateView looks up the host's side menu, builds the list views and then
 * starts the request, so the request finds its helpers already in place. The asynchronous response
 * numbers each item, shows or hides the no-data text and attaches a new ServicePropertyAdapter.
 * The search listeners filter through that adapter once it exists, and a token-expired status
 * sends the user to login in a fresh task.
 */
package com.elvetor.trashscan.ui.serviceReport.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.serviceReport.adapter.ServicePropertyAdapter;
import com.elvetor.trashscan.ui.serviceReport.model.GetPropertyResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.ResideMenu;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are set in onCreateView; propertylist and servicePropertyAdapter stay null until the
 * first successful response.
 */
public class ServiceFragment extends Fragment {
    /**
     * Stays null when the host is not DashboardNew, because setUpViews returns early.
     */
    public ResideMenu resideMenu;
    private CommonUtils commonUtils;
    private Context context;
    private RecyclerView mRecyclerViewewProperty;
    private TextView mTextViewNoData;
    private ArrayList<GetPropertyResponse.PropertyListItem> propertylist;
    private Menu menu;
    private ServicePropertyAdapter servicePropertyAdapter;
    private SearchView searchView;
    DashboardNew parentActivity;
    Button buttonLeftMenu;
    Button imgSearch;

    public static ServiceFragment newInstance() {
        return new ServiceFragment();
    }

    /**
     * Runs in a fixed order: the side menu is looked up, init creates commonUtils and the
     * RecyclerView, and only then does getDataFromServer run, since it uses both.
     * setHasOptionsMenu lets the fragment receive onCreateOptionsMenu for the search action.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_service_report, container, false);
        buttonLeftMenu = (Button) view.findViewById(R.id.title_bar_left_menu);
        imgSearch = view.findViewById(R.id.search);
        // Stored before init and the request, which both build on this context.
        this.context = getActivity();
        setUpViews();
        init(view);
        getDataFromServer();
        buttonLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClick();
            }
        });

        return view;
    }


    private void setUpViews() {
        // ServicePropertyActivity hosts it without a side menu; only DashboardNew has one.
        if (!(getActivity() instanceof DashboardNew)) return;
        parentActivity = (DashboardNew) getActivity();
        resideMenu = parentActivity.getResideMenu();
        // Turns off the left swipe direction on the shared menu; the title-bar button opens that
        // side through onMenuClick.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
    }

    private void init(View view) {
        commonUtils = new CommonUtils(context);
        mTextViewNoData = (TextView) view.findViewById(R.id.textViewNoData);
        mRecyclerViewewProperty = (RecyclerView) view.findViewById(R.id.recyclerviewList);
        // The adapter is attached later, when the response arrives.
        mRecyclerViewewProperty.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * Opens the left side of the host's menu, found in setUpViews.
     */
    public void onMenuClick() {
        resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
    }

    /**
     * When offline, the message's try-again callback sends the request directly, without checking
     * the connection again.
     */
    private void getDataFromServer() {
        if (commonUtils.isInternetAvailable(context)) {
            callGetPropertyList();
        } else {
            commonUtils.showMessage(context, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    callGetPropertyList();
                }
            });
        }

    }

    /**
     * Shows progress, then sends the token, a JSON content type, the time zone and the app
     * version. Retrofit delivers both callbacks on the main thread; each hides progress before the
     * isAdded check, so a detached fragment does not leave the spinner showing.
     */
    public void callGetPropertyList() {
        commonUtils.showProgress1(context);
        // The header is the stored token after the word Bearer and a space, e.g. a token abc gives
        // "Bearer abc".
        final String authToken = "Bearer " + commonUtils.getToken();
        Call<GetPropertyResponse> call = APIClient.getClient().create(ApiInterface.class).callGetAllPropertyList(authToken,
                "application/json", commonUtils.getTimeZone(), ((AppConfig) getActivity().getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<GetPropertyResponse>() {
            @Override
            public void onResponse(Call<GetPropertyResponse> call, Response<GetPropertyResponse> response) {
                commonUtils.hideProgress1();
                // A screen left meanwhile has no resources or activity for the answer.
                if (!isAdded()) return;
                // Retrofit gives a null body for a non-2xx reply; then nothing is shown beyond
                // hiding progress.
                GetPropertyResponse getPropertyResponse = response.body();
                if (getPropertyResponse != null) {
                    // Success needs both the outer status and the inner response code to equal
                    // SUCCESS_CODE; an outer status that is neither success nor token-expired
                    // shows nothing.
                    if (getPropertyResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (getPropertyResponse.getData().getResponseCode() == Constant.Companion.getSUCCESS_CODE()) {
                            propertylist = (ArrayList<GetPropertyResponse.PropertyListItem>) getPropertyResponse.getData().getPropertyList();
                            // Each item records its index in the full list, e.g. three items get
                            // 0, 1 and 2, before the adapter receives them.
                            for (int i = 0; i < propertylist.size(); i++) {
                                propertylist.get(i).setPosition(i);
                            }
                            if (propertylist.size() == 0) {
                                mTextViewNoData.setVisibility(View.VISIBLE);
                            }
                            else {
                                mTextViewNoData.setVisibility(View.GONE);
                            }
                            // Each load builds a new adapter that replaces any earlier one; it
                            // also gets the whole data object and the no-data view.
                            servicePropertyAdapter = new ServicePropertyAdapter(context, propertylist, getPropertyResponse.getData(), mTextViewNoData);
                            mRecyclerViewewProperty.setAdapter(servicePropertyAdapter);
                        } else {
                            // An inner failure shows the server's message with an OK button that
                            // only dismisses it.
                            commonUtils.showMessage(getPropertyResponse.getData().getResponseMsg(), getResources().getString(R.string.ok), false, context, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else if (getPropertyResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        commonUtils.showMessage(getPropertyResponse.getData().getResponseMsg(), "Ok", false, context, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    // NEW_TASK with CLEAR_TASK drops every activity of the current
                                    // task, so back cannot return to this screen after login
                                    // opens.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }

                }

            }

            @Override
            public void onFailure(Call<GetPropertyResponse> call, Throwable t) {
                commonUtils.hideProgress1();
                // Logged under the tag "Login"; the dialog then needs the fragment attached for
                // its resources.
                Log.i("Login", "onFailure: " + t.toString());
                if (!isAdded()) return;
                commonUtils.showMessage(getResources().getString(R.string.server_issue), getResources().getString(R.string.ok), false, context, (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Clearing first keeps items from the host or an earlier call from piling up beside this menu.
     * The SearchView is tied to the host activity's searchable configuration through
     * SearchManager.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.clear();
        menuInflater.inflate(R.menu.daily_work_menu, menu);
        this.menu = menu;
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.search);
        searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(
                Objects.requireNonNull(searchManager)
                        .getSearchableInfo(
                                getActivity().getComponentName()
                        )
        );

        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView.setMaxWidth(100000);
        searchView.setQueryHint(getString(R.string.search_by_property_or_building_name));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // the adapter exists only once the property list has loaded
                if (servicePropertyAdapter != null) {
                    servicePropertyAdapter.getFilter().filter(query);
                }
                // False lets SearchView go on with its default submit action after the filter
                // runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //filter as you type
                if (servicePropertyAdapter != null) {
                    servicePropertyAdapter.getFilter().filter(newText);
                }
                // True marks the text change as handled by the filter.
                return true;
            }
        });

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Rebuilds the options menu, which runs onCreateOptionsMenu again; false leaves
                // the default suggestion handling in place.
                getActivity().invalidateOptionsMenu();
                return false;
            }
        });


    }

    /**
     * Every item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }
}
