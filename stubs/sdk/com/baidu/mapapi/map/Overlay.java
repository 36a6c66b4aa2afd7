// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves and whose renderer is native: a plain map that keeps what is added to it.
package com.baidu.mapapi.map;

/** An overlay kept by the plain map until it is removed. */
public abstract class Overlay {
    BaiduMap map;
    int zIndex;
    boolean visible = true;
    boolean removed;

    public void remove() {
        if (!removed && map != null) {
            map.overlays.remove(this);
        }
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getZIndex() {
        return zIndex;
    }
}
