package com.lansavik.belroto.bean;

/**
 * A question in a person's question list.
 */
public class PersonQuestionBean {
    private int id;
    private String user_id;
    private QAUserInfo user_info;
    private String question;
    private java.util.List<String> images;
    private java.util.List<ImageExtra> image_objects;
    private int reward;
    private int answer_num;
    private int thumb_num;
    private int audit_level;
    private long create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public QAUserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(QAUserInfo user_info) {
        this.user_info = user_info;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public java.util.List<String> getImages() {
        return images;
    }

    public void setImages(java.util.List<String> images) {
        this.images = images;
    }

    public java.util.List<ImageExtra> getImage_objects() {
        return image_objects;
    }

    public void setImage_objects(java.util.List<ImageExtra> image_objects) {
        this.image_objects = image_objects;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public int getThumb_num() {
        return thumb_num;
    }

    public void setThumb_num(int thumb_num) {
        this.thumb_num = thumb_num;
    }

    public int getAudit_level() {
        return audit_level;
    }

    public void setAudit_level(int audit_level) {
        this.audit_level = audit_level;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public boolean is_thumbed;

    public boolean is_thumbed() {
        return is_thumbed;
    }

    public void set_thumbed(boolean thumbed) {
        this.is_thumbed = thumbed;
    }

}
