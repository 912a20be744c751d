/*
 * Gson target for a note-list reply. An outer status and message wrap a Data object that holds the
 * server's own response code, message and list of ListData entries. Callers read getStatus first,
 * then getData for the inner code and the notes; the outer message has no getter.
 */
package com.elvetor.trashscan.ui.addnote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getNoteByUnit: the notes of one unit that are not archived.
 */
public class NoteListResponse {

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("responseCode")
        @Expose
        private int responseCode;

        @SerializedName("responseMsg")
        @Expose
        private String responseMsg;

        /**
         * Null when the reply has no note key, since Gson leaves fields missing from the JSON at
         * their defaults.
         */
        @SerializedName("note")
        @Expose
        private List<ListData> note;

        public int getResponseCode() {
            return responseCode;
        }

        public String getResponseMsg() {
            return responseMsg;
        }

        public List<ListData> getNote() {
            return note;
        }
    }
}
