package com.lansavik.belroto.bean;

/**
 * One item placed in the room: its goods id, category, image, place and size.
 */
public class DressBean {
    private int goodsId;
    private int categoryId;
    private String name;
    private String img;
    private String action;
    private float x;
    private float y;
    private int width;
    private int height;
    private int zIndex;
    private Boolean canDelete;
    private Boolean canMove;
    private int res;
    private DressExtra extra;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public Boolean getCanMove() {
        return canMove;
    }

    public void setCanMove(Boolean canMove) {
        this.canMove = canMove;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public DressExtra getExtra() {
        return extra;
    }

    public void setExtra(DressExtra extra) {
        this.extra = extra;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * A copy for the shop: every field, with its own extra and its own list of worn pieces, so a
     * piece tried on later is not in the copy.
     */
    public DressBean cloneShop() {
        DressBean copy = new DressBean();
        copy.goodsId = goodsId;
        copy.categoryId = categoryId;
        copy.name = name;
        copy.img = img;
        copy.action = action;
        copy.x = x;
        copy.y = y;
        copy.width = width;
        copy.height = height;
        copy.zIndex = zIndex;
        copy.canDelete = canDelete;
        copy.canMove = canMove;
        copy.res = res;
        if (extra != null) {
            DressExtra e = new DressExtra();
            e.setStatus(extra.getStatus());
            e.setBackgroundImg(extra.getBackgroundImg());
            if (extra.getCoser_apply() != null) {
                java.util.List<DressCoserApplyBean> worn = new java.util.ArrayList<>();
                for (DressCoserApplyBean bean : extra.getCoser_apply()) worn.add(bean.cloneData());
                e.setCoser_apply(worn);
            }
            e.set_self(extra.is_self());
            e.setX(extra.getX());
            e.setRate(extra.getRate());
            e.setImgCartoonCut(extra.getImgCartoonCut());
            e.setNow(extra.getNow());
            e.setLastPigTime(extra.getLastPigTime());
            e.setNextPigTime(extra.getNextPigTime());
            e.setSpeedStart(extra.getSpeedStart());
            e.setSpeedEnd(extra.getSpeedEnd());
            copy.extra = e;
        }
        return copy;
    }

}
