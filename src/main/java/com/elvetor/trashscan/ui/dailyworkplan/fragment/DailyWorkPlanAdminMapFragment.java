/*
 * Shows the admin map of porters, placing a marker at the coordinates of each porter's first
 * activity. onCreateView inflates the layout and requests the map asynchronously. onMapReady sets
 * up MapWrapperLayout, handles the location permission and centers the map, starts the porter
 * request, and installs the marker and info-window click listeners. When the Retrofit response
 * arrives, mapMarkers is rebuilt, a green marker is added for each usable record, and the camera
 * is fitted to the markers. MapMarker pairs each Marker with its record, and both listeners look
 * that pair up by marker id.
 */
package com.elvetor.trashscan.ui.dailyworkplan.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.dailyworkplan.adapter.MarkerInfoWindowAdapter;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.GetPortersDetailResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocationService;
import com.elvetor.trashscan.utils.map.MapWrapperLayout;
import com.elvetor.trashscan.utils.map.OnInfoWindowElemTouchListener;

import java.net.ConnectException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyWorkPlanAdminMapFragment extends Fragment implements OnMapReadyCallback {

    private static final String TAG = "DailyWorkPlanAdminMapFragment";
    private Context mContext;
    private CommonUtils mCommonUtils;
    private GoogleMap mMap;
    public  MapWrapperLayout  mapWrapperLayout;
    public  OnInfoWindowElemTouchListener infoButtonListener;
    /**
     * Request code used by both permission requests and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_LOCATION = 111;
    public LinearLayout callButton;
    /**
     * Assigned only when a porter response arrives, and replaced with a new list on every
     * response. The click listeners search it by marker id.
     */
    private ArrayList<MapMarker> mapMarkers;
    private ArrayList<DailyWorkPlanResponse.Properties> mDailyWorkList;

    public DailyWorkPlanAdminMapFragment(ArrayList<DailyWorkPlanResponse.Properties> mDailyWorkList) {
        this.mDailyWorkList = mDailyWorkList;
    }

    /**
     * The framework recreates fragments through the no-argument constructor, and in that case
     * mDailyWorkList stays null.
     */
    public DailyWorkPlanAdminMapFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is captured here and later used for the pixel conversion in onMapReady and for
        // building each info-window adapter.
        mContext = getContext();
        mCommonUtils = new CommonUtils(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialyworkplanmap, container, false);
        // The map is a child fragment declared in the layout. getMapAsync calls onMapReady later,
        // and onMapReady relies on mapWrapperLayout, which is assigned before this method returns.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        mapWrapperLayout = (MapWrapperLayout) rootView.findViewById(R.id.map_wrapper_layout);
        return rootView;
    }

    /**
     * Needs at least one of the fine or coarse location permissions. If neither is granted, it
     * requests both and returns; the grant comes back through onRequestPermissionsResult, which
     * calls this method again. Otherwise it turns on the my-location layer and animates to the
     * LocationService position at zoom 17.
     */
    @SuppressLint("MissingPermission")
    private void centerMapOnMyLocation(GoogleMap googleMap) {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_LOCATION);
            return;
        } else {
            googleMap.setMyLocationEnabled(true);
            LocationService gpsTracker = new LocationService(getActivity());
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()), 17F));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Passes 39 + 20 = 59 dp converted to pixels; at density 2.0 that is (int)(118 + 0.5) =
        // 118.
        mapWrapperLayout.init(mMap,getPixelsFromDp(mContext, 39f + 20));


        // From API 23 on, both permissions must already be granted before centering. Below that,
        // permissions are granted at install, so the code goes straight to centering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                centerMapOnMyLocation(mMap);
            } else {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_LOCATION);
            }
        } else {
            centerMapOnMyLocation(mMap);
        }
        // The porter request starts whatever the outcome of the permission check.
        getPortersDetails();

        // Installs a new adapter, bound to the clicked marker's record, before the info window is
        // shown. Returning false keeps the map's default handling: the camera moves to the marker
        // and the info window opens through the adapter just set.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                for (MapMarker mapMarker : mapMarkers) {
                    if(mapMarker.getMarker().getId().equalsIgnoreCase(marker.getId())){
                        ViewGroup infoWindow = (ViewGroup) getLayoutInflater().inflate(R.layout.map_marker_info_window, null);
                        mMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(mContext, DailyWorkPlanAdminMapFragment.this, infoWindow,mapMarker));
                    }
                }

                return false;
            }
        });


        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Opens the dialer with the mobile number of the porter whose info window was
                // tapped.
                for (MapMarker mapMarker : mapMarkers) {
                    if(mapMarker.getMarker().getId().equalsIgnoreCase(marker.getId())){
                        mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +mapMarker.getPorter().getMobile())));
                    }
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked. Both request calls list COARSE first, so this is the
        // coarse permission, and centerMapOnMyLocation checks the permissions again itself.
        if ((requestCode == REQUEST_PERMISSIONS_LOCATION) && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            centerMapOnMyLocation(mMap);
        }
    }

    /**
     * Sends the bearer token, JSON content type, time zone and app version as request arguments.
     * Progress is hidden on both the response and the failure path.
     */
    private void getPortersDetails() {
        mCommonUtils.showProgress(mContext);
        String token = "Bearer " + mCommonUtils.getToken();
        String timeZone = mCommonUtils.getTimeZone();
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        Call<GetPortersDetailResponse> responseCall = apiInterface.callGetPotersDetails(token, "application/json", timeZone, ((AppConfig) getActivity().getApplicationContext()).getAppVersion());
        responseCall.enqueue(new Callback<GetPortersDetailResponse>() {
            @SuppressLint("MissingPermission")
            @Override
            public void onResponse(Call<GetPortersDetailResponse> call, Response<GetPortersDetailResponse> response) {
                mCommonUtils.hideProgress();
                // The list is recreated before the body is checked, so even an empty or
                // unsuccessful response leaves an empty list rather than null.
                mapMarkers = new ArrayList<>();
                GetPortersDetailResponse getPortersDetailResponse = response.body();
                if (getPortersDetailResponse != null) {
                    // Markers are built only when the body's response code equals the shared
                    // success code.
                    if (getPortersDetailResponse.getData().getResponseCode() == Constant.Companion.getSUCCESS_CODE() && getPortersDetailResponse.getData().getRecords() != null) {
                        for (int i = 0; i < getPortersDetailResponse.getData().getRecords().size(); i++) {
                            if (getPortersDetailResponse.getData().getRecords() != null && getPortersDetailResponse.getData().getRecords().get(i) != null) {
                                // A record is skipped unless it has a non-empty activity list
                                // whose first entry has both latitude and longitude.
                                if (getPortersDetailResponse.getData().getRecords().get(i).getActivities() != null && !getPortersDetailResponse.getData().getRecords().get(i).getActivities().isEmpty()) {
                                    if (getPortersDetailResponse.getData().getRecords().get(i).getActivities().get(0).getLatitude() != null && getPortersDetailResponse.getData().getRecords().get(i).getActivities().get(0).getLongitude() != null) {
                                        createMarker(getPortersDetailResponse.getData().getRecords().get(i));
                                        // The camera fit runs only when the last record itself
                                        // gets a marker. With three records where the third has no
                                        // coordinates, markers 1 and 2 appear but the camera is
                                        // not moved.
                                        if (i == getPortersDetailResponse.getData().getRecords().size() - 1) {
                                            setZoomLevelAndAnimateCamera();
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetPortersDetailResponse> call, Throwable t) {
                mCommonUtils.hideProgress();
                // Only connection failures show a dialog, and only while the fragment is still
                // attached; any other failure just hides the progress indicator.
                if (t instanceof ConnectException && isAdded()) {
                    mCommonUtils.showMessage(t.toString(), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                dialogInterface.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Latitude and longitude arrive as strings and are parsed with Double.parseDouble, which
     * throws NumberFormatException on non-numeric text. An anchor of 0.5, 0.5 centers the icon on
     * the point.
     */
    protected void createMarker(GetPortersDetailResponse.Records record) {
        Marker marker = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(record.getActivities().get(0).getLatitude()), Double.parseDouble(record.getActivities().get(0).getLongitude())))
                .anchor(0.5f, 0.5f)
                .title(getTitle(record))
                .icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));

        // Registering the pair here is what lets the click listeners map a tapped marker back to
        // its record.
        mapMarkers.add(new MapMarker(marker, record));
    }


    /**
     * Builds bounds covering every marker added so far and frames them with zero padding, first
     * instantly and then animated. It then enables zoom controls and switches to the hybrid map
     * type.
     */
    private void setZoomLevelAndAnimateCamera() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MapMarker marker : mapMarkers) {
            builder.include(marker.getMarker().getPosition());
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }

    private void setZoomLevelAtFirstMarker() {
        if (mapMarkers.size() != 0) {
            mMap.moveCamera(CameraUpdateFactory.newLatLng(mapMarkers.get(0).getMarker().getPosition()));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(11));
            mMap.setMinZoomPreference(6.0f);
            mMap.setMaxZoomPreference(35.0f);
            mMap.getUiSettings().setZoomControlsEnabled(true);
        }
    }

    /**
     * Same name-joining rule as the adapter's getPorterName: a lone name part gives "".
     */
    private String getTitle(GetPortersDetailResponse.Records record) {
        if (record.getTitle() != null && record.getFirstname() != null && record.getLastname() != null) {
            return record.getTitle() + " " + record.getFirstname() + " " + record.getLastname();
        } else if (record.getFirstname() != null && record.getLastname() != null) {
            return record.getFirstname() + " " + record.getLastname();
        } else if (record.getTitle() != null && record.getFirstname() != null) {
            return record.getTitle() + " " + record.getFirstname();
        } else if (record.getTitle() != null && record.getLastname() != null) {
            return record.getTitle() + " " + record.getLastname();
        } else {
            return "";
        }
    }


    /**
     * Inner class that pairs a map marker with the porter record it was created from. Lookups
     * compare marker ids case-insensitively.
     */
    public class MapMarker {
        Marker marker;
        GetPortersDetailResponse.Records porter;

        public MapMarker(Marker marker, GetPortersDetailResponse.Records porter) {
            this.marker = marker;
            this.porter = porter;
        }

        public Marker getMarker() {
            return marker;
        }

        public GetPortersDetailResponse.Records getPorter() {
            return porter;
        }
    }
    /**
     * Converts dp to pixels using the screen density, adding 0.5 so the int cast rounds to
     * nearest. For example, 10 dp at density 1.5 gives (int)(15.5) = 15.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
