/*
 * Gathers the helpers the screens share. These are session and scanner values kept in one
 * preferences file, field checks, message and progress dialogs, and the dialogs of the
 * manual-violation, violation-form, exception and add-note flows. Retrofit calls carry a Bearer
 * token, the device time zone and the app version, and each callback checks the outer status first
 * and then the data response code; a token-expired status sends the user to login. Static fields
 * keep what must outlive one instance, such as the progress and not-ready dialogs and the open
 * note and violation forms with their photos, because activity results reach a new CommonUtils. A
 * submitted violation is written with its photos and a transaction_log row in one database
 * transaction and sent later by sendVoilation, which removes the rows or marks them failed and
 * releases a syncEnded permit either way.
 */
package com.elvetor.trashscan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.active.adapter.CustomAdapter;
import com.elvetor.trashscan.ui.active.model.ActiveLogRequest;
import com.elvetor.trashscan.ui.active.model.ActiveLogResponse;
import com.elvetor.trashscan.ui.camera.UploadPhotoAdapter;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;
import com.elvetor.trashscan.ui.violation.model.BuildingRequest;
import com.elvetor.trashscan.ui.violation.model.PropertyRequest;
import com.elvetor.trashscan.ui.violation.model.ViolationRequest;
import com.elvetor.trashscan.ui.violation.model.ViolationResponse;
import com.elvetor.trashscan.ui.violationHistory.ViolationHistoryActivity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import com.elvetor.trashscan.ui.dailyworkplan.model.AssignedPropertyResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.ReportIssueResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.ReportIssueSubmitRequest;
import com.elvetor.trashscan.ui.dailyworkplan.model.ReportIssueSubmitResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import java.net.ConnectException;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.dailyworkplan.model.ShowList;
import com.elvetor.trashscan.ui.dashboard.model.LogoutRequest;
import com.elvetor.trashscan.ui.dashboard.model.LogoutResponse;
import com.elvetor.trashscan.ui.showdialog.CustomDialogInterface;
import com.elvetor.trashscan.ui.showdialog.ShowListAdapter;

import java.util.ArrayList;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.elvetor.trashscan.db.TrashScanDatabase;
import com.elvetor.trashscan.db.domain.TransactionLogs;
import com.elvetor.trashscan.db.domain.VoilationImageInfo;
import com.elvetor.trashscan.db.domain.VoilationInfo;
import com.elvetor.trashscan.ui.active.fragment.BottomSheetDialogFragment;
import com.elvetor.trashscan.ui.addnote.model.PickUpV2Request;
import com.elvetor.trashscan.ui.addnote.model.ViolationReponse;
import com.elvetor.trashscan.ui.addnote.model.ViolationRequestApi;
import com.elvetor.trashscan.ui.pickup.model.PickUpResponse;
import com.elvetor.trashscan.ui.violation.model.SubmitViolationRes;
import com.elvetor.trashscan.ui.violation.model.VoilationDatabaseRequest;
import com.google.gson.Gson;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import com.elvetor.trashscan.ui.BaseActivity;
import com.elvetor.trashscan.ui.addnote.NoteListActivity;
import com.elvetor.trashscan.ui.addnote.model.AddNoteReasonRes;
import com.elvetor.trashscan.ui.addnote.model.AddNoteRequest;
import com.elvetor.trashscan.ui.addnote.model.AddNoteResponse;
import com.elvetor.trashscan.ui.camera.TrashCameraActivity;
import com.elvetor.trashscan.ui.galleryimagepicker.GalleryPickerActivity;
import com.elvetor.trashscan.ui.galleryimagepicker.ImageModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Semaphore;

/**
 * Shared helper of the screens: the signed-in session kept in SharedPreferences, field checks,
 * message and progress dialogs. The session is kept in the application's preferences, so an
 * instance made with no context (new CommonUtils()) sees the same state.
 */
public class CommonUtils implements UploadPhotoAdapter.OnClickListener {

    /**
     * Every key below lives in this one file, so any instance reads what another wrote. logout
     * removes only the six session keys; the scanner and check-in keys stay.
     */
    private static final String PREF_NAME = "TrashScanPrefs";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGGED_IN_USER_ID = "loggedInUserId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_SUBSCRIBER = "subscriber";
    private static final String KEY_USER_TYPE = "userType";
    private static final String KEY_DEVICE_TOKEN = "deviceToken";

    /**
     * Null for an instance made with new CommonUtils(). The dialogs and calls that use it (the
     * exception dialog, the activity log, queueing and syncing) need an instance built with a
     * context.
     */
    public Context context;

    // The last message dialog shown through this instance (dismissDailog closes it).
    private Dialog dialog;
    // Progress and the "not ready" alert are one at a time for the whole app: screens show and
    // hide progress through different instances.
    private static Dialog progressDialog;
    /**
     * Static so that a newer alert can close an older one shown by another instance.
     */
    private static Dialog notReadyDialog;

    public CommonUtils(Context context) {
        this.context = context;
    }

    /**
     * With no context, getPrefs depends on AppConfig.mContext being set.
     */
    public CommonUtils() {
    }

    /**
     * Run by the Try Again button of the offline dialog. Callers pass a callback that repeats the
     * call that found no network, with the same arguments.
     */
    public interface TryAgain {
        void tryAgain();
    }

    /**
     * Called by showSuccessMessageDialog once its dialog is gone.
     */
    public interface SucessMessageListener {
        void onDialogDismiss();
    }

    // Preferences are opened on use, not in the constructor: NoteListActivity builds its
    // CommonUtils before the activity is attached.
    private SharedPreferences getPrefs() {
        // AppConfig.mContext is tried first, so an instance without a context still reaches the
        // preferences. The fallback reads this instance's context, so at least one of the two must
        // be set.
        Context base = AppConfig.mContext;
        if (base == null) {
            base = context.getApplicationContext();
        }
        return base.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // ---- session ----

    public boolean isSession() {
        // getToken defaults to "", so a token that was never stored and an empty one both count as
        // signed out.
        String token = getToken();
        return token != null && !token.isEmpty();
    }

    public void setToken(String token) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a getToken right after this already sees the new value.
        getPrefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public String getToken() {
        return getPrefs().getString(KEY_TOKEN, "");
    }

    public void setLoggedInUserId(int loggedInUserId) {
        getPrefs().edit().putInt(KEY_LOGGED_IN_USER_ID, loggedInUserId).apply();
    }

    public int getLoggedInUserId() {
        // 0 when no id has been stored since install or the last logout.
        return getPrefs().getInt(KEY_LOGGED_IN_USER_ID, 0);
    }

    // The user id of the transaction log is the e-mail the user signed in with.
    public void setUserId(String userId) {
        getPrefs().edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getUserId() {
        return getPrefs().getString(KEY_USER_ID, "");
    }

    public void setSubcriber(int subscriber) {
        getPrefs().edit().putInt(KEY_SUBSCRIBER, subscriber).apply();
    }

    public int getSubcriber() {
        return getPrefs().getInt(KEY_SUBSCRIBER, 0);
    }

    public void setUserType(int userType) {
        getPrefs().edit().putInt(KEY_USER_TYPE, userType).apply();
    }

    public int getUserType() {
        return getPrefs().getInt(KEY_USER_TYPE, 0);
    }

    public void setDeviceToken(String deviceToken) {
        getPrefs().edit().putString(KEY_DEVICE_TOKEN, deviceToken).apply();
    }

    public String getDeviceToken() {
        return getPrefs().getString(KEY_DEVICE_TOKEN, "");
    }

    public String getTimeZone() {
        // The device's zone id, for example "Europe/London". It is passed with every API call
        // below.
        return TimeZone.getDefault().getID();
    }

    /**
     * Tells the server (logout call, with the stored user id and device token), then forgets the
     * session at once, so isSession() is false for the next screen whatever the answer.
     */
    public void logout() {
        // The body is built from the stored values before the removes below clear them.
        LogoutRequest request = new LogoutRequest();
        request.setUserid(getLoggedInUserId());
        request.setDevicetoken(getDeviceToken());
        // Read now, because after the removes below getToken would return "".
        String authToken = "Bearer " + getToken();
        String appVersion = AppConfig.getAppConfigInstance().getAppVersion();
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        // The answer is only logged. The session is dropped below whether the call succeeds, fails
        // or is still pending.
        apiInterface.callUserLogout(authToken, "application/json", getTimeZone(), appVersion, request)
                .enqueue(new Callback<LogoutResponse>() {
                    @Override
                    public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                        Log.i("CommonUtils", "logout: " + response.code());
                    }

                    @Override
                    public void onFailure(Call<LogoutResponse> call, Throwable t) {
                        Log.e("CommonUtils", "logout: " + t);
                    }
                });
        // One editor removes all six session keys in a single apply, so no reader sees half a
        // session.
        getPrefs().edit()
                .remove(KEY_TOKEN)
                .remove(KEY_LOGGED_IN_USER_ID)
                .remove(KEY_USER_ID)
                .remove(KEY_SUBSCRIBER)
                .remove(KEY_USER_TYPE)
                .remove(KEY_DEVICE_TOKEN)
                .apply();
        // the "not ready" alert belongs to this session
        setAppearNotReadyDialog(context, false, "");
    }

    /**
     * Remembers (or clears) the "not ready" alert of a push message; HomeFragment shows it on
     * resume from the same preferences.
     */
    public void setAppearNotReadyDialog(Context context, boolean show, String message) {
        // This is a different preferences file ("DashBoard"), which logout's removes do not reach;
        // that is why logout calls this method itself. With show false, the message is stored as
        // given.
        context.getSharedPreferences("DashBoard", Context.MODE_PRIVATE).edit()
                .putBoolean("isDialogShow", show)
                .putString("DialogMsg", message)
                .apply();
    }

    // ---- checks ----

    public boolean isInternetAvailable(Context context) {
        // A null service is treated the same as having no network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // getActiveNetworkInfo is null when no network is active, and isConnected is false while a
        // connection is still being set up.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * True when the field holds a well-formed e-mail; otherwise the field shows why.
     */
    public boolean isEmail(Context context, EditText editText) {
        String email = editText.getText().toString().trim();
        if (email.isEmpty()) {
            editText.setError(context.getString(R.string.please_enter_email));
            return false;
        }
        // The first failing check sets the field error, so an empty field shows only the "please
        // enter email" error.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            editText.setError(context.getString(R.string.please_enter_valid_email));
            return false;
        }
        return true;
    }

    /**
     * True when the password field is filled; otherwise the field shows an error.
     */
    public boolean isEmptyPassword(Context context, EditText editText) {
        // Trimmed only for this test: a field of spaces fails, and the caller still reads the raw
        // text.
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(context.getString(R.string.please_enter_password));
            return false;
        }
        return true;
    }

    /**
     * True when the confirmation equals the new password; otherwise the confirmation shows an
     * error.
     */
    public boolean isEqlPassword(Context context, EditText confirmPassword, EditText newPassword) {
        // Both sides are trimmed, so "abc " matches "abc". Two empty fields also match, which is
        // why callers check for emptiness separately.
        if (!confirmPassword.getText().toString().trim().equals(newPassword.getText().toString().trim())) {
            confirmPassword.setError(context.getString(R.string.password_does_not_match));
            return false;
        }
        return true;
    }

    /**
     * True when the field is filled; otherwise the field shows message.
     */
    public boolean isEmpty(Context context, EditText editText, String message) {
        // Same trim rule as above; message is used as the field error text.
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(message);
            return false;
        }
        return true;
    }

    // ---- message and progress dialogs ----

    /**
     * The offline message: "no internet" with a Try Again button that runs tryAgain, and Cancel.
     */
    public void showMessage(Context context, final TryAgain tryAgain) {
        // Closes this instance's previous message dialog first, so two never stack. The dialog
        // cannot be cancelled, so back does not close it.
        dismissDailog();
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.no_internet_title))
                .setMessage(context.getString(R.string.no_internet_message))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.try_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The dialog closes before the retry, so a retry that still finds no
                        // network can open a fresh dialog.
                        d.dismiss();
                        tryAgain.tryAgain();
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * A message with a positive button labelled positiveLabel and, when withNegative, a Cancel
     * button. Both report to listener (BUTTON_POSITIVE / BUTTON_NEGATIVE); the listener dismisses.
     */
    public void showMessage(String message, String positiveLabel, boolean withNegative, Context context,
                            DialogInterface.OnClickListener listener) {
        // Closing the previous dialog keeps one message dialog per instance. Because the dialog
        // cannot be cancelled, a listener that never dismisses leaves it on screen.
        dismissDailog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveLabel, listener);
        if (withNegative) {
            builder.setNegativeButton(context.getString(R.string.cancel), listener);
        }
        dialog = builder.create();
        dialog.show();
    }

    public void dismissDailog() {
        // The isShowing check skips a dialog that is already gone. The field is cleared either
        // way, so a later call starts clean.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void showProgress(Context context) {
        // The static field holds only one dialog. Hiding first stops a second show from losing the
        // reference to the first, which would then stay on screen.
        hideProgress();
        progressDialog = new Dialog(context);
        progressDialog.setCancelable(false);
        // Not cancellable, so the user cannot back out of a running request; only hideProgress
        // closes it.
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.show();
    }

    /**
     * Static, so any instance can hide what another instance showed.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The "not ready" alert: the message of the push, answered by clocking out or by saying the
     * user is still working. Only one is shown at a time.
     */
    public void showNotReadyDialog(Activity activity, final NotReadyEvent notReadyEvent, String message) {
        // An alert still on screen is replaced, so the newest push message is the one answered.
        if (notReadyDialog != null && notReadyDialog.isShowing()) {
            notReadyDialog.dismiss();
        }
        notReadyDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.not_ready_title))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.clock_out), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Each button closes the alert before running its callback: clock out on
                        // positive, still working on negative.
                        d.dismiss();
                        notReadyEvent.callClockOut();
                    }
                })
                .setNegativeButton(activity.getString(R.string.still_working), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        notReadyEvent.callWorkingApi();
                    }
                })
                .create();
        notReadyDialog.show();
    }

    /**
     * A list to pick one item from, with a search field that filters it by name. The pick is
     * marked selected in the whole list, which is handed back with the picked item.
     */
    public void showCustomDialog(Activity activity, final ArrayList<ShowList> list, String title, String searchHint,
                                 final CustomDialogInterface customDialogInterface) {
        // A local dialog. A pick or Cancel closes it; back also closes it, since it is cancellable
        // by default.
        final Dialog customDialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_custom_list, null);
        customDialog.setContentView(view);
        ((TextView) view.findViewById(R.id.textViewDialogTitle)).setText(title);
        EditText editTextSearch = view.findViewById(R.id.editTextSearch);
        editTextSearch.setHint(searchHint);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerViewList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets the full list. Its getList() returns what the rows show now, which
        // after a search can be a smaller, filtered list.
        final ShowListAdapter adapter = new ShowListAdapter(list);
        recyclerView.setAdapter(adapter);
        // Click handlers are bound whenever a row attaches, not once, so recycled rows are bound
        // again. The position is read only when a click happens.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                View.OnClickListener onPick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row that is being removed or re-bound has no adapter position, and the
                        // click is ignored.
                        int position = recyclerView.getChildAdapterPosition(row);
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The item is read from the adapter's current list, not from list. With a
                        // search active, a click on the second shown row picks the second match,
                        // which may sit anywhere in the full list.
                        ShowList picked = adapter.getList().get(position);
                        for (ShowList item : list) {
                            // Identity comparison: only the picked object ends up selected, and
                            // every other item of the full list is cleared, including items the
                            // filter hides.
                            item.setSelected(item == picked);
                        }
                        customDialog.dismiss();
                        // The full list is handed back, not the filtered one, with the pick marked
                        // in it.
                        customDialogInterface.displayList(list, picked);
                    }
                };
                row.setOnClickListener(onPick);
                // The checkbox handles its own clicks, so it needs the same handler as the row.
                row.findViewById(R.id.playerCB).setOnClickListener(onPick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full list is passed on every text change, and the adapter does the filtering
                // from it.
                adapter.getSearchList(s.toString(), list);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ((Button) view.findViewById(R.id.buttonDialogCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * BaseProgressDialog keeps its own dialog, apart from progressDialog, so hideProgress does not
     * close what this opens. Callers must pair it with hideProgress1.
     */
    public void showProgress1(Context context) {
        BaseProgressDialog.showProgressDialog(context);
    }

    public void hideProgress1() {
        BaseProgressDialog.dismissDialog();
    }

    // ---- workplan members ----

    // Clocked in or not, from the dashboard's clock status: a property check-in needs it.
    private static final String KEY_PROPERTY_CHECK_IN = "isPropertyCheckIn";

    // The assigned properties as AssignedPropertyActivity last loaded or changed them; the work
    // plan and the pick-up screens read the re-route flags from it.
    private static ArrayList<AssignedPropertyResponse.PropertyList> serviceList = new ArrayList<>();

    public void setPropertyCheckIn(boolean propertyCheckIn) {
        getPrefs().edit().putBoolean(KEY_PROPERTY_CHECK_IN, propertyCheckIn).apply();
    }

    /**
     * false until the dashboard stores a clock status.
     */
    public boolean isPropertyCheckIn() {
        return getPrefs().getBoolean(KEY_PROPERTY_CHECK_IN, false);
    }

    public void setServiceList(ArrayList<AssignedPropertyResponse.PropertyList> list) {
        // null becomes an empty list, so getServiceList never returns null. The caller's list is
        // kept as the same object, so later changes made through it show here.
        serviceList = list != null ? list : new ArrayList<AssignedPropertyResponse.PropertyList>();
    }

    public ArrayList<AssignedPropertyResponse.PropertyList> getServiceList() {
        return serviceList;
    }

    /**
     * A message with one OK button; listener.onDialogDismiss runs once the dialog is gone.
     */
    public void showSuccessMessageDialog(Context context, final SucessMessageListener listener, String title, String message) {
        AlertDialog successDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .create();
        // The listener runs from the dismiss callback, not from the OK handler, so it also runs
        // for any other way the dialog closes. A null listener is allowed.
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDialogDismiss();
                }
            }
        });
        successDialog.show();
    }

    /**
     * Asks to confirm a redundant-route start or stop: OK runs serviceEvent.updateModel. With
     * infoOnly the message has only the OK button.
     */
    public void startServiceConformationDialog(Activity activity, String message, boolean infoOnly, final ServiceEvent serviceEvent) {
        // Cannot be cancelled, so the user must pick a button; updateModel runs only on OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        serviceEvent.updateModel();
                    }
                });
        // With infoOnly, OK is the only button and still runs updateModel.
        if (!infoOnly) {
            builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                }
            });
        }
        builder.create().show();
    }

    /**
     * Lets the user report an exception for a property (building "0" = the whole property): one
     * of the reasons of the response and a description, sent to reportIssue with the location.
     */
    public void showExceptionDialog(final int propertyId, final String buildingId, ReportIssueResponse reportIssueResponse) {
        // Uses this instance's context, so it needs an instance made with one that can show a
        // dialog.
        final Context ctx = context;
        final Dialog exceptionDialog = new Dialog(ctx);
        exceptionDialog.setContentView(R.layout.dialog_exception);
        final RadioGroup radioGroup = exceptionDialog.findViewById(R.id.radioGroup_reasons);
        final EditText editTextDescription = exceptionDialog.findViewById(R.id.editText_description);
        // The reasons may be missing. The form then has no buttons, and submit can only ask for a
        // reason.
        if (reportIssueResponse.getData().getReasons() != null) {
            for (ReportIssueResponse.Reason reason : reportIssueResponse.getData().getReasons()) {
                RadioButton radioButton = new RadioButton(ctx);
                // generateViewId gives each button a unique id so the group can report which one
                // is checked; the reason id travels in the tag.
                radioButton.setId(View.generateViewId());
                radioButton.setTag(reason.getId());
                radioButton.setText(reason.getReason());
                radioGroup.addView(radioButton);
            }
        }
        exceptionDialog.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exceptionDialog.dismiss();
            }
        });
        exceptionDialog.findViewById(R.id.text_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1)
                // returns null, which the next check catches.
                RadioButton checked = exceptionDialog.findViewById(radioGroup.getCheckedRadioButtonId());
                if (checked == null) {
                    Toast.makeText(ctx, ctx.getString(R.string.please_select_reason), Toast.LENGTH_LONG).show();
                    return;
                }
                // The location is read when submit is pressed, not when the dialog opened.
                LocationService locationService = new LocationService(ctx);
                ReportIssueSubmitRequest request = new ReportIssueSubmitRequest();
                request.setPropertyId(propertyId);
                request.setBuildingId(buildingId);
                // The tag holds the boxed reason id set when the buttons were built, so the cast
                // matches.
                request.setReasonId((Integer) checked.getTag());
                request.setDescription(editTextDescription.getText().toString().trim());
                request.setLat(String.valueOf(locationService.getLatitude()));
                request.setLng(String.valueOf(locationService.getLongitude()));
                // The dialog stays open while the call runs; callReportIssueSubmit decides whether
                // it closes.
                callReportIssueSubmit(ctx, request, exceptionDialog);
            }
        });
        exceptionDialog.show();
    }

    private void callReportIssueSubmit(final Context ctx, final ReportIssueSubmitRequest request, final Dialog exceptionDialog) {
        // With no network, the retry dialog repeats this call with the same request, and the form
        // stays open behind it.
        if (!isInternetAvailable(ctx)) {
            showMessage(ctx, new TryAgain() {
                @Override
                public void tryAgain() {
                    callReportIssueSubmit(ctx, request, exceptionDialog);
                }
            });
            return;
        }
        // Uses the static progressDialog, which both callbacks hide first.
        showProgress(ctx);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        apiInterface.callReportIssueSubmit("Bearer " + getToken(), "application/json", getTimeZone(), request,
                AppConfig.getAppConfigInstance().getAppVersion()).enqueue(new Callback<ReportIssueSubmitResponse>() {
            @Override
            public void onResponse(Call<ReportIssueSubmitResponse> call, Response<ReportIssueSubmitResponse> response) {
                hideProgress();
                ReportIssueSubmitResponse body = response.body();
                // A null body (an unsuccessful HTTP reply or one Gson could not read) only hides
                // the progress dialog. So does a status that is neither success nor token-expired.
                if (body != null) {
                    if (body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        // An outer success with an inner failure keeps the form open for another
                        // try; the server's message shows in both cases.
                        if (body.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            exceptionDialog.dismiss();
                        }
                        showServerMessage(ctx, body.getData().getResponsemsg());
                    } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // Token expired: the form closes, and OK opens login with NEW_TASK and
                        // CLEAR_TASK, which empties the back stack.
                        exceptionDialog.dismiss();
                        showMessage(body.getData().getResponsemsg(), "Ok", false, ctx, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                Intent intent = new Intent(ctx, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                ctx.startActivity(intent);
                                d.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ReportIssueSubmitResponse> call, Throwable t) {
                hideProgress();
                // Only a refused connection reaches the user; other failures such as timeouts only
                // hide the progress dialog.
                showConnectFailure(ctx, t);
            }
        });
    }

    // ---- scanner members ----

    // Where the check-point screen leaves its result for the units screen.
    private static final String KEY_SCAN_POS = "scanPos";
    private static final String KEY_SCAN_BARCODE = "scanBarcode";
    private static final String KEY_SCAN_STATUS = "scanStatus";
    // The log strip of the scanner screens shows the latest records only; ActiveLogActivity pages.
    private static final int ACTIVE_LOG_RECORD_PER_PAGE = 10;
    // The camera screen takes at most 10 photos, so the form offers "add more" below that.
    private static final int MAX_VIOLATION_IMAGES = 10;

    /**
     * The latest activity-log records. callActiveLogService refills this list in place, so a
     * sheet that was given it shows the new records.
     */
    public ArrayList<ActiveLogResponse.Records> activeLogResponseList = new ArrayList<>();

    // The photo strip of the open violation form (null when none is open).
    private static RecyclerView violationImageList;
    /**
     * Set by showViolationDialog and cleared when its form closes; onPhotoClick draws into them
     * only while they are set.
     */
    private static View violationAddImage, violationAddMore;

    public void setPos(int pos) {
        getPrefs().edit().putInt(KEY_SCAN_POS, pos).apply();
    }

    public int getPos() {
        // -1 means no position has been stored.
        return getPrefs().getInt(KEY_SCAN_POS, -1);
    }

    public void setBarCode(String barCode) {
        getPrefs().edit().putString(KEY_SCAN_BARCODE, barCode).apply();
    }

    public String getBarcode() {
        // "" when no barcode has been stored.
        return getPrefs().getString(KEY_SCAN_BARCODE, "");
    }

    public void setScanStatus(boolean scanStatus) {
        getPrefs().edit().putBoolean(KEY_SCAN_STATUS, scanStatus).apply();
    }

    public boolean getScanStatus() {
        return getPrefs().getBoolean(KEY_SCAN_STATUS, false);
    }

    /**
     * Shows the scanned code in the caller's dialog while its request runs; the caller dismisses
     * it when the answer comes.
     */
    public void showQRDialog(Activity activity, String code, Dialog dialog) {
        // requestWindowFeature has to come before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_qrcode);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(code);
        // A dialog is not shown on an activity that is already finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Asks how to report a violation: Scan calls event.callScanEvent, Manual event.callManualEvent.
     */
    public void voilationConformationDialog(Activity activity, final VoilationConformationEvent event) {
        // Cancellable by default, so back or a tap outside closes it without calling either event.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.violation))
                .setMessage(activity.getString(R.string.how_do_you_want_to_report_the_violation))
                .setPositiveButton(activity.getString(R.string.scan), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        event.callScanEvent();
                    }
                })
                .setNegativeButton(activity.getString(R.string.manual), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        event.callManualEvent();
                    }
                })
                .setNeutralButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .show();
    }

    /**
     * Manual violation: the user picks one of the properties, then one of its buildings (getBuilding)
     * and one of that building's units (getUnit). Next reports the unit's code (reportViolation)
     * and opens the violation form for it.
     */
    public void showManuallyViolationDialog(final Activity activity, final List<DailyWorkPlanResponse.Properties> properties) {
        // Built anew on each call; the three spinners and the two lists below belong to this one
        // dialog.
        final Dialog manualDialog = new Dialog(activity);
        manualDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        manualDialog.setContentView(R.layout.dialog_manual_violation);
        // Full width, with the height fitted to the three spinners.
        manualDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final AppCompatSpinner spinnerProperty = manualDialog.findViewById(R.id.spinner_property);
        final AppCompatSpinner spinnerBuilding = manualDialog.findViewById(R.id.spinner_building_manual);
        final AppCompatSpinner spinnerUnit = manualDialog.findViewById(R.id.spinner_unit);
        // Shared with the listeners and callbacks below and kept in step with the spinners:
        // spinner item i+1 is list item i.
        final List<DailyWorkPlanResponse.Buildings> buildings = new ArrayList<>();
        final List<DailyWorkPlanResponse.Unit> units = new ArrayList<>();

        // Placeholder first, then names in list order. Properties [A, B] give the items [select,
        // A, B].
        List<String> propertyNames = new ArrayList<>();
        propertyNames.add(activity.getString(R.string.select_property));
        for (DailyWorkPlanResponse.Properties property : properties) {
            propertyNames.add(property.getName());
        }
        setSpinnerItems(spinnerProperty, propertyNames);
        // The building and unit spinners start with only their placeholders until a property is
        // picked.
        setBuildingItems(activity, spinnerBuilding, buildings, "");
        setUnitItems(activity, spinnerUnit, units);

        // Position 0 of each spinner is its "select" placeholder; a new choice clears the levels
        // below it.
        spinnerProperty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both lists are cleared before the new request, so a building or unit of the
                // previous property cannot be picked while the answer is pending.
                buildings.clear();
                units.clear();
                setBuildingItems(activity, spinnerBuilding, buildings, "");
                setUnitItems(activity, spinnerUnit, units);
                // A spinner also reports position 0 when it is first laid out; then only the
                // clearing runs.
                if (position > 0) {
                    // The offset skips the placeholder: position 2 gives properties.get(1).
                    callManualViolationBuilding(activity, properties.get(position - 1), spinnerBuilding, buildings);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerBuilding.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                units.clear();
                setUnitItems(activity, spinnerUnit, units);
                int propertyPosition = spinnerProperty.getSelectedItemPosition();
                // Both picks must be real. Property at 1 and building at 3 send
                // properties.get(0).getId() with buildings.get(2).getBuildingId().
                if (position > 0 && propertyPosition > 0) {
                    callManualViolationUnit(activity, properties.get(propertyPosition - 1).getId(),
                            buildings.get(position - 1).getBuildingId(), spinnerUnit, units);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        manualDialog.findViewById(R.id.text_manual_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manualDialog.dismiss();
            }
        });
        manualDialog.findViewById(R.id.text_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in the order property, building, unit; only the first missing pick is
                // toasted.
                if (spinnerProperty.getSelectedItemPosition() < 1) {
                    Toast.makeText(activity, R.string.please_select_property, Toast.LENGTH_SHORT).show();
                } else if (spinnerBuilding.getSelectedItemPosition() < 1) {
                    Toast.makeText(activity, R.string.please_select_building, Toast.LENGTH_SHORT).show();
                } else if (spinnerUnit.getSelectedItemPosition() < 1) {
                    Toast.makeText(activity, R.string.please_select_unit, Toast.LENGTH_SHORT).show();
                } else {
                    // Same offset: unit position 4 gives units.get(3).
                    String barcodeId = units.get(spinnerUnit.getSelectedItemPosition() - 1).getBarcodeId();
                    // reportViolation is keyed on the barcode, so a unit without one cannot be
                    // reported.
                    if (barcodeId == null || barcodeId.isEmpty()) {
                        Toast.makeText(activity, R.string.unit_has_no_active_barcode, Toast.LENGTH_SHORT).show();
                    } else if (isInternetAvailable(activity)) {
                        // The dialog stays open until the report succeeds, so a failed report can
                        // be retried from the same picks.
                        callManualViolationReport(activity, barcodeId, manualDialog);
                    } else {
                        showMessage(activity, new TryAgain() {
                            @Override
                            public void tryAgain() {
                                callManualViolationReport(activity, barcodeId, manualDialog);
                            }
                        });
                    }
                }
            }
        });
        manualDialog.show();
    }

    private static void setSpinnerItems(AppCompatSpinner spinner, List<String> items) {
        // Every spinner in this file uses CustomAdapter with the platform item layouts and plain
        // string items.
        CustomAdapter adapter = new CustomAdapter(spinner.getContext(), android.R.layout.simple_spinner_item, items, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    // A building without a name (a single family home has one) is shown with the property's name.
    private static void setBuildingItems(Activity activity, AppCompatSpinner spinner, List<DailyWorkPlanResponse.Buildings> buildings,
                                         String propertyName) {
        List<String> names = new ArrayList<>();
        names.add(activity.getString(R.string.select_building));
        for (DailyWorkPlanResponse.Buildings building : buildings) {
            // Selection works by position, not by name, so two unnamed buildings may show the same
            // text without confusion.
            names.add(building.getBuilding() == null || building.getBuilding().isEmpty() ? propertyName : building.getBuilding());
        }
        setSpinnerItems(spinner, names);
    }

    private static void setUnitItems(Activity activity, AppCompatSpinner spinner, List<DailyWorkPlanResponse.Unit> units) {
        List<String> names = new ArrayList<>();
        names.add(activity.getString(R.string.select_unit));
        for (DailyWorkPlanResponse.Unit unit : units) {
            String address = unit.getAddress1();
            // The unit number alone when there is no address, else "number, address", for example
            // "4B, " followed by address1.
            names.add(address == null || address.isEmpty() ? unit.getUnitNumber() : unit.getUnitNumber() + ", " + address);
        }
        setSpinnerItems(spinner, names);
    }

    /**
     * getBuilding answers with the property and its buildings.
     */
    private void callManualViolationBuilding(final Activity activity, final DailyWorkPlanResponse.Properties property,
                                             final AppCompatSpinner spinnerBuilding, final List<DailyWorkPlanResponse.Buildings> buildings) {
        // Shown through BaseProgressDialog and hidden first thing in both callbacks.
        showProgress1(activity);
        PropertyRequest request = new PropertyRequest();
        request.setPropertyId(property.getId());
        // The body carries only the property id.
        APIClient.getClient().create(ApiInterface.class).callManualVoilationBuilding(request, "Bearer " + getToken(), "application/json",
                getTimeZone(), ((AppConfig) activity.getApplicationContext()).getAppVersion()).enqueue(new Callback<DailyWorkPlanResponse>() {
            @Override
            public void onResponse(Call<DailyWorkPlanResponse> call, Response<DailyWorkPlanResponse> response) {
                hideProgress1();
                DailyWorkPlanResponse body = response.body();
                if (isManualViolationAnswer(activity, body)) {
                    // Buildings of every property in the answer are merged into one list, in
                    // answer order; the building listener indexes into that order.
                    buildings.clear();
                    if (body.getData().getProperties() != null) {
                        for (DailyWorkPlanResponse.Properties answer : body.getData().getProperties()) {
                            if (answer.getBuildings() != null) {
                                buildings.addAll(answer.getBuildings());
                            }
                        }
                    }
                    // Drawn again, now with the property's name for unnamed buildings.
                    setBuildingItems(activity, spinnerBuilding, buildings, property.getName());
                }
            }

            @Override
            public void onFailure(Call<DailyWorkPlanResponse> call, Throwable t) {
                hideProgress1();
                // On failure the building spinner stays on its placeholder.
                showConnectFailure(activity, t);
            }
        });
    }

    /**
     * getUnit answers with the property, the building and its units.
     */
    private void callManualViolationUnit(final Activity activity, int propertyId, String buildingId,
                                         final AppCompatSpinner spinnerUnit, final List<DailyWorkPlanResponse.Unit> units) {
        showProgress1(activity);
        BuildingRequest request = new BuildingRequest();
        request.setPropertyId(propertyId);
        request.setBuildingId(buildingId);
        APIClient.getClient().create(ApiInterface.class).callManualVoilationUnit(request, "Bearer " + getToken(), "application/json",
                getTimeZone(), ((AppConfig) activity.getApplicationContext()).getAppVersion()).enqueue(new Callback<DailyWorkPlanResponse>() {
            @Override
            public void onResponse(Call<DailyWorkPlanResponse> call, Response<DailyWorkPlanResponse> response) {
                hideProgress1();
                DailyWorkPlanResponse body = response.body();
                if (isManualViolationAnswer(activity, body)) {
                    // Units of every building in the answer are merged, in order, for the index
                    // lookup at Next.
                    units.clear();
                    if (body.getData().getProperties() != null) {
                        for (DailyWorkPlanResponse.Properties answer : body.getData().getProperties()) {
                            if (answer.getBuildings() == null) {
                                continue;
                            }
                            for (DailyWorkPlanResponse.Buildings building : answer.getBuildings()) {
                                if (building.getUnits() != null) {
                                    units.addAll(building.getUnits());
                                }
                            }
                        }
                    }
                    setUnitItems(activity, spinnerUnit, units);
                }
            }

            @Override
            public void onFailure(Call<DailyWorkPlanResponse> call, Throwable t) {
                hideProgress1();
                showConnectFailure(activity, t);
            }
        });
    }

    /**
     * True for 200/200. Another code shows the server's message; 405 leads to the login screen.
     */
    private boolean isManualViolationAnswer(Activity activity, DailyWorkPlanResponse body) {
        // A null body returns false and shows nothing.
        if (body == null) {
            return false;
        }
        if (body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
            if (body.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                return true;
            }
            // An outer success with an inner failure shows the server's message. A status that is
            // neither success nor token-expired returns false with nothing shown.
            showServerMessage(activity, body.getData().getResponsemsg());
        } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
            showSessionExpired(activity, body.getData().getResponsemsg());
        }
        return false;
    }

    /**
     * reportViolation for the chosen unit (type 0), as a scan would; 200/200 replaces the manual
     * dialog with the violation form.
     */
    private void callManualViolationReport(final Activity activity, final String barcodeId, final Dialog manualDialog) {
        showProgress1(activity);
        // The location is read when the request is built.
        LocationService locationService = new LocationService(activity);
        ViolationRequest request = new ViolationRequest();
        request.setBarcodeId(barcodeId);
        request.setLat(String.valueOf(locationService.getLatitude()));
        request.setLng(String.valueOf(locationService.getLongitude()));
        // 0 marks a unit, as ViolationRequest defines; the route check sends 1.
        request.setType(0);
        APIClient.getClient().create(ApiInterface.class).callViolation("Bearer " + getToken(), "application/json", request,
                getTimeZone(), ((AppConfig) activity.getApplicationContext()).getAppVersion()).enqueue(new Callback<ViolationResponse>() {
            @Override
            public void onResponse(Call<ViolationResponse> call, Response<ViolationResponse> response) {
                hideProgress1();
                ViolationResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                    if (body.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                        // The manual dialog closes only on full success. The form then opens with
                        // type 0, no log sheet and no dismiss listener.
                        manualDialog.dismiss();
                        showViolationDialog(0, body, barcodeId, activity, null, null);
                    } else {
                        // Any other inner code leaves the manual dialog open for another pick.
                        showServerMessage(activity, body.getData().getReponsemsg());
                    }
                } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                    showSessionExpired(activity, body.getData().getReponsemsg());
                }
            }

            @Override
            public void onFailure(Call<ViolationResponse> call, Throwable t) {
                hideProgress1();
                showConnectFailure(activity, t);
            }
        });
    }

    /**
     * A single OK button that only closes; it replaces any message dialog of this instance.
     */
    private void showServerMessage(Context context, String message) {
        showMessage(message, context.getString(R.string.ok), false, context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });
    }

    private void showSessionExpired(final Context context, String message) {
        showMessage(message, context.getString(R.string.ok), false, context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                Intent intent = new Intent(context, LoginActivity.class);
                // CLEAR_TASK with NEW_TASK empties the task, so back cannot return into the
                // expired session. NEW_TASK also lets a context that is not an activity start the
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                d.dismiss();
            }
        });
    }

    // Only a refused connection is reported, with the exception's text, as the screens do.
    private void showConnectFailure(Context context, Throwable t) {
        if (t instanceof ConnectException) {
            Log.i("CommonUtils", "onFailure: " + t);
            showServerMessage(context, t.toString());
        }
    }

    /**
     * The violation form for the unit of barcodeId: reason and required action from the response,
     * a special note and up to 10 photos (camera or gallery). Submit queues it through
     * storeVoilationApiRequestToDatabase (type 0 unit, 1 route check point) and closes the form;
     * the unit's violation history opens from the form. onDismissListener (may be null) runs when
     * the form closes, by submit or back.
     */
    public void showViolationDialog(final int type, ViolationResponse response, final String barcodeId, final Activity activity,
                                    final BottomSheetDialogFragment bottomSheetDialogFragment,
                                    final DialogInterface.OnDismissListener onDismissListener) {
        // The reply is read once here, and its lists and ids back the spinners and the buttons
        // below.
        final ViolationResponse.Data data = response.getData();
        final Dialog violationForm = new Dialog(activity);
        violationForm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cannot be cancelled, so only the back arrow and submit close it, and both pass through
        // the dismiss listener.
        violationForm.setCancelable(false);
        violationForm.setContentView(R.layout.dialog_violation);
        violationForm.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A new list, not a cleared one: a violation just queued may still hold the old one.
        capturedImages = new ArrayList<>();
        // The static photo fields point at this form, so camera and gallery results that reach
        // another instance still find it.
        photoActivity = activity;
        violationImageList = violationForm.findViewById(R.id.recyclerview_imagelist);
        violationImageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        violationAddImage = violationForm.findViewById(R.id.ll_addImage);
        violationAddMore = violationForm.findViewById(R.id.addMoreView);
        // Called once with the new empty list, so the form opens with "add image" shown and the
        // strip hidden.
        onPhotoClick(capturedImages);
        violationForm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The statics are cleared only if no later form from another activity has taken
                // them over. capturedImages is left alone; the next form replaces it.
                if (photoActivity == activity) {
                    photoActivity = null;
                    violationImageList = null;
                    violationAddImage = null;
                    violationAddMore = null;
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(d);
                }
            }
        });

        ((TextView) violationForm.findViewById(R.id.txv_unit_detail)).setText(
                activity.getString(R.string.violation_unit_detail, data.getUnitNumber(), barcodeId));

        // A missing list becomes empty, so the spinner offers only its placeholder and submit
        // cannot pass its check.
        final List<ViolationResponse.Reason> reasons = data.getReasons() != null ? data.getReasons() : new ArrayList<ViolationResponse.Reason>();
        List<String> reasonNames = new ArrayList<>();
        reasonNames.add(activity.getString(R.string.select_reason));
        for (ViolationResponse.Reason reason : reasons) {
            reasonNames.add(reason.getReason());
        }
        final AppCompatSpinner spinnerReason = violationForm.findViewById(R.id.spinner_reason);
        setSpinnerItems(spinnerReason, reasonNames);

        final List<ViolationResponse.Action> actions = data.getActions() != null ? data.getActions() : new ArrayList<ViolationResponse.Action>();
        List<String> actionNames = new ArrayList<>();
        actionNames.add(activity.getString(R.string.select_action));
        for (ViolationResponse.Action action : actions) {
            actionNames.add(action.getAction());
        }
        final AppCompatSpinner spinnerAction = violationForm.findViewById(R.id.spinner_action);
        setSpinnerItems(spinnerAction, actionNames);

        final EditText specialNote = violationForm.findViewById(R.id.editText_special_note);

        View.OnClickListener addPhoto = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChooser(activity);
            }
        };
        // Both the empty-state button and "add more" open the same chooser. The chooser reaches
        // the violation photo screens only while no add-note dialog is open.
        violationAddImage.setOnClickListener(addPhoto);
        violationAddMore.setOnClickListener(addPhoto);

        violationForm.findViewById(R.id.backArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                violationForm.dismiss();
            }
        });
        violationForm.findViewById(R.id.text_violation_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History opens over the form, which stays open. It is looked up by the reply's
                // building id and unit number.
                Intent intent = new Intent(activity, ViolationHistoryActivity.class);
                intent.putExtra(ViolationHistoryActivity.BUILDING_ID, data.getBuildingId());
                intent.putExtra(ViolationHistoryActivity.UNIT_ID, data.getUnitNumber());
                activity.startActivity(intent);
            }
        });
        violationForm.findViewById(R.id.text_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 of each spinner is its placeholder; the reason is checked before the
                // action.
                int reasonPosition = spinnerReason.getSelectedItemPosition();
                int actionPosition = spinnerAction.getSelectedItemPosition();
                if (reasonPosition < 1) {
                    Toast.makeText(activity, R.string.please_select_reason, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (actionPosition < 1) {
                    Toast.makeText(activity, R.string.please_select_action, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A fresh instance with the activity as context is used, since this one may have
                // none. Ids come from the picked positions minus one: reason position 2 gives
                // reasons.get(1).getId().
                new CommonUtils(activity).storeVoilationApiRequestToDatabase(type, actions.get(actionPosition - 1).getId(), barcodeId,
                        reasons.get(reasonPosition - 1).getId(), specialNote.getText().toString().trim(), bottomSheetDialogFragment);
                // Closed right after queueing. Sending happens later in the background, so the
                // user sees no server answer here.
                violationForm.dismiss();
            }
        });
        violationForm.show();
    }

    /**
     * The photo list of the violation form changed (camera or gallery result, or a photo removed
     * from the strip): the strip shows it, with "add image" when empty and "add more" below 10.
     */
    public void onPhotoClick(ArrayList<ImageModel> photoList) {
        // The given list becomes the static list, so the next camera or gallery launch sends it
        // along.
        capturedImages = photoList != null ? photoList : new ArrayList<ImageModel>();
        // With no form open, the list is stored but nothing is drawn.
        if (violationImageList == null) {
            return;
        }
        boolean empty = capturedImages.isEmpty();
        violationAddImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        violationImageList.setVisibility(empty ? View.GONE : View.VISIBLE);
        // 0 photos show only "add image"; 3 show the strip and "add more"; 10 show the strip
        // without "add more".
        violationAddMore.setVisibility(!empty && capturedImages.size() < MAX_VIOLATION_IMAGES ? View.VISIBLE : View.GONE);
        // A new adapter on each change; this instance is passed as its click listener.
        violationImageList.setAdapter(new UploadPhotoAdapter(violationImageList.getContext(), capturedImages, this, null));
    }

    /**
     * Loads the first page of the activity log into activeLogResponseList and refreshes the sheet
     * (may be null) with it. showProgress shows the progress dialog while it loads, when this
     * instance belongs to a screen.
     */
    public void callActiveLogService(boolean showProgress, final BottomSheetDialogFragment bottomSheetDialogFragment) {
        // Progress is shown only when asked and the context is an Activity; the sync passes false
        // and a background context.
        final boolean withProgress = showProgress && context instanceof Activity;
        if (withProgress) {
            showProgress1(context);
        }
        ActiveLogRequest request = new ActiveLogRequest();
        request.setPage(1);
        request.setRecordPerPage(ACTIVE_LOG_RECORD_PER_PAGE);
        APIClient.getClient().create(ApiInterface.class).callActiveLogs("Bearer " + getToken(), "application/json", request,
                getTimeZone(), AppConfig.getAppConfigInstance().getAppVersion()).enqueue(new Callback<ActiveLogResponse>() {
            @Override
            public void onResponse(Call<ActiveLogResponse> call, Response<ActiveLogResponse> response) {
                if (withProgress) {
                    hideProgress1();
                }
                ActiveLogResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                    // 201 means no record: the list is emptied.
                    if (body.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE() || body.getData().getResponsecode() == 201) {
                        // The list is cleared and refilled, not replaced, so a sheet that holds
                        // this same object sees the new records.
                        activeLogResponseList.clear();
                        if (body.getData().getRecords() != null) {
                            activeLogResponseList.addAll(body.getData().getRecords());
                        }
                        if (bottomSheetDialogFragment != null) {
                            // The sheet gets this list object and is then told to redraw.
                            bottomSheetDialogFragment.setActiveLogResponseList(activeLogResponseList);
                            bottomSheetDialogFragment.refreshLogSheetAdapter();
                        }
                    }
                } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE() && context instanceof Activity) {
                    showSessionExpired(context, body.getData().getResponsemsg());
                }
            }

            @Override
            public void onFailure(Call<ActiveLogResponse> call, Throwable t) {
                if (withProgress) {
                    hideProgress1();
                }
                if (context instanceof Activity) {
                    showConnectFailure(context, t);
                }
            }
        });
    }

    /**
     * The label of an activity-log record: activity_type 1 violation, 2 route check point,
     * 3 pick-up, 4 activation, 5 property check-in, 6 property check-out, 7 note, 8 clock-in,
     * 9 clock-out, 10 walk-through, 11 task completed, 12 re-route; another type gives "". A
     * non-zero rollback_type marks an action that was rolled back ("... rolled back").
     */
    public static String getActionName(Context context, int activityType, int rollbackType) {
        // Holds the string resource id of the label.
        int name;
        switch (activityType) {
            case 1:
                name = R.string.voilation;
                break;
            case 2:
                name = R.string.route_checkpoint;
                break;
            case 3:
                name = R.string.pickup;
                break;
            case 4:
                name = R.string.active_unit;
                break;
            case 5:
                name = R.string.property_checkin;
                break;
            case 6:
                name = R.string.property_checkout;
                break;
            case 7:
                name = R.string.note_added;
                break;
            case 8:
                name = R.string.clock_in;
                break;
            case 9:
                name = R.string.clock_out;
                break;
            case 10:
                name = R.string.walk_through;
                break;
            case 11:
                name = R.string.task_completed;
                break;
            case 12:
                name = R.string.re_route;
                break;
            // An unknown type returns "" at once, without the rollback suffix.
            default:
                return "";
        }
        String label = context.getString(name);
        // activityType 3 with rollbackType 2 gives the action_rolled_back text formatted with the
        // pick-up label.
        return rollbackType != 0 ? context.getString(R.string.action_rolled_back, label) : label;
    }

    // ---- media members ----

    // Request codes of the add-note dialog's own photo intents, and of the violation photo screens.
    private static final int REQUEST_NOTE_CAMERA = 12411;
    private static final int REQUEST_NOTE_GALLERY = 12422;
    private static final int REQUEST_CAPTURE_IMAGES = 12331;
    private static final int REQUEST_PICK_IMAGES = 12232;
    /**
     * Must match a FileProvider authority declared for the app, or getUriForFile throws.
     */
    private static final String FILE_PROVIDER = "com.elvetor.trashscan.provider";

    // The open add-note dialog and its photo. Static: activity results reach a new CommonUtils().
    private static Dialog noteDialog;
    private static Activity noteActivity;
    private static File notePhotoFile;
    /**
     * "" means no photo. showAddNoteDialog resets it, and setNotePhoto fills it.
     */
    private static String noteImage = "";

    /**
     * Photos of the open violation dialog and its activity, set by that dialog: the no-argument
     * dispatch methods open the camera or gallery screen for them, and activityResult hands the
     * returned list to onPhotoClick.
     */
    public static ArrayList<ImageModel> capturedImages = new ArrayList<>();
    /**
     * Set by showViolationDialog, and cleared when that form closes if no later form has replaced
     * it.
     */
    public static Activity photoActivity;

    /**
     * The add-note dialog. A "madatory" note belongs to the unit it is opened for: its address and
     * unit number are fixed and required; an "optional" note takes any address, the unit may stay
     * empty. isProperty marks a property's service note (sent with propertyId and type).
     * hasMultipleUnits is not part of the note.
     */
    public void showAddNoteDialog(boolean isProperty, String address1, String address2, String unit,
                                  final String barcodeId, String mandatory, int hasMultipleUnits,
                                  final Context context, final String propertyId, final int type) {
        // Not cancellable and full screen, with the dialog_boarder background.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_edit_note);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_boarder);
        // The statics are set before the dialog is shown, so a photo result or reasons that arrive
        // late reach this dialog.
        noteDialog = dialog;
        // The context must be an Activity; the cast throws otherwise.
        noteActivity = (Activity) context;
        noteImage = "";
        // noteDialog is cleared only if no newer dialog has replaced it. noteActivity and
        // noteImage stay until the next open.
        dialog.setOnDismissListener(d -> {
            if (noteDialog == dialog) {
                noteDialog = null;
            }
        });

        ((TextView) dialog.findViewById(R.id.header)).setText(isProperty ? R.string.service_note : R.string.add_note);
        // These views belong to editing a saved note and are hidden for a new one.
        dialog.findViewById(R.id.archiveNote).setVisibility(View.GONE);
        dialog.findViewById(R.id.createdBy).setVisibility(View.GONE);
        dialog.findViewById(R.id.date).setVisibility(View.GONE);
        final EditText address1Text = dialog.findViewById(R.id.editTextAddress1);
        final EditText address2Text = dialog.findViewById(R.id.editTextAddress2);
        final EditText unitText = dialog.findViewById(R.id.editTextAddressUnit);
        final EditText descriptionText = dialog.findViewById(R.id.editTextNoteDescription);
        address1Text.setText(address1);
        address2Text.setText(address2);
        unitText.setText(unit);
        // A mandatory note keeps the given address and unit, locked.
        final boolean unitNote = Constant.Companion.getMANDATORY().equals(mandatory);
        address1Text.setEnabled(!unitNote);
        address2Text.setEnabled(!unitNote);
        unitText.setEnabled(!unitNote);

        final AppCompatSpinner spinner = dialog.findViewById(R.id.spinnerReason);
        // As in the edit dialog: a reason's text becomes the description, "Other" leaves it to the user.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder or "Other" empties the description for the user to write; any
                // other reason copies its own text into it.
                String reason = spinner.getSelectedItem().toString();
                descriptionText.setText(position == 0 || reason.equals("Other") ? "" : reason);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The reasons are kept in AppConfig. An empty cache starts getNote, which fills this
        // dialog's spinner when it answers.
        if (((AppConfig) context.getApplicationContext()).getList().isEmpty()) {
            getNote(context);
        } else {
            setReasonAdapter(dialog);
        }

        // noteDialog is set, so the dispatch methods open the note's own camera or gallery, not
        // the violation screens.
        dialog.findViewById(R.id.textViewAddImage).setOnClickListener(v -> showPhotoChooser(noteActivity));
        dialog.findViewById(R.id.textCancel).setOnClickListener(v -> dialog.dismiss());
        TextView submit = dialog.findViewById(R.id.textUpdate);
        submit.setText(R.string.submit);
        submit.setOnClickListener(v -> {
            if (spinner.getSelectedItemPosition() < 1) {
                Toast.makeText(context, R.string.please_select_reason, Toast.LENGTH_LONG).show();
                return;
            }
            // Short-circuits, so only the first empty field gets an error. The unit is required
            // only for a mandatory note.
            if (!isEmpty(context, address1Text, context.getString(R.string.please_enter_address))
                    || (unitNote && !isEmpty(context, unitText, context.getString(R.string.please_enter_unit)))
                    || !isEmpty(context, descriptionText, context.getString(R.string.please_enter_description))) {
                return;
            }
            LocationService locationService = new LocationService(context);
            AddNoteRequest request = new AddNoteRequest();
            request.setAddress1(address1Text.getText().toString().trim());
            request.setAddress2(address2Text.getText().toString().trim());
            request.setUnitNumber(unitText.getText().toString().trim());
            request.setBarcodeId(barcodeId);
            request.setDescription(descriptionText.getText().toString().trim());
            // The spinner position is turned into a reason id through the map that getNote built.
            request.setReason(String.valueOf(((AppConfig) context.getApplicationContext()).getSpinnerMap_action()
                    .get(spinner.getSelectedItemPosition())));
            request.setImage(noteImage);
            // setNotePhoto always encodes JPEG, so any photo is typed "jpg", and no photo gives
            // "".
            request.setImageType(noteImage.isEmpty() ? "" : "jpg");
            request.setLat(String.valueOf(locationService.getLatitude()));
            request.setLng(String.valueOf(locationService.getLongitude()));
            // Made once per submit tap; an offline retry resends the same request object with the
            // same id.
            request.setMobileUniqeId(UUID.randomUUID().toString());
            request.setPropertyId(propertyId);
            request.setType(type);
            callAddNote(context, request, dialog);
        });
        dialog.show();
    }

    private void callAddNote(final Context context, final AddNoteRequest request, final Dialog dialog) {
        // With no network, the retry dialog repeats the same request; the note dialog stays open.
        if (!isInternetAvailable(context)) {
            showMessage(context, () -> callAddNote(context, request, dialog));
            return;
        }
        showProgress1(context);
        APIClient.getClient().create(ApiInterface.class).callAddNote("Bearer " + getToken(), "application/json", request,
                getTimeZone(), ((AppConfig) context.getApplicationContext()).getAppVersion()).enqueue(new Callback<AddNoteResponse>() {
            @Override
            public void onResponse(Call<AddNoteResponse> call, Response<AddNoteResponse> response) {
                hideProgress1();
                AddNoteResponse body = response.body();
                if (body == null) {
                    return;
                }
                // Both codes must be the success code before the dialog closes.
                if (body.getStatus() == Constant.Companion.getSUCCESS_CODE() && body.getData().getResponseCode() == Constant.Companion.getSUCCESS_CODE()) {
                    Toast.makeText(context, body.getData().getResponseMsg(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    // The unit's list shows the new note.
                    if (context instanceof NoteListActivity) {
                        ((NoteListActivity) context).callNoteListApi();
                    }
                } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                    showSessionExpired(context, body.getData().getResponseMsg());
                } else {
                    showServerMessage(context, body.getData().getResponseMsg());
                }
            }

            @Override
            public void onFailure(Call<AddNoteResponse> call, Throwable t) {
                hideProgress1();
                // Any failure, not only a refused connection, shows the generic server_issue
                // message.
                showServerMessage(context, context.getString(R.string.server_issue));
            }
        });
    }

    /**
     * Loads the note reasons into AppConfig: the list [select_reason, reasons...] and the map
     * from list position to reason id. An open add-note dialog gets them too.
     */
    public void getNote(final Context context) {
        APIClient.getClient().create(ApiInterface.class).callAddNoteReason("Bearer " + getToken(), "application/json",
                getTimeZone(), ((AppConfig) context.getApplicationContext()).getAppVersion()).enqueue(new Callback<AddNoteReasonRes>() {
            @Override
            public void onResponse(Call<AddNoteReasonRes> call, Response<AddNoteReasonRes> response) {
                AddNoteReasonRes body = response.body();
                // A failed or empty answer leaves the cache as it was. An open dialog's spinner
                // then stays empty, and submit keeps asking for a reason.
                if (body == null || body.getStatus() != Constant.Companion.getSUCCESS_CODE() || body.getData().getReason() == null) {
                    return;
                }
                List<String> list = new ArrayList<>();
                HashMap<Integer, Integer> map = new HashMap<>();
                list.add(context.getString(R.string.select_reason));
                for (AddNoteReasonRes.Reason reason : body.getData().getReason()) {
                    // The key is the position the reason is about to take. Reasons with ids 7 and
                    // 9 give the list [select, r7, r9] and the map {1=7, 2=9}.
                    map.put(list.size(), reason.getId());
                    list.add(reason.getValue());
                }
                AppConfig appConfig = (AppConfig) context.getApplicationContext();
                appConfig.setList(list);
                appConfig.setSpinnerMap_action(map);
                // A dialog opened while the call ran gets the list now.
                if (noteDialog != null) {
                    setReasonAdapter(noteDialog);
                }
            }

            @Override
            public void onFailure(Call<AddNoteReasonRes> call, Throwable t) {
                Log.e("CommonUtils", "getNote: " + t);
            }
        });
    }

    private static void setReasonAdapter(Dialog dialog) {
        // Reads the cached list from AppConfig, so it needs getNote to have filled it.
        List<String> list = ((AppConfig) dialog.getContext().getApplicationContext()).getList();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((AppCompatSpinner) dialog.findViewById(R.id.spinnerReason)).setAdapter(adapter);
    }

    /**
     * Camera or gallery for the open add-note or violation dialog. With camera and storage
     * permission it opens now; otherwise the activity asks for them (105 camera, 106 gallery) and
     * its permission result opens it.
     */
    private void showPhotoChooser(final Activity activity) {
        // One chooser for both the note and violation flows; which flow gets the photo is decided
        // later by the dispatch methods.
        final Dialog chooser = new Dialog(activity);
        chooser.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chooser.setContentView(R.layout.dialog_profile_img);
        // Transparent window, so only the layout's own background shows.
        chooser.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        chooser.findViewById(R.id.profile_cancel).setOnClickListener(v -> chooser.dismiss());
        chooser.findViewById(R.id.profile_camera).setOnClickListener(v -> askPhoto(activity, chooser, 105));
        chooser.findViewById(R.id.profile_gallery).setOnClickListener(v -> askPhoto(activity, chooser, 106));
        chooser.show();
    }

    private void askPhoto(Activity activity, Dialog chooser, int requestCode) {
        chooser.dismiss();
        String[] permissions = {Manifest.permission.CAMERA, BaseActivity.getReadExternalPermission()};
        // Camera and read-storage permissions are both needed for either choice; if either is
        // missing, both are requested.
        if (BaseActivity.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED
                || BaseActivity.checkSelfPermission(activity, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in the activity's permission callback with 105 or 106; nothing
            // opens from here.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else if (requestCode == 105) {
            dispatchTakePictureIntent();
        } else {
            dispatchChoosePictureIntent();
        }
    }

    /**
     * Camera for the open add-note dialog's photo, else for the open violation dialog's photos.
     */
    public void dispatchTakePictureIntent() {
        // The note dialog comes first: while one is open, the violation form is not the target.
        if (noteDialog != null) {
            dispatchTakePictureIntent(noteActivity);
        } else if (photoActivity != null) {
            // The current photos go to the camera screen, which returns the whole list in the same
            // extra for activityResult.
            photoActivity.startActivityForResult(new Intent(photoActivity, TrashCameraActivity.class)
                    .putParcelableArrayListExtra("captured_images", capturedImages), REQUEST_CAPTURE_IMAGES);
        }
    }

    /**
     * Gallery for the open add-note dialog's photo, else for the open violation dialog's photos.
     */
    public void dispatchChoosePictureIntent() {
        if (noteDialog != null) {
            dispatchChoosePictureIntent(noteActivity);
        } else if (photoActivity != null) {
            photoActivity.startActivityForResult(new Intent(photoActivity, GalleryPickerActivity.class)
                    .putParcelableArrayListExtra("captured_images", capturedImages), REQUEST_PICK_IMAGES);
        }
    }

    /**
     * The camera app takes the note's photo into a new file (see createImageFileNew).
     */
    public void dispatchTakePictureIntent(Activity activity) {
        try {
            // The file exists before the launch so the camera app can write into it. The field is
            // static so the result handler finds it from another instance.
            notePhotoFile = createImageFileNew();
            Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, notePhotoFile);
            // A content uri with a write grant lets the camera app write into the app's private
            // folder.
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_NOTE_CAMERA);
        } catch (IOException | ActivityNotFoundException e) {
            // When the file or the camera app is missing, the error is logged and nothing opens;
            // the user sees no message.
            Log.e("CommonUtils", "dispatchTakePictureIntent: " + e);
        }
    }

    public void dispatchChoosePictureIntent(Activity activity) {
        // Picks from the shared images collection, with the type narrowed to images.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        try {
            activity.startActivityForResult(pick, REQUEST_NOTE_GALLERY);
        } catch (ActivityNotFoundException e) {
            Log.e("CommonUtils", "dispatchChoosePictureIntent: " + e);
        }
    }

    /**
     * Takes the results of the intents above. Returns the image type ("jpg") when the add-note
     * dialog got a photo, else null.
     */
    public String activityResult(int requestCode, int resultCode, Intent data) {
        // A cancel changes nothing; a camera file already created stays on disk empty.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAPTURE_IMAGES || requestCode == REQUEST_PICK_IMAGES) {
            // A null intent or a missing extra keeps the current photos.
            ArrayList<ImageModel> images = data == null ? null : data.getParcelableArrayListExtra("captured_images");
            if (images != null) {
                onPhotoClick(images);
            }
            return null;
        }
        // Note request codes are ignored when no note dialog is open.
        if (noteDialog == null) {
            return null;
        }
        String path;
        // The camera writes to EXTRA_OUTPUT and may return no intent, so the stored file's path is
        // used.
        if (requestCode == REQUEST_NOTE_CAMERA && notePhotoFile != null) {
            path = notePhotoFile.getAbsolutePath();
        } else if (requestCode == REQUEST_NOTE_GALLERY && data != null) {
            path = getRealPath(data.getData());
            Context context = noteDialog.getContext();
            // The text after the last dot is checked: "a.png" gives "png" and passes, while
            // "a.jpeg" gives "jpeg", which holds neither "jpg" nor "png", and is refused. A null
            // path gives "" and is refused the same way.
            String extension = path == null ? "" : path.substring(path.lastIndexOf('.') + 1);
            if (!extension.contains("jpg") && !extension.contains("png")) {
                Toast.makeText(context, R.string.allowed_image_png_or_jpg, Toast.LENGTH_LONG).show();
                return null;
            }
            // Integer division: 900 bytes gives 0 and is refused, 1500 bytes gives 1 and passes. A
            // file that is not there has length 0 and is refused.
            if (new File(path).length() / 1024 < 1) {
                Toast.makeText(context, R.string.select_a_valid_image, Toast.LENGTH_SHORT).show();
                return null;
            }
        } else {
            return null;
        }
        // "jpg" only once the photo is set in the dialog.
        return setNotePhoto(path) ? "jpg" : null;
    }

    /**
     * Shows the photo upright in the add-note dialog and keeps it as Base64 JPEG for the note.
     */
    private boolean setNotePhoto(String path) {
        // Decoded at full size; null when the file is not an image Android can read.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Toast.makeText(noteDialog.getContext(), R.string.failed_to_load, Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            // Turned by the EXIF orientation. When EXIF cannot be read, the bitmap is kept as
            // decoded.
            bitmap = getRotatedBitmap(bitmap, new ExifInterface(path)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            Log.e("CommonUtils", "setNotePhoto: " + e);
        }
        ((ImageView) noteDialog.findViewById(R.id.imageViewNotes)).setImageBitmap(bitmap);
        ((TextView) noteDialog.findViewById(R.id.textViewAddImage)).setText(R.string.change_photo);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 whatever the source format. Base64.DEFAULT wraps lines, so the string
        // contains newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        noteImage = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        return true;
    }

    /**
     * A new empty JPEG file in the app's external pictures folder, for the camera to write into.
     */
    public File createImageFileNew() throws IOException {
        // US locale keeps the digits ASCII on any device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // The instance's context is used, or AppConfig.mContext when this instance has none.
        File storageDir = (context != null ? context : AppConfig.mContext).getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts a unique number between prefix and suffix, so two photos taken in
        // the same second get different names.
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * Turns the bitmap by its EXIF orientation (90, 180 or 270); other values leave it as is.
     */
    public Bitmap getRotatedBitmap(Bitmap bitmap, int orientation) {
        // ROTATE_270 gives 270 degrees. Mirrored and transposed EXIF values give 0 and are left as
        // they are.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A new bitmap: a 4000x3000 photo turned 90 degrees becomes 3000x4000, and true filters it
        // while turning.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Stores the bitmap in the media store (before Android 10) and returns its uri.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        // insertImage returns the new item's uri as text, or null when it fails.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Stores the bitmap as a JPEG in Pictures/TrashScan of the media store (Android 10 on) and
     * returns its uri.
     */
    public static Uri getImageUriAboveQ(Bitmap bitmap, Context context) {
        ContentValues values = new ContentValues();
        // Millisecond time keeps display names apart.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/TrashScan");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // When the insert fails, null is returned and nothing is written.
        if (uri != null) {
            // try-with-resources closes the stream. A write failure is logged, and the uri is
            // still returned.
            try (OutputStream out = resolver.openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                Log.e("CommonUtils", "getImageUriAboveQ: " + e);
            }
        }
        return uri;
    }

    /**
     * The file path of a picture uri: a file uri's own path, else the media store's DATA column
     * (null when there is none).
     */
    public static String getRealPath(Uri uri) {
        // A null uri gives null.
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Static and based on AppConfig.mContext, so it works without an instance.
        // try-with-resources also accepts the null cursor query may return.
        try (Cursor cursor = AppConfig.mContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is DATA, the only column asked for, and it may itself be null.
                return cursor.getString(0);
            }
        }
        return null;
    }

    // ---- db members ----

    /**
     * One permit for each queued row whose sync has ended (removed once sent, or marked
     * SYNC_FAILED), so TransactionWorker can wait for the rows it handed over.
     */
    final Semaphore syncEnded = new Semaphore(0);

    /**
     * Queues a violation from the violation form for TransactionWorker: the violation, its photos
     * (the form's current image list, file names under filesDir/TrashScan) and a transaction_log
     * row, all under one generated id, with users_id = getUserId() (the e-mail the worker filters
     * on). The createViolationV1 body is built now, with the position where it was recorded, and
     * kept in the row. type is 0 for a unit, 1 for a route check point. The log sheet is kept in
     * AppConfig so the sync can refresh it once the violation is sent.
     */
    public void storeVoilationApiRequestToDatabase(int type, Integer actionId, String barcodeId, Integer reasonId,
                                                   String specialNote, BottomSheetDialogFragment bottomSheetDialogFragment) {
        // One id ties the violation, its image rows, the log row and the request's requestid and
        // mobile id together; removeVoilation deletes all three kinds of row by it.
        final String id = UUID.randomUUID().toString();
        final VoilationInfo voilationInfo = new VoilationInfo();
        voilationInfo.setId(id);
        voilationInfo.setUsersId(getUserId());
        voilationInfo.setReasonId(String.valueOf(reasonId));
        voilationInfo.setActionId(String.valueOf(actionId));
        voilationInfo.setSpecialNote(specialNote);
        voilationInfo.setBarcodeId(barcodeId);
        // Stored as the enum's ordinal, so the order of SyncDataEnum's constants is part of the
        // stored data.
        voilationInfo.setStatus(SyncDataEnum.NOTSYNC.ordinal());
        voilationInfo.setGenratedId(true);
        voilationInfo.setType(type);

        // Uses this instance's context, so queueing needs an instance made with one;
        // showViolationDialog builds such an instance.
        LocationService locationService = new LocationService(context);
        ViolationRequestApi request = new ViolationRequestApi();
        request.setReasonid(String.valueOf(reasonId));
        request.setRequiredactionid(String.valueOf(actionId));
        request.setSpecialNote(specialNote);
        request.setBarcodeId(barcodeId);
        request.setRequestid(id);
        request.setMobile_uniqe_id(id);
        request.setLat(String.valueOf(locationService.getLatitude()));
        request.setLng(String.valueOf(locationService.getLongitude()));
        request.setType(type);

        final TransactionLogs transactionLogs = new TransactionLogs();
        transactionLogs.setId(id);
        transactionLogs.setUsersId(getUserId());
        transactionLogs.setStatus(SyncDataEnum.NOTSYNC.ordinal());
        transactionLogs.setModule(TransactionModuleEnum.VOILATION.ordinal());
        // The body is serialized to JSON now, and createVoilation parses it back, so its field
        // names must stay readable by Gson across versions of the request class.
        transactionLogs.setRequest(new Gson().toJson(request));

        final List<VoilationImageInfo> images = new ArrayList<>();
        // One image row per photo, in list order, with each photo's path stored as given.
        if (capturedImages != null) {
            for (ImageModel imageModel : capturedImages) {
                VoilationImageInfo voilationImageInfo = new VoilationImageInfo();
                voilationImageInfo.setVoilationId(id);
                voilationImageInfo.setImagePath(imageModel.getPath());
                images.add(voilationImageInfo);
            }
        }
        if (bottomSheetDialogFragment != null) {
            // Only a non-null sheet replaces the one AppConfig holds.
            AppConfig.getAppConfigInstance().setBottomSheetDialogFragment(bottomSheetDialogFragment);
        }
        final Context appContext = context.getApplicationContext();
        new BackgroundTask<>(new BackgroundCallback<Boolean>() {
            @Override
            public Boolean runQuery() {
                final TrashScanDatabase database = TrashScanDatabase.getInstance(appContext);
                // All the inserts run in one transaction, so the worker never finds a log row
                // without its violation.
                database.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        database.voilationDao().insert(voilationInfo);
                        for (VoilationImageInfo image : images) {
                            database.voilationImageDao().insert(image);
                        }
                        database.transactionDao().insert(transactionLogs);
                    }
                });
                return true;
            }

            @Override
            public void onResponse(Boolean stored) {
                Log.i("Voilation", "stored " + id);
                // The worker is started after the rows are committed, so its run can find them.
                AppConfig.getAppConfigInstance().setupAndStartWorkManager();
            }
        }).execute();
    }

    /**
     * Sends a queued violation (TransactionWorker, module VOILATION): createViolationV1 with the
     * body kept in the row, then its photos through uploadViolationImage. A violation that the
     * server already created (serverId kept from an earlier run) goes straight to its photos.
     * Once all is sent, the log row, the violation and its image rows are removed; on any failure
     * the row is marked SYNC_FAILED, so the next run retries it.
     */
    public void sendVoilation(final TransactionLogs transactionLogs) {
        final Context appContext = context.getApplicationContext();
        new BackgroundTask<>(new BackgroundCallback<VoilationDatabaseRequest>() {
            @Override
            public VoilationDatabaseRequest runQuery() {
                // All queued violations are scanned for the one whose id matches the log row; null
                // when none does.
                for (VoilationDatabaseRequest item : TrashScanDatabase.getInstance(appContext).voilationDao().getVoilationData()) {
                    if (item.voilationInfo != null && transactionLogs.getId().equals(item.voilationInfo.getId())) {
                        return item;
                    }
                }
                return null;
            }

            @Override
            public void onResponse(VoilationDatabaseRequest voilation) {
                // The rows are removed, and that also releases a syncEnded permit for the waiter.
                if (voilation == null) {
                    // Its violation is gone, so there is nothing left to send.
                    removeVoilation(transactionLogs.getId());
                } else if (voilation.voilationInfo.getServerId() != null) {
                    // A server id means createViolation succeeded on an earlier run, so only the
                    // photos remain.
                    uploadVoilationImages(transactionLogs, voilation);
                } else {
                    createVoilation(transactionLogs, voilation);
                }
            }
        }).execute();
    }

    private void createVoilation(final TransactionLogs transactionLogs, final VoilationDatabaseRequest voilation) {
        // Rebuilt from the stored JSON, so every retry sends the same body and ids.
        ViolationRequestApi request = new Gson().fromJson(transactionLogs.getRequest(), ViolationRequestApi.class);
        ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
        Call<ViolationReponse> call = apiService.createViolation("Bearer " + getToken(), "application/json", getTimeZone(),
                ((AppConfig) context.getApplicationContext()).getAppVersion(), request);
        call.enqueue(new Callback<ViolationReponse>() {
            @Override
            public void onResponse(Call<ViolationReponse> call, Response<ViolationReponse> response) {
                ViolationReponse body = response.body();
                if (body != null && body.getStatus() == Constant.Companion.getSUCCESS_CODE() && body.getData() != null
                        && body.getData().getResponseCode() == Constant.Companion.getSUCCESS_CODE()) {
                    // The server id is saved before the upload, so a failed upload later retries
                    // only the photos.
                    voilation.voilationInfo.setServerId(String.valueOf(body.getData().getViolationId()));
                    final Context appContext = context.getApplicationContext();
                    new BackgroundTask<>(new BackgroundCallback<Boolean>() {
                        @Override
                        public Boolean runQuery() {
                            // The upload starts only after this write has finished.
                            TrashScanDatabase.getInstance(appContext).voilationDao().update(voilation.voilationInfo);
                            return true;
                        }

                        @Override
                        public void onResponse(Boolean updated) {
                            uploadVoilationImages(transactionLogs, voilation);
                        }
                    }).execute();
                } else {
                    // A null body or any code other than success marks the row failed.
                    markTransactionFailed(transactionLogs);
                }
            }

            @Override
            public void onFailure(Call<ViolationReponse> call, Throwable t) {
                Log.e("Voilation", "createViolationV1 failed: " + t);
                markTransactionFailed(transactionLogs);
            }
        });
    }

    /**
     * One multipart call per violation: violation_id (the server id), requestid (the local id)
     * and each photo as an "image[]" file part.
     */
    private void uploadVoilationImages(final TransactionLogs transactionLogs, final VoilationDatabaseRequest voilation) {
        // With no image rows there is nothing more to send.
        if (voilation.voilationImageInfo == null || voilation.voilationImageInfo.isEmpty()) {
            removeVoilation(transactionLogs.getId());
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("violation_id", voilation.voilationInfo.getServerId())
                .addFormDataPart("requestid", voilation.voilationInfo.getId());
        // Photo paths are resolved under filesDir/TrashScan.
        File dir = new File(context.getApplicationContext().getFilesDir(), "TrashScan");
        boolean anyImage = false;
        for (VoilationImageInfo image : voilation.voilationImageInfo) {
            File file = new File(dir, image.getImagePath());
            // A photo whose file is gone is left out rather than failing every later run.
            if (file.exists()) {
                // Each file becomes an "image[]" part named by its file name and sent as
                // image/jpeg.
                builder.addFormDataPart("image[]", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
                anyImage = true;
            }
        }
        if (!anyImage) {
            // None is left: the violation itself is already sent.
            removeVoilation(transactionLogs.getId());
            return;
        }
        ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
        Call<SubmitViolationRes> call = apiService.callSubmitViolationImages(getTimeZone(), "Bearer " + getToken(),
                "application/json", builder.build(), ((AppConfig) context.getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<SubmitViolationRes>() {
            @Override
            public void onResponse(Call<SubmitViolationRes> call, Response<SubmitViolationRes> response) {
                SubmitViolationRes body = response.body();
                if (body != null && body.getStatus() == Constant.Companion.getSUCCESS_CODE() && body.getData() != null
                        && body.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                    // Both codes success: the rows are removed and the sync of this row is over.
                    removeVoilation(transactionLogs.getId());
                } else {
                    markTransactionFailed(transactionLogs);
                }
            }

            @Override
            public void onFailure(Call<SubmitViolationRes> call, Throwable t) {
                Log.e("Voilation", "uploadViolationImage failed: " + t);
                markTransactionFailed(transactionLogs);
            }
        });
    }

    /**
     * Sends a queued pick-up (TransactionWorker, module PICKUP): the PickUpV2Request kept in the row
     * goes to manuallyPickUp. A reply the server handled (status 200; 201 = already picked up)
     * removes the row; anything else marks it SYNC_FAILED for the next run.
     */
    public void callPickUpApi(final TransactionLogs transactionLogs) {
        // The body is parsed back from the row, so retries send the same request.
        PickUpV2Request request = new Gson().fromJson(transactionLogs.getRequest(), PickUpV2Request.class);
        ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
        Call<PickUpResponse> call = apiService.callPickup("Bearer " + getToken(), "application/json", getTimeZone(),
                request, ((AppConfig) context.getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<PickUpResponse>() {
            @Override
            public void onResponse(Call<PickUpResponse> call, Response<PickUpResponse> response) {
                PickUpResponse body = response.body();
                // Only the outer status is checked here, so an inner code the server sends with it
                // does not fail the row.
                if (body != null && body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                    // The same removal; a pick-up has no violation or image rows, so only its log
                    // row goes.
                    removeVoilation(transactionLogs.getId());
                } else {
                    markTransactionFailed(transactionLogs);
                }
            }

            @Override
            public void onFailure(Call<PickUpResponse> call, Throwable t) {
                Log.e("PickUp", "manuallyPickUp failed: " + t);
                markTransactionFailed(transactionLogs);
            }
        });
    }

    // Removes a sent row with its violation and image rows (a pick-up has neither), then refreshes
    // the log sheet kept in AppConfig when it is showing.
    private void removeVoilation(final String id) {
        final Context appContext = context.getApplicationContext();
        new BackgroundTask<>(new BackgroundCallback<Boolean>() {
            @Override
            public Boolean runQuery() {
                final TrashScanDatabase database = TrashScanDatabase.getInstance(appContext);
                database.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        // Images, violation and log row are deleted in one transaction, children
                        // first.
                        database.voilationImageDao().deleteViolationImage(id);
                        database.voilationDao().deleteVoilation(id);
                        database.transactionDao().delete(id);
                    }
                });
                // The permit is released after the transaction, so a waiter finds the rows already
                // gone.
                syncEnded.release();
                return true;
            }

            @Override
            public void onResponse(Boolean removed) {
                Log.i("Voilation", "synced " + id);
                BottomSheetDialogFragment sheet = AppConfig.getAppConfigInstance().getBottomSheetDialogFragment();
                // The sheet is refreshed only while it is still attached, and without progress,
                // since this runs from the background.
                if (sheet != null && sheet.isAdded()) {
                    callActiveLogService(false, sheet);
                }
            }
        }).execute();
    }

    private void markTransactionFailed(final TransactionLogs transactionLogs) {
        // The status is set on the given object and saved, and the row stays for the next run.
        transactionLogs.setStatus(SyncDataEnum.SYNC_FAILED.ordinal());
        final Context appContext = context.getApplicationContext();
        new BackgroundTask<>(new BackgroundCallback<Boolean>() {
            @Override
            public Boolean runQuery() {
                TrashScanDatabase.getInstance(appContext).transactionDao().update(transactionLogs);
                // A permit is released on failure too, so the waiter counts every ended sync, sent
                // or not.
                syncEnded.release();
                return true;
            }
        }).execute();
    }


}
