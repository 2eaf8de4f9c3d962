// Stand-in for CameraX's androidx.camera.core.CameraSelector: picks a lens by facing.
package androidx.camera.core;

/** Which camera to use; the stand-in has one fake camera for every facing. */
public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;

    CameraSelector() {
    }

    /** Builds a CameraSelector. */
    public static final class Builder {
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
