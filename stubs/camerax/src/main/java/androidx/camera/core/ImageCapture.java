// Stand-in for CameraX's androidx.camera.core.ImageCapture: takePicture writes a placeholder photo.
package androidx.camera.core;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/** Still capture use case. There is no camera here: each photo is one solid colour. */
public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    // Size and colour of the placeholder photo.
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;
    private static final int COLOUR = 0xFF3F51B5;

    ImageCapture() {
    }

    /**
     * On the executor: writes a PNG to the output file (making its folders), then calls
     * onImageSaved; an IOException goes to onError instead.
     */
    public void takePicture(final OutputFileOptions outputFileOptions, Executor executor,
                            final OnImageSavedCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = outputFileOptions.file;
                try {
                    writePlaceholder(file);
                } catch (IOException e) {
                    callback.onError(new ImageCaptureException("Cannot save capture result to " + file, e));
                    return;
                }
                callback.onImageSaved(new OutputFileResults());
            }
        });
    }

    private static void writePlaceholder(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create folder " + parent);
        }
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOUR);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot encode " + file);
            }
        } finally {
            bitmap.recycle();
        }
    }

    /** Builds an ImageCapture; rotation and mode do not change the placeholder. */
    public static final class Builder {
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    /** Where takePicture writes the photo. */
    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        /** Builds options for one output file. */
        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    /** Result of a saved photo; the app reads nothing from it. */
    public static final class OutputFileResults {
        OutputFileResults() {
        }
    }

    /** Told when the photo is saved or could not be. */
    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }
}
