/*
 * Lets a worker record a manual pick-up for one property by typing a unit number, and optionally a
 * building, on an on-screen keypad. onCreate reads the property id and reRoute flag from the
 * starting intent, fills the header and routes every key to onClick. onClick edits whichever field
 * has focus or, for the pick-up button, runs onPickUpClick. onPickUpClick checks the unit, then
 * calls callManualPickUp directly, or through a retry message when offline. callManualPickUp sends
 * a PickUpV2Request with the current position, and its callback reacts to the returned status and
 * response code.
 */
package com.elvetor.trashscan.utils;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.BaseActivity;
import com.elvetor.trashscan.ui.addnote.model.PickUpV2Request;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.pickup.model.PickUpResponse;

import java.net.ConnectException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Manual pick-up for one property: the unit number (and the building, where the property has
 * them) is typed on a keypad and sent to manuallyPickUp. Started from a work-plan card with the
 * extras "add", "propertyId", "city", "name", "zip", "state" and "reRoute".
 */
public class CustomKeyboardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions, so a permission result can be matched to this
     * request.
     */
    private static final int REQUEST_PERMISSIONS_LOCATION = 101;
    private CommonUtils mCommonUtils;
    private EditText editTextUnit;
    private EditText editTextBuilding;
    private int propertyId;
    /**
     * Filled from getBooleanExtra with a default of false, so it is never null here; it goes
     * unchanged into every request.
     */
    private Boolean reRoute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_keyboard);
        mCommonUtils = new CommonUtils(this);
        Intent intent = getIntent();
        propertyId = intent.getIntExtra("propertyId", 0);
        reRoute = intent.getBooleanExtra("reRoute", false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.manual_pickup);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.textView_propertyName)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.textView_propertyAddress)).setText(String.format("%s, %s, %s, %s",
                intent.getStringExtra("add"), intent.getStringExtra("city"), intent.getStringExtra("state"), intent.getStringExtra("zip")));
        editTextUnit = findViewById(R.id.editText_unit);
        editTextBuilding = findViewById(R.id.editText_building);
        // All thirteen views share this activity as listener; onClick tells them apart by view id.
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6,
                R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_delete, R.id.key_clear, R.id.textView_pickup};
        for (int key : keys) {
            findViewById(key).setOnClickListener(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions are requested if either is missing. The request is asynchronous, so
            // a pick-up sent before the user answers has no position and sends 0.0 for latitude
            // and longitude.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_LOCATION);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The keypad types into whichever of the two fields has the focus, the unit by default.
        EditText target = editTextBuilding.hasFocus() ? editTextBuilding : editTextUnit;
        if (id == R.id.textView_pickup) {
            onPickUpClick();
        } else if (id == R.id.key_delete) {
            // Removes only the last character; the length check keeps delete from getting a
            // negative start on an empty field.
            int length = target.getText().length();
            if (length > 0) {
                target.getText().delete(length - 1, length);
            }
        } else if (id == R.id.key_clear) {
            // Empties only the focused field, not both.
            target.setText("");
        } else {
            // Any other registered view is a digit key, and its displayed text is appended, so
            // tapping 7 then 2 gives "72".
            target.append(((TextView) v).getText());
        }
    }

    private void onPickUpClick() {
        // Both values are trimmed, so a unit of only spaces counts as empty; an empty building is
        // sent as an empty string.
        final String unitNumber = editTextUnit.getText().toString().trim();
        final String building = editTextBuilding.getText().toString().trim();
        if (unitNumber.isEmpty()) {
            editTextUnit.setError(getString(R.string.enter_unit_number));
            // Moving focus to the unit field makes the next keypad taps type into it.
            editTextUnit.requestFocus();
            return;
        }
        if (mCommonUtils.isInternetAvailable(this)) {
            callManualPickUp(unitNumber, building);
        } else {
            // The retry uses the values captured at this tap, so text typed after the message
            // appears is not sent.
            mCommonUtils.showMessage(this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    callManualPickUp(unitNumber, building);
                }
            });
        }
    }

    private void callManualPickUp(String unitNumber, String building) {
        // A new LocationService is made for each request, so the position is the newest fix known
        // at this moment, or 0.0 for both coordinates without one.
        LocationService locationService = new LocationService(this);
        PickUpV2Request request = new PickUpV2Request();
        request.setPropertyId(propertyId);
        request.setUnitNumber(unitNumber);
        request.setBuilding(building);
        request.setLatitude(locationService.getLatitude());
        request.setLongitude(locationService.getLongitude());
        request.setReRoute(reRoute);
        mCommonUtils.showProgress(this);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Sends the bearer token, a JSON content type, the device time zone and the app version
        // from the AppConfig application object. Retrofit runs the call in the background and
        // delivers the callbacks on the main thread.
        apiInterface.callPickup("Bearer " + mCommonUtils.getToken(), "application/json", mCommonUtils.getTimeZone(),
                request, ((AppConfig) getApplicationContext()).getAppVersion()).enqueue(new Callback<PickUpResponse>() {
            @Override
            public void onResponse(Call<PickUpResponse> call, Response<PickUpResponse> response) {
                mCommonUtils.hideProgress();
                // When the body is null, or the status is neither success nor token expired, the
                // only visible effect is the hidden progress.
                PickUpResponse responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        // 200 picked the unit up: the fields are cleared for the next unit. 201
                        // (already picked up, unknown unit) only shows the server's text.
                        if (responseModel.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            // Only the unit field is emptied; the building field keeps its text.
                            editTextUnit.setText("");
                            Toast.makeText(CustomKeyboardActivity.this, responseModel.getData().getReponsemsg(), Toast.LENGTH_LONG).show();
                        } else if (responseModel.getData().getResponsecode() == 201) {
                            Toast.makeText(CustomKeyboardActivity.this, responseModel.getData().getReponsemsg(), Toast.LENGTH_LONG).show();
                        } else {
                            // Any other response code shows the server message in a dialog whose
                            // OK button only dismisses it.
                            mCommonUtils.showMessage(responseModel.getData().getReponsemsg(), getString(R.string.ok), false, CustomKeyboardActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        dialogInterface.dismiss();
                                    }
                                }
                            });
                        }
                    } else if (responseModel.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        mCommonUtils.showMessage(responseModel.getData().getReponsemsg(), "Ok", false, CustomKeyboardActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent(CustomKeyboardActivity.this, LoginActivity.class);
                                    // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                    // back from the login screen cannot return here.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    dialogInterface.dismiss();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<PickUpResponse> call, Throwable t) {
                mCommonUtils.hideProgress();
                // Only a ConnectException shows a dialog, with the exception's text; any other
                // failure just hides the progress.
                if (t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t.toString());
                    mCommonUtils.showMessage(t.toString(), getString(R.string.ok), false, CustomKeyboardActivity.this, new DialogInterface.OnClickListener() {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like back, and the item is still passed to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
