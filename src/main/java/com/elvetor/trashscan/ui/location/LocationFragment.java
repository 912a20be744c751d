/*
 * Shows a hybrid Google map centred on the device's position, with a green marker titled by its
 * street address, inside the DashboardNew activity. onCreateView fetches the side menu from the
 * host and asks for location permissions. onViewCreated requests the map asynchronously, and
 * onMapReady stores it in mMap and draws the first view. The same drawing routine runs again on a
 * permission grant, on the my-location button and on resume. If no position is known when drawing,
 * the static isMap flag is set so the next onResume with a ready map redraws.
 */
package com.elvetor.trashscan.ui.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.FragmentLocationUpdateBinding;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.utils.LocationService;
import com.elvetor.trashscan.utils.ResideMenu;
import com.elvetor.trashscan.utils.map.MapWrapperLayout;
import com.stfalcon.androidmvvmhelper.mvvm.fragments.BindingFragment;

import java.util.List;

public class LocationFragment extends BindingFragment<LocationFragmentVM, FragmentLocationUpdateBinding> implements OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener {
    /**
     * Static, so the flag is shared by every instance of this fragment and outlives any one of
     * them; it is set when a draw found no position and cleared by onResume before it redraws.
     */
    public static Boolean isMap = false;
    FragmentLocationUpdateBinding binding;
    public ResideMenu resideMenu;
    private GoogleMap mMap;
    private LocationManager locationManager;
    private MapWrapperLayout mapWrapperLayout;

    @Override
    protected LocationFragmentVM onCreateViewModel(FragmentLocationUpdateBinding fragmentLocationUpdateBinding) {
        return new LocationFragmentVM(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = getBinding();
        LocationFragmentVM locationFragmentVM = getViewModel();
        // The host activity must be DashboardNew, or the cast in setUpViews fails.
        setUpViews();
        // Asks for permissions before the map exists; the grant result comes back to
        // onRequestPermissionsResult with request code 111.
        onRequestLocation();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called back later, so mMap stays null until then.
        mapFragment.getMapAsync(this);
        mapWrapperLayout = (MapWrapperLayout) view.findViewById(R.id.map_wrapper_layout);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        googleMap.setOnMyLocationButtonClickListener(this);
        animateToCurrentLocation(googleMap);
    }

    private void animateToCurrentLocation(GoogleMap googleMap) {
        // Clearing first keeps repeated calls from stacking markers.
        googleMap.clear();
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // Drawing needs at least one of fine or coarse location, since setMyLocationEnabled throws
        // a SecurityException when neither is held; on this return isMap is left unchanged.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        LocationService locationService = new LocationService(requireActivity());
        if (locationService.getLocation() != null) {
            LatLng latLngAPS = new LatLng(locationService.getLocation().getLatitude(), locationService.getLocation().getLongitude());
            MarkerOptions marker = new MarkerOptions()
                    .position(latLngAPS)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
            try {
                List<Address> addressList = locationService.getAddress();

                // The title is the first address line and its locality joined by a comma and a
                // line break, e.g. "1 Main St,\nSpringfield"; a lookup that throws or returns
                // nothing leaves the marker untitled but still added.
                if (addressList != null && addressList.size() > 0)
                    marker.title((addressList.get(0).getAddressLine(0) + ",\n" + addressList.get(0).getLocality()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            googleMap.addMarker(marker);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngAPS, 17.0f));
        } else {
            // No position known yet: redraw on a later resume.
            isMap = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_location_update;
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }

    private void setUpViews() {
        resideMenu = ((DashboardNew) getActivity()).getResideMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only when the map is ready; if mMap is still null it stays set, and
        // onMapReady draws anyway.
        if (isMap) {
            if (mMap != null) {
                isMap = false;
                animateToCurrentLocation(mMap);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 111) {
            // Only the first result is checked, which is coarse location given the order in
            // onRequestLocation; with mMap null nothing is drawn here, because onMapReady draws
            // once the map arrives.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mMap != null) {
                animateToCurrentLocation(mMap);
            }
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        animateToCurrentLocation(mMap);
        // Returning false lets the map also run its default behaviour of moving the camera to the
        // user's location.
        return false;
    }

    void onRequestLocation() {
        // Requests both permissions if either one is missing.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 111);

        }
    }

}
