package com.lansavik.belroto.bean;

/**
 * Extra state of a dressed item: the pet or coser status, a background image, the coser outfits.
 */
public class DressExtra {
    private Integer status;
    private String backgroundImg;
    private java.util.List<DressCoserApplyBean> coser_apply;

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

    private boolean is_self;

    public boolean is_self() {
        return is_self;
    }

    public void set_self(boolean self) {
        this.is_self = self;
    }

}
