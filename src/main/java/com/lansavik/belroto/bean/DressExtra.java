package com.lansavik.belroto.bean;

/**
 * Extra state of a dressed item: pet or coser status, background, photo frame cut and rotation, coin pig times.
 */
public class DressExtra {
    private Integer status;
    private String backgroundImg;
    private java.util.List<DressCoserApplyBean> coser_apply;
    private Float x;
    private Integer rate;
    private String imgCartoonCut;
    private Long now;
    private Long lastPigTime;
    private Long nextPigTime;
    private Long speedStart;
    private Long speedEnd;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public java.util.List<DressCoserApplyBean> getCoser_apply() {
        return coser_apply;
    }

    public void setCoser_apply(java.util.List<DressCoserApplyBean> coser_apply) {
        this.coser_apply = coser_apply;
    }

    public Float getX() {
        return x;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public String getImgCartoonCut() {
        return imgCartoonCut;
    }

    public void setImgCartoonCut(String imgCartoonCut) {
        this.imgCartoonCut = imgCartoonCut;
    }

    public Long getNow() {
        return now;
    }

    public void setNow(Long now) {
        this.now = now;
    }

    public Long getLastPigTime() {
        return lastPigTime;
    }

    public void setLastPigTime(Long lastPigTime) {
        this.lastPigTime = lastPigTime;
    }

    public Long getNextPigTime() {
        return nextPigTime;
    }

    public void setNextPigTime(Long nextPigTime) {
        this.nextPigTime = nextPigTime;
    }

    public Long getSpeedStart() {
        return speedStart;
    }

    public void setSpeedStart(Long speedStart) {
        this.speedStart = speedStart;
    }

    public Long getSpeedEnd() {
        return speedEnd;
    }

    public void setSpeedEnd(Long speedEnd) {
        this.speedEnd = speedEnd;
    }

    private boolean is_self;

    public boolean is_self() {
        return is_self;
    }

    public void set_self(boolean self) {
        this.is_self = self;
    }

}
