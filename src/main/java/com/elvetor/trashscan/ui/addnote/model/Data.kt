/*
 * Gson model of a response's numeric code and message text.
 */
package com.elvetor.trashscan.ui.addnote.model

import com.google.gson.annotations.SerializedName

data class Data(

    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseMsg")
    val responseMsg: String
)
