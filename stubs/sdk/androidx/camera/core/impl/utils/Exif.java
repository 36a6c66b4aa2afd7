// Stand-in for CameraX's Exif helper (androidx.camera.core.impl.utils), which the served CameraX builds can't load: it reads the file through the served androidx ExifInterface.
package androidx.camera.core.impl.utils;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public final class Exif {
    private final ExifInterface exif;

    private Exif(ExifInterface exif) {
        this.exif = exif;
    }

    public static Exif createFromFile(File file) throws IOException {
        return new Exif(new ExifInterface(file.getPath()));
    }

    public int getWidth() {
        return exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
    }

    public int getHeight() {
        return exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
    }

    public int getRotation() {
        return exif.getRotationDegrees();
    }
}
