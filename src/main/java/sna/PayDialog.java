package sna;

import android.graphics.Color;
import android.graphics.Matrix;

/**
 * The look of a splash ad drawn by SNARender (a plain stand-in of the ad SDK's style config):
 * colours, title size, and the places of title, ad and button, worked out from the render's size.
 */
public class PayDialog {
    public int borderColor = Color.WHITE;
    public int titleColor = Color.WHITE;
    public String backgroundUrl = "";
    public boolean clickOnButton = false;
    public boolean roundCorners = true;
    public final Matrix imageMatrix = new Matrix();
    public final ActivityTracker titleBounds = new ActivityTracker();
    public final ActivityTracker adBounds = new ActivityTracker();
    public final ActivityTracker buttonBounds = new ActivityTracker();

    public float getCornerRadius() { return 24f; }

    public float getTitleSize() { return 18f; }

    /** The button picture for a network; none is bundled. */
    public String getIconUrl(String key) { return ""; }

    /** Title in the top tenth, the ad in the middle, the button below it. */
    public void setSize(int width, int height) {
        int margin = width / 12;
        titleBounds.set(margin, height / 20, width - margin, height / 10);
        adBounds.set(margin, height / 8, width - margin, height * 5 / 8);
        buttonBounds.set(width / 4, height * 2 / 3, width * 3 / 4, height * 3 / 4);
    }
}
