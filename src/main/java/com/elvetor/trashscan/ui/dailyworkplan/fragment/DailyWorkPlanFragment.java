package com.elvetor.trashscan.ui.dailyworkplan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivityVM;
import com.elvetor.trashscan.ui.dailyworkplan.adapter.DailyWorkPlanAdapter;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;

import java.util.ArrayList;

/**
 * The work plan as a list of property cards. Typing in the toolbar search filters the cards
 * shown here; submitting asks the server (DailyWorkPlanActivityVM.searchUnits), and an emptied
 * query brings back the full plan.
 */
public class DailyWorkPlanFragment extends Fragment {

    private ArrayList<DailyWorkPlanResponse.Properties> mDailyWorkList;
    private DailyWorkPlanActivityVM mDailyWorkPlanActivityVM;
    private boolean isSearchResult;
    private SearchView searchView;
    private int isManualPickup;
    private DailyWorkPlanAdapter mDailyWorkPlanAdapter;

    /**
     * Told by the card adapter when a property checkout went through, so the plan is loaded again.
     */
    public interface PropertyCheckOutEventFrag {
        void onPropertyCheckoutFrag();
    }

    public DailyWorkPlanFragment(ArrayList<DailyWorkPlanResponse.Properties> mDailyWorkList,
                                 DailyWorkPlanActivityVM dailyWorkPlanActivityVM, boolean isSearchResult,
                                 SearchView searchView, int isManualPickup) {
        this.mDailyWorkList = mDailyWorkList;
        this.mDailyWorkPlanActivityVM = dailyWorkPlanActivityVM;
        this.isSearchResult = isSearchResult;
        this.searchView = searchView;
        this.isManualPickup = isManualPickup;
    }

    /**
     * No-argument constructor for framework re-creation; the list is empty on this path until the
     * screen loads the plan again.
     */
    public DailyWorkPlanFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily_work_plan, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview_dailyworkplan);
        TextView textViewNoRecords = rootView.findViewById(R.id.textView_noRecords);
        LinearLayout linearLayoutNoRecords = rootView.findViewById(R.id.linearLayout_noRecords);
        if (mDailyWorkList == null) {
            mDailyWorkList = new ArrayList<>();
        }
        // A server search that found nothing gets the search text; an empty plan its own text.
        if (mDailyWorkList.size() == 0) {
            textViewNoRecords.setText(isSearchResult ? R.string.no_active_log_found : R.string.no_record_found);
            textViewNoRecords.setVisibility(View.VISIBLE);
            linearLayoutNoRecords.setVisibility(View.VISIBLE);
        } else {
            textViewNoRecords.setVisibility(View.GONE);
            linearLayoutNoRecords.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDailyWorkPlanAdapter = new DailyWorkPlanAdapter(getActivity(), mDailyWorkList, mDailyWorkPlanActivityVM,
                textViewNoRecords, linearLayoutNoRecords, isManualPickup, new PropertyCheckOutEventFrag() {
            @Override
            public void onPropertyCheckoutFrag() {
                mDailyWorkPlanActivityVM.callDailyWorkPlan();
            }
        });
        recyclerView.setAdapter(mDailyWorkPlanAdapter);
        setSearchListener();
        return rootView;
    }

    private void setSearchListener() {
        // The menu may not be built yet on the first load; the next list fragment then sets it.
        if (searchView == null || mDailyWorkPlanActivityVM == null) {
            return;
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mDailyWorkPlanActivityVM.searchUnits(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty()) {
                    mDailyWorkPlanActivityVM.searchUnits(newText);
                } else {
                    mDailyWorkPlanAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }
}
