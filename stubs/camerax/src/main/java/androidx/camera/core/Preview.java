// Stand-in for CameraX's androidx.camera.core.Preview: a preview that shows nothing.
package androidx.camera.core;

/** Preview use case; shows nothing. */
public final class Preview extends UseCase {
    Preview() {
    }

    /** The stand-in never draws, so the provider is not used. */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    /** Where preview frames would go (a PreviewView). */
    public interface SurfaceProvider {
    }

    /** Builds a Preview. */
    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
