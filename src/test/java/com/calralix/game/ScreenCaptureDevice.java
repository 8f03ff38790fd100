package com.calralix.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Surface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The device's screen capture, for which Robolectric has no shadows: the system grants a
 * projection when the user allows capture and may end it (endBySystem); the recorder opens its
 * file in prepare, failing as the device's does when it cannot, and leaves it written when it stops.
 * Set for every test in robolectric.properties.
 */
public class ScreenCaptureDevice {
    @Implements(MediaProjectionManager.class)
    public static class ProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null ? Shadow.newInstance(MediaProjection.class,
                    new Class<?>[]{Context.class, IMediaProjection.class, DisplayManager.class}, new Object[]{null, null, null}) : null;
        }
    }

    @Implements(MediaProjection.class)
    public static class Projection {
        private static MediaProjection.Callback registered;

        /** The system ends the last projection, telling its app if it registered a callback. */
        public static void endBySystem() {
            if (registered != null) {
                registered.onStop();
            }
        }

        @Implementation
        protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displays) {
            registered = null;
        }

        @Implementation
        protected void registerCallback(MediaProjection.Callback callback, Handler handler) {
            registered = callback;
        }

        @Implementation
        protected void unregisterCallback(MediaProjection.Callback callback) {
            registered = null;
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            return null;
        }

        @Implementation
        protected void stop() {
        }
    }

    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            try {
                new RandomAccessFile(getOutputPath(), "rw").close();
            } catch (IOException e) {
                Recorder.<RuntimeException>raise(e);
            }
            super.prepare();
        }

        /** Throws the IOException that MediaRecorder.prepare declares, which this override cannot. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void raise(Throwable e) throws T {
            throw (T) e;
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("recorded frames".getBytes());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
