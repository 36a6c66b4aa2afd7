// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves: the renderer is not rebuilt; animations load and play through their frames, drawing plainly.
package com.opensource.svgaplayer.utils;

public class SVGARange {
    private final int location;
    private final int length;

    public SVGARange(int location, int length) {
        this.location = location;
        this.length = length;
    }

    public int getLocation() {
        return location;
    }

    public int getLength() {
        return length;
    }
}
