// Stand-in for CameraX (androidx.camera), whose served builds load native code and lack the old VideoCapture: the phone's cameras are those its camera service lists (none on a bare host); a photo taken on one is the plain scene it sees; a recording, or a photo with no camera, reports an error.
package androidx.camera.core;

import java.util.concurrent.Executor;

/** No frame is ever delivered to the analyzer: there is no camera. */
public final class ImageAnalysis extends UseCase {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Analyzer analyzer;

    ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        analyzer = null;
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
