// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves: the renderer is not rebuilt; animations load and play through their frames, drawing plainly.
package com.opensource.svgaplayer;

public interface ISVGALoadedListener {
    void onLoaded(SVGAVideoEntity videoItem);
}
