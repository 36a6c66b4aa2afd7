// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves: the renderer is not rebuilt; animations load and play through their frames, drawing plainly.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        complete(name, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(url.toString(), callback);
    }

    private void complete(String source, ParseCompletion callback) {
        if (callback != null) {
            main.post(() -> callback.onComplete(new SVGAVideoEntity(source)));
        }
    }
}
