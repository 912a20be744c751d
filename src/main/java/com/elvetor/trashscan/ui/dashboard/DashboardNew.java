/*
 * Main signed-in screen: one activity that hosts a single fragment at a time in
 * R.id.main_fragment, plus a left slide-out ResideMenu whose items swap that fragment, open the
 * property report activity, change the language or log out. Menu visibility and notification
 * handling both depend on the user type and subscriber values read from CommonUtils. Notification
 * payloads arrive two ways, through the launching Intent's extras and through a broadcast receiver
 * registered for the activity's lifetime, and both pass through getData. Each resume starts a
 * LocationService and schedules WorkManager work when none tagged TRASHSCAN is pending.
 */
package com.elvetor.trashscan.ui.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.services.MyFirebaseMessagingService;
import com.elvetor.trashscan.ui.BaseFragmentActivity;
import com.elvetor.trashscan.ui.dashboard.fragments.HomeFragment;
import com.elvetor.trashscan.ui.dashboard.fragments.ReportFragment;
import com.elvetor.trashscan.ui.dashboard.report_issue.ReportIssueFragment;
import com.elvetor.trashscan.ui.location.LocationFragment;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.profile.ProfileFragment;
import com.elvetor.trashscan.ui.serviceReport.ServicePropertyActivity;
import com.elvetor.trashscan.ui.tutorial.TutorialFragment;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.LocalHelper;
import com.elvetor.trashscan.utils.LocationService;
import com.elvetor.trashscan.utils.ResideMenu;
import com.elvetor.trashscan.utils.ResideMenuItem;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public class DashboardNew extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Static handle to the most recently created instance, set in onCreate; getContext returns
     * null until one has been created, and the reference stays after that activity is destroyed.
     */
    private static Context context;
    private final boolean isVisible = true;
    /**
     * Set in setUpMenu: false only for user type 1 with subscriber 1, true for every other
     * combination.
     */
    public boolean isShowClock;
    /**
     * Label of the screen last chosen through onClick or getData, such as home or report.
     */
    private String fragment = "home";
    private ResideMenu resideMenu;
    private ResideMenuItem title;
    private RelativeLayout report_issue;
    private LinearLayout itemClockReportLayout, itemPropertyReportLayout;

    private RelativeLayout itemHome, itemUpdateLocation, itemChangeLanguage, itemTutorials, itemProfile, itemReport, itemReportExpand, itemLogOut;
    public CommonUtils mCommonUtils;
    BroadcastReceiver broadcastReceiver;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_new);
        context = this;
        // Caches the stored language code in LocalHelper's static field before the menu and
        // fragments are created.
        LocalHelper.languageCode = LocalHelper.getLanguage(this);
        mCommonUtils = new CommonUtils(this);
        Log.e("print Data", "" + mCommonUtils.isSession());
        Log.e("notification_onclick", "id---4");
        setUpMenu();
        // Adds HomeFragment only on a fresh start; after recreation, for example after a language
        // change, the fragment manager restores the previous fragment itself.
        if (savedInstanceState == null) {

            new HomeFragment();
            changeFragment(new HomeFragment());
        }
        // Runs after setUpMenu because getData may call changeFragment, which uses resideMenu.
        getparm();
        register();
    }

    /**
     * Builds the left menu, finds its items, sets report visibility from user type and subscriber,
     * and routes every item's clicks to onClick.
     */
    private void setUpMenu() {
        resideMenu = new ResideMenu(this, R.layout.view_menu_left, -1);
        resideMenu.setBackground(R.color.colorPrimary);

        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(menuListener);
        resideMenu.setScaleValue(0.5f);
        View view = resideMenu.getLeftMenuView();

        itemHome = (RelativeLayout) view.findViewById(R.id.home);
        itemUpdateLocation = (RelativeLayout) view.findViewById(R.id.update_location);
        itemChangeLanguage = (RelativeLayout) view.findViewById(R.id.change_language);
        itemTutorials = (RelativeLayout) view.findViewById(R.id.play_intro);
        itemProfile = (RelativeLayout) view.findViewById(R.id.profile);
        itemReport = (RelativeLayout) view.findViewById(R.id.report);
        itemReportExpand = (RelativeLayout) view.findViewById(R.id.reportExpand);
        report_issue = (RelativeLayout) view.findViewById(R.id.report_issue);
        itemClockReportLayout = (LinearLayout) view.findViewById(R.id.clockReportLayout);
        itemPropertyReportLayout = (LinearLayout) view.findViewById(R.id.propertyReportLayout);

        // Example: type 1 with subscriber 1 gives isShowClock false with reports shown; type 3
        // with subscriber 0 takes the else branch, then the next check hides both report items and
        // keeps isShowClock true.
        if (mCommonUtils.getUserType() == 1 && mCommonUtils.getSubcriber() == 1) {
            itemReport.setVisibility(View.VISIBLE);
            itemReportExpand.setVisibility(View.VISIBLE);
            isShowClock = false;
        }
        else
        {
            itemReport.setVisibility(View.VISIBLE);
            itemReportExpand.setVisibility(View.VISIBLE);
            isShowClock = true;
        }

        if (mCommonUtils.getUserType() == 3 && mCommonUtils.getSubcriber() == 0)
        {
            isShowClock = true;
            itemReport.setVisibility(View.GONE);
            itemReportExpand.setVisibility(View.GONE);
        }

        itemLogOut = (RelativeLayout) view.findViewById(R.id.logout);


        itemHome.setOnClickListener(this);
        itemProfile.setOnClickListener(this);
        itemUpdateLocation.setOnClickListener(this);
        itemTutorials.setOnClickListener(this);
        itemLogOut.setOnClickListener(this);
        itemReport.setOnClickListener(this);
        report_issue.setOnClickListener(this);
        itemUpdateLocation.setOnClickListener(this);
        itemChangeLanguage.setOnClickListener(this);
        itemClockReportLayout.setOnClickListener(this);
        itemPropertyReportLayout.setOnClickListener(this);

        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);

    }

    /**
     * Every touch on the activity passes through resideMenu, and its return value is what the
     * activity reports.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return resideMenu.dispatchTouchEvent(ev);
    }

    /**
     * Any extras at all trigger getData with OnClick true; if the jsonObject extra is absent,
     * parsing throws and getData catches it.
     */
    public void getparm() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            getData(getIntent(), true);
        }
    }

    /**
     * Parses the jsonObject extra and acts on notificationType by user type and subscriber: type 2
     * shows the not-ready dialog for user type 1 or 3 with subscriber 0, and type 4 opens
     * ReportFragment for user type 1 with either subscriber value, but only when OnClick is true.
     * Example: a broadcast with type 4 for user type 1, subscriber 1 arrives with OnClick false
     * and changes nothing. Other combinations are ignored, and any exception is printed and
     * swallowed.
     */
    public void getData(Intent mintent, boolean OnClick) {
        try {
            JSONObject object = new JSONObject(mintent.getStringExtra("jsonObject"));

            String notificationType = object.optString("notificationType");
            String message = object.optString("message");

            if (mCommonUtils.getUserType() == 1 && mCommonUtils.getSubcriber() == 0) {
                if (notificationType.equals("2")) {
                    mCommonUtils.setAppearNotReadyDialog(this, true, message);
                } else if (notificationType.equals("4")) {
                    if (OnClick) {
                        fragment = "report";
                        changeFragment(new ReportFragment());
                    }
                }
            } else if (mCommonUtils.getUserType() == 3 && mCommonUtils.getSubcriber() == 0) {
                if (notificationType.equals("2")) {
                    mCommonUtils.setAppearNotReadyDialog(this, true, message);
                }
            } else if (mCommonUtils.getUserType() == 1 && mCommonUtils.getSubcriber() == 1) {
                if (notificationType.equals("4")) {
                    if (OnClick) {
                        fragment = "report";
                        changeFragment(new ReportFragment());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters inside a try so a failed unregister cannot stop super.onDestroy from running.
     */
    @Override
    public void onDestroy() {
        try {
            if (broadcastReceiver != null)
                unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    private final ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
            //nothing to do
        }

        @Override
        public void closeMenu() {
            //nothing to do
        }
    };

    /**
     * Feeds broadcasts on this action to getData with OnClick false, so a notification arriving
     * while the activity is alive can show the not-ready dialog but never switches fragments;
     * RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
     */
    public void register() {
        IntentFilter filter = new IntentFilter("Vinay");
        filter.addAction("Vinay");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent mintent) {
                mintent.getStringExtra("notification_id");
                getData(mintent, false);
            }
        };
        registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Expects id to be a decimal integer string; Integer.parseInt throws NumberFormatException
     * otherwise, including for null.
     */
    public void removeNotification(String id) {
        MyFirebaseMessagingService.clearNotification(this, Integer.parseInt(id));

    }

    /**
     * Compares the clicked view by identity with each menu item; most branches set fragment, swap
     * the hosted fragment and close the menu, while the property report item starts
     * ServicePropertyActivity instead.
     */
    @Override
    public void onClick(View view) {

        if (view == itemHome) {
            fragment = "home";
            changeFragment(new HomeFragment());
            resideMenu.closeMenu();
        } else if (view == itemProfile) {
            fragment = "profile";
            changeFragment(new ProfileFragment());
            resideMenu.closeMenu();
        } else if (view == itemUpdateLocation) {
            fragment = "update location";
            changeFragment(new LocationFragment());
            resideMenu.closeMenu();
        } else if (view == itemReport) {
            // the report menu only expands its sub-items
        }
        else if (view == report_issue) {
            fragment = "Report Issue";
            changeFragment(new ReportIssueFragment());
            resideMenu.closeMenu();
        }
        else if (view == itemClockReportLayout) {
            fragment = "report";
            changeFragment(new ReportFragment());
            resideMenu.closeMenu();
        }else if (view == itemPropertyReportLayout) {
            resideMenu.closeMenu();
            startActivity(new Intent(context, ServicePropertyActivity.class));
        } else if (view == itemTutorials) {
            fragment = "tutorials";
            changeFragment(new TutorialFragment());
            resideMenu.closeMenu();
        } else if (view == itemUpdateLocation) {
            fragment = "updatelocation";
            changeFragment(new LocationFragment());
            resideMenu.closeMenu();
        }
        else if (view == itemChangeLanguage) {

            resideMenu.closeMenu();
            // Passes the name of the language the user would switch to: a current language of en
            // offers spanish, anything else offers inglés.
            setChangeLanguageDialog(LocalHelper.getLanguage(this).equals("en") ? "spanish" : "inglés");
        } else if (view == itemLogOut) {
            // Shows a confirmation; logout happens only on the positive button.
            CommonUtils commonUtils = new CommonUtils(this);
            commonUtils.showMessage(getResources().getString(R.string.are_you_sure_you_want_to_logout), "Ok", true, this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked

                            commonUtils.logout();
                            Intent intent = new Intent(DashboardNew.this, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the
                            // login screen cannot return here after logout.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            dialog.dismiss();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            });
            resideMenu.closeMenu();
        }
    }

    /**
     * message is formatted into the confirmation string; on confirm the language is switched and
     * recreate rebuilds the activity, running attachBaseContext and onCreate again with the new
     * setting.
     */
    private void setChangeLanguageDialog(String message) {

        CommonUtils commonUtils = new CommonUtils(this);
        commonUtils.showMessage(getResources().getString(R.string.do_you_want_to_change_language, message), "Ok", true, this, (dialog, which) -> {

            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:

                    LocalHelper.changeLanguage(this);
                    resideMenu.closeMenu();
                    dialog.dismiss();
                    recreate();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        });
    }

    /**
     * Replaces whatever sits in main_fragment under the fixed tag fragment, so a lookup by that
     * tag finds the fragment placed here most recently; commit is asynchronous, so the new
     * fragment is not yet attached when this returns.
     */
    private void changeFragment(Fragment targetFragment) {
        resideMenu.clearIgnoredViewList();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_fragment, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    private void storeNoteReasonsIndatabase() {
    }

    public ResideMenu getResideMenu() {
        return resideMenu;
    }

    /**
     * Forwards each result to every attached fragment, then to a separately created CommonUtils
     * rather than the mCommonUtils field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }

        CommonUtils commonUtils = new CommonUtils();
        commonUtils.activityResult(requestCode, resultCode, intent);
    }

    /**
     * Request 105 goes on to taking a picture and 106 to choosing one, each only when both results
     * are granted; index 0 is read as storage and index 1 as camera, so the request must list the
     * permissions in that order.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 105) {

            if (grantResults.length > 0) {
                boolean camera = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (camera && storage) {
                    mCommonUtils.dispatchTakePictureIntent();
                }
            }
        } else if (requestCode == 106) {
            if (grantResults.length > 0) {
                boolean camera = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (camera && storage) {
                    mCommonUtils.dispatchChoosePictureIntent();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRequestLocation();
        // Schedules work only when no TRASHSCAN-tagged work is running or enqueued, so repeated
        // resumes do not add duplicates. The check waits on WorkManager, so it runs off the main
        // thread.
        AsyncTask.execute(() -> {
            if (!isWorkScheduled()) {
                AppConfig.getAppConfigInstance().setupAndStartWorkManager();

            }
        });


    }

    /**
     * Blocks on the WorkManager future, so it must run off the main thread, as onResume does. The
     * non-short-circuit OR keeps running true once any entry has matched: states SUCCEEDED then
     * ENQUEUED give false, then true. If get throws, the loop never runs and the method returns
     * false.
     */
    private boolean isWorkScheduled() {
        ListenableFuture<List<WorkInfo>> statuses = WorkManager.getInstance().
                getWorkInfosByTag("TRASHSCAN");
        boolean running = false;
        try {
            List<WorkInfo> workInfoList = statuses.get();
            for (WorkInfo workInfo : workInfoList) {
                running = running
                        | workInfo.getState() == WorkInfo.State.RUNNING
                        | workInfo.getState() == WorkInfo.State.ENQUEUED;
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return running;
    }

    /**
     * Creates a LocationService with this activity and keeps no reference to it.
     */
    void onRequestLocation() {
        new LocationService(this);
    }

    /**
     * Wraps the base context through LocalHelper.onAttach before the activity uses it, so
     * resources load through the returned context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocalHelper.onAttach(base));
    }
}
