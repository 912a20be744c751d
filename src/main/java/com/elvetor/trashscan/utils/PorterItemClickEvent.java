package com.elvetor.trashscan.utils;

import com.elvetor.trashscan.ui.serviceReport.model.GetPropertyDetailResponse;

/**
 * Tap on a porter's action icon in PorterAdapter; summary is the name shown on the row.
 */
public interface PorterItemClickEvent {
    void showAction(GetPropertyDetailResponse.Porter porter, String summary);
}
