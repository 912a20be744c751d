/*
 * Callback receiving a ShowList list together with one ShowList item.
 */
package com.elvetor.trashscan.ui.showdialog;

import com.elvetor.trashscan.ui.dailyworkplan.model.ShowList;

import java.util.ArrayList;

public interface CustomDialogInterface {
    void displayList(ArrayList<ShowList> list, ShowList showList);
}
