package com.calralix.game;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric's SoundPool, which never finishes a load by itself, made to finish loading a file
 * path as a device does: a moment later, failing when there is no such file. Set for every test
 * in robolectric.properties.
 */
@Implements(SoundPool.class)
public class LoadingSoundPool extends ShadowSoundPool {
    @Implementation
    @Override
    protected int load(final String path, int priority) {
        int id = super.load(path, priority);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyPathLoaded(path, new File(path).isFile());
            }
        });
        return id;
    }
}
