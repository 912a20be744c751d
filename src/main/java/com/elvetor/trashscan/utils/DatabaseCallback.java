/*
 * Single-method callback that receives a result of type T.
 */
package com.elvetor.trashscan.utils;

public interface DatabaseCallback<T> {
    void onResponse(T list);
}
