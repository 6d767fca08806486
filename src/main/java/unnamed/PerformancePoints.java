package unnamed;

import android.media.MediaCodecInfo;

/**
 * Creators for MediaCodecInfo PerformancePoint.
 */
public final class PerformancePoints {

    /**
     * Creator for the MediaCodecInfo.VideoCapabilities.PerformancePoint.
     * @param width the width of the picture in pixels.
     * @param height the height of the picture in pixels.
     * @param frameRate the frame rate in frames/second.
     * @return a PerformancePoint object.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint newPerformancePoint(
        int width, int height, int frameRate) {
        // Arguments go through in width, height, frame-rate order, with no range check here.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }
}
