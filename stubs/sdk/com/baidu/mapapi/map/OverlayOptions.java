// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves and whose renderer is native: a plain map that keeps what is added to it.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
