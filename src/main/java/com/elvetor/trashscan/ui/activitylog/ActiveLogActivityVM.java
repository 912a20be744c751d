/*
 * View model bound to ActiveLogActivity; it passes the activity to the ActivityViewModel base and
 * holds no state of its own.
 */
package com.elvetor.trashscan.ui.activitylog;

import com.stfalcon.androidmvvmhelper.mvvm.activities.ActivityViewModel;

public class ActiveLogActivityVM extends ActivityViewModel<ActiveLogActivity> {

    /*
     * Constructor for ActiveLogActivityVM
     * */
    public ActiveLogActivityVM(ActiveLogActivity context) {
        super(context);
    }
}
