package com.lansavik.belroto.bean;

/**
 * One day of the sign-in calendar.
 */
public class CheckBean {
    private int id;
    private String check_name;
    private String check_icon;
    private String select_icon;
    private String reward_name;
    private int reward_type;
    private int reward_real_num;
    private int check_type;
    private int gold_sub;
    private String ad_code;
    private int begtime;
    private int endtime;
    private boolean is_check;
    private int repositoryId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCheck_name() {
        return check_name;
    }

    public void setCheck_name(String check_name) {
        this.check_name = check_name;
    }

    public String getCheck_icon() {
        return check_icon;
    }

    public void setCheck_icon(String check_icon) {
        this.check_icon = check_icon;
    }

    public String getSelect_icon() {
        return select_icon;
    }

    public void setSelect_icon(String select_icon) {
        this.select_icon = select_icon;
    }

    public String getReward_name() {
        return reward_name;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public int getReward_real_num() {
        return reward_real_num;
    }

    public void setReward_real_num(int reward_real_num) {
        this.reward_real_num = reward_real_num;
    }

    public int getCheck_type() {
        return check_type;
    }

    public void setCheck_type(int check_type) {
        this.check_type = check_type;
    }

    public int getGold_sub() {
        return gold_sub;
    }

    public void setGold_sub(int gold_sub) {
        this.gold_sub = gold_sub;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public int getBegtime() {
        return begtime;
    }

    public void setBegtime(int begtime) {
        this.begtime = begtime;
    }

    public int getEndtime() {
        return endtime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public boolean getIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public int getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(int repositoryId) {
        this.repositoryId = repositoryId;
    }

    /** Set on the copy that stands for today in the sign-in list. */
    public boolean currentCheck;

    public boolean isCurrentCheck() {
        return currentCheck;
    }

    public CheckBean copy() {
        CheckBean copy = new CheckBean();
        copy.id = id;
        copy.check_name = check_name;
        copy.check_icon = check_icon;
        copy.select_icon = select_icon;
        copy.reward_name = reward_name;
        copy.reward_type = reward_type;
        copy.reward_real_num = reward_real_num;
        copy.check_type = check_type;
        copy.gold_sub = gold_sub;
        copy.ad_code = ad_code;
        copy.begtime = begtime;
        copy.endtime = endtime;
        copy.is_check = is_check;
        copy.repositoryId = repositoryId;
        copy.currentCheck = currentCheck;
        return copy;
    }

}
