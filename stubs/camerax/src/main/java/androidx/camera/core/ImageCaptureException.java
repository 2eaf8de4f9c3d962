// Stand-in for CameraX's androidx.camera.core.ImageCaptureException: a failed capture.
package androidx.camera.core;

/** Passed to OnImageSavedCallback.onError when the photo cannot be written. */
public class ImageCaptureException extends Exception {
    private static final long serialVersionUID = 1L;

    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
