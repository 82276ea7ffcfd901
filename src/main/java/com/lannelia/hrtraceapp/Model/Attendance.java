/*
 * Holds one attendance record for a user: identity, check-in and check-out times, date and worked
 * hours kept as strings, plus several integer status values and a date-match boolean. It has no
 * logic beyond the constructor and plain getters and setters, so any parsing or meaning of the
 * stored values lives with its callers.
 */
package com.lannelia.hrtraceapp.Model;

public class Attendance {

    private int user_id;
    private String name;
    private String checkIn;
    private String checkOut;
    private String date;

    /**
     * Status values such as this one are ints rather than booleans; the class stores whatever
     * number it is given without checking a range.
     */
    private int isLate;;

    /**
     * The only boolean state; its accessors are isDateMatched and setDateMatched, without the Is
     * prefix the int accessors use.
     */
    private boolean isDateMatched;
    private String workingHours;

    private int isHoliday;

    private int isOnLeave;

    private int isAbsent;


    /**
     * Parameter order differs from field order: workingHours comes sixth, before the four int
     * values, and isDateMatched is last, so positional calls must follow this list exactly.
     */
    public Attendance(int user_id,String name, String checkIn, String checkOut, String date,String workingHours,int isLate,int isHoliday,int isOnLeave,int isAbsent,boolean isDateMatched) {
        this.user_id = user_id;
        this.name = name;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.date = date;
        this.workingHours = workingHours;
        this.isLate = isLate;
        this.isHoliday = isHoliday;
        this.isOnLeave = isOnLeave;
        this.isAbsent = isAbsent;
        this.isDateMatched = isDateMatched;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


    public int getIsLate() {
        return isLate;
    }

    public void setIsLate(int isLate) {
        this.isLate = isLate;
    }

    public boolean isDateMatched() {
        return isDateMatched;
    }

    public void setDateMatched(boolean dateMatched) {
        isDateMatched = dateMatched;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
    }

    public int getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(int isHoliday) {
        this.isHoliday = isHoliday;
    }

    public int getIsOnLeave() {
        return isOnLeave;
    }

    public void setIsOnLeave(int isOnLeave) {
        this.isOnLeave = isOnLeave;
    }

    public int getIsAbsent() {
        return isAbsent;
    }

    public void setIsAbsent(int isAbsent) {
        this.isAbsent = isAbsent;
    }
}
