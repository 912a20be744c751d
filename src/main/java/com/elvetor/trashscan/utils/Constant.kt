/*
 * Collects shared constant values: request codes, HTTP status codes, intent extra keys, file types
 * and header strings. They are plain vals in a companion object rather than const, so Java callers
 * read them through Constant.Companion getters.
 */
package com.elvetor.trashscan.utils

class Constant {
    companion object {
        /**
         * These four request codes differ from each other, so results for camera and gallery
         * requests can be told apart.
         */
        val REQUEST_CODE_CAMERA = 205
        val REQUEST_CODE_GALLERY = 206
        val REQUEST_IMAGE_CAPTURE = 12211
        val PICK_IMAGE = 12222

        /**
         * Status codes to compare against response codes.
         */
        val SUCCESS_CODE = 200
        val TOKEN_EXPIRED_CODE = 405

        val KEY_INTENT_PROPERTY_NAME = "propertyName"
        val KEY_INTENT_PROPERTY_ID = "propertyId"
        val KEY_INTENT_UNIT = "unit"
        val KEY_PENDING_TASKS_COUNT = "pendingTasksCount"
        val KEY_TOTAL_TASK_COUNT = "totalTaskCount"

        /**
         * Numeric marker value for the multiple-unit case.
         */
        val MULTIPLE_UNIT = 0

        val KEY_INTENT_ADDRESS_ONE = "addressOne"
        val KEY_INTENT_ADDRESS_TWO = "addressTwo"
        val KEY_INTENT_BARCODE_ID = "barcodeId"

        val MANDATORY = "madatory"

        val BEARER = "Bearer"
        val APPLICATION_JSON = "application/json"
        val PERMISSION_DENY = "Permission Deny"

        val IMAGE_TYPE_JPG = "jpg"
        val IMAGE_TYPE_PNG = "png"
        val TYPE_FILE = "file"

        val KEY_INTENT_TASK = "task"
        val KEY_INTENT_CHECKPOINT = "checkpoint"
        val KEY_TASK_ID = "taskId"

        val KEY_INTENT_CHECKPOINT_LIST = "checkpoint_list"

        val KEY_INTENT_NAME = "name"

        /**
         * Unlike the other keys, this one contains spaces; a sender and a receiver must use this
         * exact string.
         */
        val KEY_IS_FOR_PENDING = "is for pending"
    }
}
