/*
 * Holds one parsed announcement; every field is set only in the constructor, and the class offers
 * getters alone.
 */
package com.lannelia.hrtraceapp.Model;

import java.util.ArrayList;

/**
 * One announcement as listed by the server: the announcement text is its description and the date
 * its created_at ("yyyy-MM-dd HH:mm:ss"); attachments holds the file URLs.
 */
public class Announcement {

    private String id;
    private int user_id;
    private String name;
    private String announcement;
    private String type;
    private String date;
    /**
     * The list is stored and returned by reference, so a caller that edits the returned list edits
     * this object.
     */
    private ArrayList<String> attachments;
    /**
     * Kept as an int, not a boolean; getIsEdited returns it unchanged.
     */
    private int isEdited;
    /**
     * Not derived here: whoever builds the object works it out and passes it in.
     */
    private boolean isDateMatched;

    public Announcement(String id, int user_id, String name, String announcement, String type, String date, ArrayList<String> attachments, int isEdited, boolean isDateMatched) {
        this.id = id;
        this.user_id = user_id;
        this.name = name;
        this.announcement = announcement;
        this.type = type;
        this.date = date;
        this.attachments = attachments;
        this.isEdited = isEdited;
        this.isDateMatched = isDateMatched;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<String> getAttachments() {
        return attachments;
    }

    public int getIsEdited() {
        return isEdited;
    }

    public boolean isDateMatched() {
        return isDateMatched;
    }
}
