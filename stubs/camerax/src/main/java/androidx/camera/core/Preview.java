// Stand-in for CameraX's androidx.camera.core.Preview: a preview that shows nothing.
package androidx.camera.core;

/** Preview use case; keeps the surface provider it is given. */
public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    Preview() {
    }

    /** The stand-in never draws, so the provider is only kept. */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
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
