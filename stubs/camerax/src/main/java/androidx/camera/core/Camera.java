// Stand-in for CameraX's androidx.camera.core.Camera: the handle bindToLifecycle returns.
package androidx.camera.core;

/** A bound camera. The app keeps the reference but calls nothing on it. */
public interface Camera {
}
