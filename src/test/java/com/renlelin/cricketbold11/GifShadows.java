/*
 * Robolectric shadows, bound by class name, that replace two classes of android-gif-drawable so
 * tests can create GIF drawables and views without the native library. InfoHandle stands in for
 * the decoder handle: its constructor reads the GIF's size from the header, and its getters return
 * that size. ViewUtils makes GIF attribute loading report that nothing was set.
 */
package com.renlelin.cricketbold11;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test host shadows for android-gif-drawable, whose native decoder cannot load on the JVM
 * (registered in robolectric.properties).
 */
public final class GifShadows {

    /**
     * The class only groups the nested shadows and is never instantiated.
     */
    private GifShadows() {
    }

    /**
     * The decoder handle behind new GifDrawable(res, id): it reads only the GIF's screen size and
     * shows the first frame as a still picture.
     */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class InfoHandle {
        /** Kept, never closed: closing on the JVM needs java.io opened to reflection. */
        private static final List<AssetFileDescriptor> opened = new ArrayList<>();
        /**
         * Both values stay 1 until the constructor reads the real size from the header.
         */
        private int width = 1, height = 1;

        /**
         * The empty body replaces the shadowed class's static initializer, so nothing runs when
         * that class loads.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        /** Reads the GIF header at the descriptor's offset; anything else is not a GIF. */
        @Implementation
        protected void __constructor__(AssetFileDescriptor descriptor) throws IOException {
            // Holding the descriptor in a static list keeps it referenced for the rest of the test
            // run.
            opened.add(descriptor);
            FileInputStream in = new FileInputStream(descriptor.getFileDescriptor());
            // A descriptor can point into a larger file, so reading starts at its start offset
            // rather than at byte 0.
            in.getChannel().position(descriptor.getStartOffset());
            byte[] header = new byte[10];
            // By the GIF format, the first 10 bytes are a 6-byte signature and version, then the
            // screen width and height as 16-bit little-endian values. A short read or a wrong
            // signature is rejected.
            if (in.read(header) != header.length || header[0] != 'G' || header[1] != 'I' || header[2] != 'F') {
                throw new IOException("not a GIF");
            }
            // Little-endian: the low byte comes first. Bytes 0x40 then 0x01 give 0x0140, which is
            // 320.
            width = (header[6] & 0xFF) | (header[7] & 0xFF) << 8;
            height = (header[8] & 0xFF) | (header[9] & 0xFF) << 8;
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        /** No next frame: the drawable keeps its first frame and schedules nothing. */
        @Implementation
        protected long renderFrame(Bitmap frame) {
            return -1;
        }
    }

    /** GifImageView's attribute loading: a src or background stays a plain ImageView drawable. */
    @Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
    public static class ViewUtils {

        @Implementation
        protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
            // Returns false without touching the view, so the view keeps whatever drawable normal
            // ImageView handling gave it.
            return false;
        }

        @Implementation
        protected static boolean setGifImageUri(ImageView view, Uri uri) {
            // The same applies to a GIF given by URI: nothing is loaded and the view is left
            // unchanged.
            return false;
        }
    }
}
