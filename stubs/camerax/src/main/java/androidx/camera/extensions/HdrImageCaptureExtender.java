// Stand-in for CameraX's androidx.camera.extensions.HdrImageCaptureExtender: HDR is never available.
package androidx.camera.extensions;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;

/** HDR vendor extension for an ImageCapture.Builder; the stand-in camera has none. */
public final class HdrImageCaptureExtender {
    private HdrImageCaptureExtender() {
    }

    public static HdrImageCaptureExtender create(ImageCapture.Builder builder) {
        return new HdrImageCaptureExtender();
    }

    /** Always false: no HDR here. */
    public boolean isExtensionAvailable(CameraSelector cameraSelector) {
        return false;
    }

    /** Does nothing. */
    public void enableExtension(CameraSelector cameraSelector) {
    }
}
