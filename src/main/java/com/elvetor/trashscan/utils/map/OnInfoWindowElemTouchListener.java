package com.elvetor.trashscan.utils.map;

import android.view.View;

/**
 * Touch listener for a view inside a marker's info window. DailyWorkPlanAdminMapFragment keeps a
 * field of this type, which nothing sets: the info window's taps go to the map's own
 * OnInfoWindowClickListener instead.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {
}
