package com.lansavik.belroto.bean;

/**
 * A love-list event as the list and the chat message carry it.
 */
public class Event {
    private int id;
    private int pair_id;
    private String title;
    private String content;
    private String complete_img;
    private long complete_time;
    private String address_code;
    private String address_province;
    private String address_district;
    private int is_lunar;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPair_id() {
        return pair_id;
    }

    public void setPair_id(int pair_id) {
        this.pair_id = pair_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComplete_img() {
        return complete_img;
    }

    public void setComplete_img(String complete_img) {
        this.complete_img = complete_img;
    }

    public long getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(long complete_time) {
        this.complete_time = complete_time;
    }

    public String getAddress_code() {
        return address_code;
    }

    public void setAddress_code(String address_code) {
        this.address_code = address_code;
    }

    public String getAddress_province() {
        return address_province;
    }

    public void setAddress_province(String address_province) {
        this.address_province = address_province;
    }

    public String getAddress_district() {
        return address_district;
    }

    public void setAddress_district(String address_district) {
        this.address_district = address_district;
    }

    public int getIs_lunar() {
        return is_lunar;
    }

    public void setIs_lunar(int is_lunar) {
        this.is_lunar = is_lunar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
