/*
 * Gson model of the violation list reply: an outer status and message wrap a Data object whose
 * records list holds one Records per violation. Each record nests its building, unit, reason,
 * action, reporting user, property with its state, and image list. Each of these is a small static
 * class filled from the JSON key named in its annotations. Most nested types expose only a few
 * getters, and their other fields receive JSON values that nothing in this file reads. Records
 * also builds display strings: a reformatted creation time and a label joining building and unit.
 */
package com.elvetor.trashscan.ui.active.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ViolationListResponse {

    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Payload block: responseCode and responseMsg form a second, inner result next to the outer
     * status. totalNoOfRecords and currentPage describe paging, but only records and the two
     * response fields have getters.
     */
    public static class Data {
        @Expose
        @SerializedName("responseCode")
        private int responsecode;
        @Expose
        @SerializedName("responseMsg")
        private String responsemsg;
        @Expose
        @SerializedName("total_no_of_records")
        private int totalNoOfRecords;
        @Expose
        @SerializedName("current_page")
        private int currentPage;
        @Expose
        @SerializedName("records")
        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }


        public int getResponsecode() {
            return responsecode;
        }

        public String getResponsemsg() {
            return responsemsg;
        }

    }

    /**
     * One violation entry; each get_ prefixed key holds a nested object rather than a plain value.
     */
    public static class Records {

        @Expose
        @SerializedName("special_note")
        private String specialNote;
        @Expose
        @SerializedName("images")
        private List<Images> images;
        @Expose
        @SerializedName("get_building")
        private BuildingName buildingName;
        @Expose
        @SerializedName("get_reason")
        private Reason reason;
        @Expose
        @SerializedName("create_at")
        private String createAt;
        @Expose
        @SerializedName("get_action")
        private Action action;
        @Expose
        @SerializedName("get_unit_number")
        private UnitDetail unitDetail;
        @Expose
        @SerializedName("get_user")
        private Users user;
        @Expose
        @SerializedName("get_property")
        private PropertyOb propertyOb;


        /**
         * createAt is read as yyyy-MM-dd HH:mm:ss; any other form is returned as it is. A time part
         * of 14:05:00 comes out as 02:05 PM after the date part and a comma. Both formats use the
         * default locale and time zone, so parsing and formatting apply no zone shift.
         */
        public String getCreateAt() {
            // Formatters are made on each call because SimpleDateFormat is not thread-safe, so
            // sharing one instance would need locking.
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy, hh:mm aa");
            Date date = null;
            try {
                // Parsing is lenient by default, so an out-of-range field such as month 13 rolls
                // into the next year instead of failing. Text after the seconds field is ignored.
                date = originalFormat.parse(createAt);
            } catch (ParseException e) {
                e.printStackTrace();
                // Another form is shown as the server sent it.
                return createAt;
            }
            // MM/dd/yyyy puts the month first, and hh with aa gives a 12-hour clock.
            return targetFormat.format(date);
        }

        public String getSpecialNote() {
            return specialNote;
        }

        public List<Images> getImages() {
            return images;
        }

        public Reason getReason() {
            return reason;
        }

        public Action getAction() {
            return action;
        }

        public UnitDetail getUnitDetail() {
            return unitDetail;
        }

        public BuildingName getBuildingName() {
            return buildingName;
        }

        public Users getUser() {
            return user;
        }

        public PropertyOb getPropertyOb() {
            return propertyOb;
        }

        public String getPropertyDetail()
        {
            // Joins building name and unit number with " - ", so Tower A and unit 12 give "Tower A
            // - 12". A null name or unit number prints as the text null.
            return buildingName.getBuildingName()+" - "+unitDetail.getUnit_number();
        }
    }

    public static class PropertyOb {
        @Expose
        @SerializedName("get_state")
        private State state;
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("zip")
        private String zip;
        @Expose
        @SerializedName("city")
        private String city;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("id")
        private int id;

        public String getAddress()
        {
            // Joins name, address, city, state name and zip with single spaces, so Elm Court, 12
            // Oak St, Springfield, Ohio, 45500 gives "Elm Court 12 Oak St Springfield Ohio 45500".
            // It reads state.name directly because nested classes of one outer class can reach
            // each other's private fields.
            return name+" "+address+" "+city+" "+state.name+" "+zip;
        }
    }

    /**
     * Filled from get_state inside PropertyOb; only name is read, by PropertyOb.getAddress.
     */
    public static class State {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("id")
        private int id;
    }

    public static class Action {
        @Expose
        @SerializedName("id")
        private int id;
        @Expose
        @SerializedName("action")
        private String action;

        /**
         * Returns the action text, not the id.
         */
        public String getValue() {
            return action;
        }

    }

    public static class BuildingName {
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("building_name")
        private String buildingName;
        @Expose
        @SerializedName("property_id")
        private int propertyId;
        @Expose
        @SerializedName("id")
        private int id;

        public String getBuildingName() {
            return buildingName;
        }
    }

    /**
     * The value field comes from the JSON key reason; this is the only nested type here with
     * setters as well as getters.
     */
    public static class Reason {
        @Expose
        @SerializedName("id")
        private int id;
        @Expose
        @SerializedName("reason")
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Java field names match the snake_case keys. Only unit_number has a getter, which
     * getPropertyDetail uses.
     */
    public static class UnitDetail {
        @Expose
        @SerializedName("property_id")
        private int property_id;
        @Expose
        @SerializedName("address2")
        private String address2;
        @Expose
        @SerializedName("address1")
        private String address1;
        @Expose
        @SerializedName("unit_number")
        private String unit_number;
        @Expose
        @SerializedName("building_id")
        private int building_id;
        @Expose
        @SerializedName("barcode_id")
        private String barcode_id;
        @Expose
        @SerializedName("id")
        private int id;

        public String getUnit_number() {
            return unit_number;
        }
    }

    /**
     * Reporting user's details; the fields have no accessors in this file.
     */
    public static class Users {
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("lastname")
        private String lastname;
        @Expose
        @SerializedName("firstname")
        private String firstname;
        @Expose
        @SerializedName("mobile")
        private String mobile;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("id")
        private int id;
    }

    public static class Images {

        @Expose
        @SerializedName("filename")
        private String filename;

        @Expose
        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }

        /**
         * Returns the filename field exactly as sent, and no base URL is added here.
         */
        public String getFileUrl() {
            return filename;
        }
    }
}
