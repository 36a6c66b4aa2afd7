// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves: the renderer is not rebuilt; animations load and play through their frames, drawing plainly.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
