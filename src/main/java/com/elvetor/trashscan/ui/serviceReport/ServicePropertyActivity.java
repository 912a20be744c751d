package com.elvetor.trashscan.ui.serviceReport;

import android.os.Bundle;
import android.view.MenuItem;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.BaseActivity;
import com.elvetor.trashscan.ui.serviceReport.fragment.ServiceFragment;

/**
 * Property report, opened from the dashboard menu. It hosts ServiceFragment, which loads the
 * property list and adds the search item to this screen's action bar.
 */
public class ServicePropertyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_property);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.menu_property_report);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.service_container, ServiceFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
