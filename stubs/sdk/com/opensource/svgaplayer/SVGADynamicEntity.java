// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves: the renderer is not rebuilt; animations load and play through their frames, drawing plainly.
package com.opensource.svgaplayer;

import java.util.HashMap;
import java.util.Map;

/** Texts and images set to replace keys in an animation; kept, never drawn. */
public class SVGADynamicEntity {
    private final Map<String, String> texts = new HashMap<>();

    public void setDynamicText(String text, String forKey) {
        texts.put(forKey, text);
    }

    public Map<String, String> getDynamicTexts() {
        return texts;
    }
}
