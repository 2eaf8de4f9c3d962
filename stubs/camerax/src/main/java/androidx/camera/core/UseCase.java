// Stand-in for CameraX's androidx.camera.core.UseCase: base of Preview, ImageAnalysis, ImageCapture.
package androidx.camera.core;

/** Something a camera can be bound to; only this package makes them. */
public abstract class UseCase {
    UseCase() {
    }
}
