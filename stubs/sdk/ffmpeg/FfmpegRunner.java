// Plain stand-in for the FFmpeg command runner the app hands its video compression to: FFmpeg is
// a native library that can't be loaded here, so no command runs and every one reports failure
// (return code 1); the app then sends the original video.
package ffmpeg;

public final class FfmpegRunner {
    private FfmpegRunner() {
    }

    public static int execute(String command, String separator) {
        return 1;
    }
}
