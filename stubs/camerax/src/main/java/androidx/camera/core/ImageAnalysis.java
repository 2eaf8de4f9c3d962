// Stand-in for CameraX's androidx.camera.core.ImageAnalysis: an analysis use case with no analyzer.
package androidx.camera.core;

/** Analysis use case; the stand-in delivers no frames. */
public final class ImageAnalysis extends UseCase {
    ImageAnalysis() {
    }

    /** Builds an ImageAnalysis. */
    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
