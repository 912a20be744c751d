/*
 * Declares a single callback that asks an implementer to refresh its model.
 */
package com.elvetor.trashscan.utils;

public interface ServiceEvent {
    void updateModel();
}
