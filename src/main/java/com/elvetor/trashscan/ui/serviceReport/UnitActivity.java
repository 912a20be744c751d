/*
 * Lists the units of one building taken from the Intent, with no server call. onCreate reads the
 * building, sets the title from the name extra, and shows the empty-state text when the building
 * has no units. It then hands the units and that text view to ServiceUnitAdapter. Every submitted
 * query and every text change in the search field goes to that adapter's filter.
 */
package com.elvetor.trashscan.ui.serviceReport;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.BaseActivity;
import com.elvetor.trashscan.ui.serviceReport.adapter.ServiceUnitAdapter;
import com.elvetor.trashscan.ui.serviceReport.model.GetPropertyDetailResponse;

/**
 * Units of one building of the property report, with their pickup state. Opened from
 * ServiceBuildingAdapter with the extras "building" (the building) and "name" (its name, the
 * title). The action bar search filters by unit number.
 */
public class UnitActivity extends BaseActivity {
    /**
     * Set in onCreate, which runs before the options menu is built, so the search listeners use it
     * without a null check.
     */
    private ServiceUnitAdapter serviceUnitAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);
        // The deserialized building from the extra. It is read without a null check, so the caller
        // must supply it.
        GetPropertyDetailResponse.Buildings building = (GetPropertyDetailResponse.Buildings) getIntent().getSerializableExtra("building");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView textViewNoData = findViewById(R.id.textViewNoData);
        RecyclerView recyclerView = findViewById(R.id.recyclerviewList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This is the only place the text is made visible. Otherwise it keeps the visibility it
        // has in the layout.
        if (building.getUnit().size() == 0) {
            textViewNoData.setVisibility(View.VISIBLE);
        }
        serviceUnitAdapter = new ServiceUnitAdapter(this, building.getUnit(), textViewNoData);
        recyclerView.setAdapter(serviceUnitAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.daily_work_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint(getString(R.string.search_by_unit_number));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                serviceUnitAdapter.getFilter().filter(query);
                // Returning false lets the SearchView carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                serviceUnitAdapter.getFilter().filter(newText);
                // Returning true marks the change as handled by this listener.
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
