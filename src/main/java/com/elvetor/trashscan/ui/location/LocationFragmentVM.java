/*
 * View model for the location screen, bound to the layout as viewModel. The menu button opens the
 * host's side menu, and the update button saves the current coordinates and confirms with a toast.
 */
package com.elvetor.trashscan.ui.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.utils.LocationService;
import com.elvetor.trashscan.utils.ResideMenu;
import com.stfalcon.androidmvvmhelper.mvvm.fragments.FragmentViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationFragmentVM extends FragmentViewModel<LocationFragment> {

    public LocationFragmentVM(LocationFragment fragment) {
        super(fragment);
    }

    public void onMenuClick() {
        // resideMenu is set in the fragment's onCreateView, so this works only after that has run.
        getFragment().resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
    }


    /**
     * An exception from saving is only logged, and then no saved toast is shown.
     */
    public void onUpdateClick() {
        try {
            saveCurrentLocation();
        } catch (Exception e) {
            Log.e("LocationFragment", "onUpdateClick: " + e.getLocalizedMessage());
            return;
        }

        Toast.makeText(getFragment().requireContext(), getFragment().requireContext().getString(R.string.your_current_location_saved), Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the position as a JSON string such as {"lat":51.5,"lng":-0.12} under key
     * user_current_location, in private preferences of the same name; a null location throws here
     * and is caught by onUpdateClick.
     */
    private void saveCurrentLocation() throws JSONException {
        LocationService locationService = new LocationService(getFragment().requireContext());
        SharedPreferences.Editor locationEditor = getFragment().requireContext().getSharedPreferences("user_current_location", Context.MODE_PRIVATE).edit();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lat", locationService.getLocation().getLatitude());
        jsonObject.put("lng", locationService.getLocation().getLongitude());
        locationEditor.putString("user_current_location", jsonObject.toString());
        locationEditor.commit();
        locationEditor.apply();
    }

}
