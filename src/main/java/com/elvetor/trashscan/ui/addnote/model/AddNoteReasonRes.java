/*
 * Gson holder for the note-reason reply. It is an envelope whose Data holds the result code, the
 * message and a list of Reason entries, each an id paired with its text.
 */
package com.elvetor.trashscan.ui.addnote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of noteReason: the note reasons ("subject" is the text that notes show as
 * get_note_subject.subject).
 */
public class AddNoteReasonRes {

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
         * Null when the key is absent from the JSON, so it needs a null check before the reasons
         * are listed.
         */
        @SerializedName("reason")
        @Expose
        private List<Reason> reason;

        public String getResponsemsg() {
            return responseMsg;
        }

        public List<Reason> getReason() {
            return reason;
        }
    }

    public static class Reason {

        /**
         * Reason id as an int; AddNoteRequest takes the reason as a string, so the id is converted
         * before it is set.
         */
        @SerializedName("id")
        @Expose
        private int id;

        /**
         * The JSON key subject is read into the field value, which getValue returns.
         */
        @SerializedName("subject")
        @Expose
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
