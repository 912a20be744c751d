/*
 * Job for BackgroundTask; runQuery runs off the main thread, and onResponse is optional.
 */
package com.elvetor.trashscan.utils;

public interface BackgroundCallback<T> {

    T runQuery();

    default void onResponse(T list) {
    }

}
