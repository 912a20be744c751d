/*
 * Kinds of transaction log; a log's stored module number indexes these constants.
 */
package com.elvetor.trashscan.utils;

public enum TransactionModuleEnum {
    VOILATION,
    NOTE,
    PICKUP
}
