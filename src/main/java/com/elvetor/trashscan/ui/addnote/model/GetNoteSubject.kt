/*
 * Gson model of a note's subject, holding its numeric id and text.
 */
package com.elvetor.trashscan.ui.addnote.model

import com.google.gson.annotations.SerializedName

data class GetNoteSubject(
    @SerializedName("id")
    val id: Int,
    @SerializedName("subject")
    val subject: String
)
