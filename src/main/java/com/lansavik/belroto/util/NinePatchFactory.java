/*
 * Builds nine-patch images at runtime from a plain bitmap by packing the stretch edges into a byte
 * chunk. That chunk is then handed to NinePatch or NinePatchDrawable. buildChunk holds the whole
 * chunk layout, and both create methods go through it. The drawable variant subtracts its right
 * and bottom arguments from the bitmap height and width before building.
 */
package com.lansavik.belroto.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchFactory {

    public static final int FLAG_CLEAR = 0;

    public static final int FLAG_SET = 1;

    public static NinePatch createNinePatch(Resources res, Bitmap bitmap,
                                            int edgeLeft, int edgeTop, int edgeRight, int edgeBottom, String srcName) {

        ByteBuffer buffer = buildChunk(edgeLeft, edgeTop, edgeRight, edgeBottom);

        return new NinePatch(bitmap, buffer.array(), srcName);
    }

    public static NinePatchDrawable createNinePatchDrawable(Resources res,
                                                            Bitmap bitmap, int edgeLeft, int edgeTop, int edgeRight,
                                                            int edgeBottom, String srcName) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Right and bottom are passed as height - edgeRight and width - edgeBottom. For a 100x80
        // bitmap with edgeRight 10 and edgeBottom 20, this gives 70 and 80.
        ByteBuffer buffer = NinePatchFactory.buildChunk(edgeLeft, edgeTop,
                height - edgeRight, width - edgeBottom);
        NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(res,
                bitmap, buffer.array(), new Rect(), srcName);

        return ninePatchDrawable;
    }

    public static ByteBuffer buildChunk(int edgeLeft, int edgeTop,
                                        int edgeRight, int edgeBottom) {
        // The 84 bytes are 4 header bytes, 7 zero ints (28), the 4 edge ints written top, bottom,
        // left, right (16), and 9 colour ints (36). Native byte order applies to every int.
        ByteBuffer buffer = ByteBuffer.allocate(84).order(
                ByteOrder.nativeOrder());

        // Number of x-axis stretch zones to be used.
        byte numXDivs = 2;
        // Number of y-axis stretch zones to be used.
        byte numYDivs = 2;
        // Number of colours.
        byte numColours = 9;

        // The header bytes are the flag, x-div count, y-div count and colour count, in that order.
        // The counts match the 4 edge ints and the 9 colour ints written later.
        buffer.put((byte) FLAG_SET);
        buffer.put(numXDivs);
        buffer.put(numYDivs);
        buffer.put(numColours);

        // Seven zeroed header fields.

        buffer.putInt(FLAG_CLEAR);
        buffer.putInt(FLAG_CLEAR);
        buffer.putInt(FLAG_CLEAR);

        buffer.putInt(FLAG_CLEAR);
        buffer.putInt(FLAG_CLEAR);
        buffer.putInt(FLAG_CLEAR);
        buffer.putInt(FLAG_CLEAR);

        // Stretch region boundaries.

        buffer.putInt(edgeTop);
        buffer.putInt(edgeBottom);
        buffer.putInt(edgeLeft);
        buffer.putInt(edgeRight);

        // One colour entry per patch.

        for (int i = 0; i < numColours; i++) {
            // Each of the 9 colour slots gets the value 1.
            buffer.putInt(FLAG_SET);
        }

        return buffer;
    }

}
