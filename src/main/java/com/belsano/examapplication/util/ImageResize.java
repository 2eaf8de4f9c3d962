package com.belsano.examapplication.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Writes a smaller copy of a photo next to it ("resized_" + its name) on a background thread and
 * hands the copy's path to the listener on the main thread. The original file is left in place.
 */
public class ImageResize extends AsyncTask<String, Void, String> {
    /**
     * The longest side of the copy, in pixels. Smaller photos keep their size.
     */
    private static final int MAX_SIDE = 1024;

    private final OnResultListner onResultListner;

    public ImageResize(OnResultListner onResultListner) {
        this.onResultListner = onResultListner;
    }

    /**
     * Returns the path of the written copy. A photo that cannot be decoded is copied as it is, since
     * the callers delete the original once they have the copy.
     */
    @Override
    protected String doInBackground(String... params) {
        String path = params[0];
        File source = new File(path);
        File resized = new File(source.getParentFile(), "resized_" + source.getName());
        try {
            // Read the size first, so a large photo is decoded already subsampled.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            int longest = Math.max(options.outWidth, options.outHeight);
            while (longest / (sampleSize * 2) >= MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return copy(source, resized);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (Math.max(width, height) > MAX_SIDE) {
                float scale = MAX_SIDE / (float) Math.max(width, height);
                int newWidth = Math.max(1, Math.round(width * scale));
                int newHeight = Math.max(1, Math.round(height * scale));
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            }
            Bitmap.CompressFormat format = source.getName().toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            FileOutputStream outputStream = new FileOutputStream(resized);
            try {
                if (!bitmap.compress(format, 90, outputStream)) {
                    return copy(source, resized);
                }
            } finally {
                outputStream.close();
            }
            return resized.getAbsolutePath();
        } catch (Exception e) {
            return copy(source, resized);
        }
    }

    private String copy(File source, File target) {
        try (FileInputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            return source.getAbsolutePath();
        }
    }

    @Override
    protected void onPostExecute(String path) {
        super.onPostExecute(path);
        if (onResultListner != null) {
            onResultListner.onReady(path);
        }
    }

    /**
     * Receives the path of the resized photo.
     */
    public interface OnResultListner {
        void onReady(String path);
    }
}
