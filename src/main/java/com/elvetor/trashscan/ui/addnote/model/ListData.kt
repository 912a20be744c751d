/*
 * Gson model of one note record, which maps the snake_case JSON keys to camelCase properties. The
 * list adapter reads the nested subject and user, and it compares userId with the logged-in id to
 * choose between createdAt and updatedAt. It expects both timestamps as "yyyy-MM-dd HH:mm:ss"
 * text. Gson fills fields reflectively, so properties typed non-null can still be null when the
 * JSON omits them.
 */
package com.elvetor.trashscan.ui.addnote.model

import com.google.gson.annotations.SerializedName

data class ListData(
    @SerializedName("activityLogId")
    val activityLogId: Int,
    @SerializedName("address1")
    val address1: String,
    @SerializedName("address2")
    val address2: String,
    @SerializedName("barcode_id")
    val barcodeId: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("deleted_at")
    val deletedAt: Any,
    @SerializedName("description")
    val description: String,
    @SerializedName("get_note_subject")
    val getNoteSubject: GetNoteSubject,
    @SerializedName("get_user")
    val getUser: GetUser,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image_name")
    val imageName: String,
    @SerializedName("lat")
    val lat: String,
    @SerializedName("long")
    val long: String,
    @SerializedName("mobile_uniqe_id")
    val mobileUniqeId: String,
    @SerializedName("reason")
    val reason: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("unit_number")
    val unit: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("user_id")
    val userId: Int
)
