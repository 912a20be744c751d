/*
 * Gson model of a note's author, whose first and last names the adapter joins with a space.
 */
package com.elvetor.trashscan.ui.addnote.model

import com.google.gson.annotations.SerializedName

data class GetUser(
    @SerializedName("firstname")
    val firstname: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("lastname")
    val lastname: String,
    @SerializedName("title")
    val title: String
)
