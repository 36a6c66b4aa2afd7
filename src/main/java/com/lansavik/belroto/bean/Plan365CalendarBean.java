package com.lansavik.belroto.bean;

/**
 * One day of the 365 plan calendar: both partners' mission states.
 */
public class Plan365CalendarBean {
    private String date;
    private boolean mission_status;
    private boolean user_a_mission_status;
    private boolean user_b_mission_status;
    private boolean user_a_mission_a_status;
    private boolean user_a_mission_b_status;
    private boolean user_b_mission_a_status;
    private boolean user_b_mission_b_status;
    private String user_a_mission_b_desc;
    private String user_b_mission_b_desc;
    private int user_a_sex;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getMission_status() {
        return mission_status;
    }

    public void setMission_status(boolean mission_status) {
        this.mission_status = mission_status;
    }

    public boolean getUser_a_mission_status() {
        return user_a_mission_status;
    }

    public void setUser_a_mission_status(boolean user_a_mission_status) {
        this.user_a_mission_status = user_a_mission_status;
    }

    public boolean getUser_b_mission_status() {
        return user_b_mission_status;
    }

    public void setUser_b_mission_status(boolean user_b_mission_status) {
        this.user_b_mission_status = user_b_mission_status;
    }

    public boolean getUser_a_mission_a_status() {
        return user_a_mission_a_status;
    }

    public void setUser_a_mission_a_status(boolean user_a_mission_a_status) {
        this.user_a_mission_a_status = user_a_mission_a_status;
    }

    public boolean getUser_a_mission_b_status() {
        return user_a_mission_b_status;
    }

    public void setUser_a_mission_b_status(boolean user_a_mission_b_status) {
        this.user_a_mission_b_status = user_a_mission_b_status;
    }

    public boolean getUser_b_mission_a_status() {
        return user_b_mission_a_status;
    }

    public void setUser_b_mission_a_status(boolean user_b_mission_a_status) {
        this.user_b_mission_a_status = user_b_mission_a_status;
    }

    public boolean getUser_b_mission_b_status() {
        return user_b_mission_b_status;
    }

    public void setUser_b_mission_b_status(boolean user_b_mission_b_status) {
        this.user_b_mission_b_status = user_b_mission_b_status;
    }

    public String getUser_a_mission_b_desc() {
        return user_a_mission_b_desc;
    }

    public void setUser_a_mission_b_desc(String user_a_mission_b_desc) {
        this.user_a_mission_b_desc = user_a_mission_b_desc;
    }

    public String getUser_b_mission_b_desc() {
        return user_b_mission_b_desc;
    }

    public void setUser_b_mission_b_desc(String user_b_mission_b_desc) {
        this.user_b_mission_b_desc = user_b_mission_b_desc;
    }

    public int getUser_a_sex() {
        return user_a_sex;
    }

    public void setUser_a_sex(int user_a_sex) {
        this.user_a_sex = user_a_sex;
    }

    public boolean isUserABoy() {
        return user_a_sex == 1;
    }

}
