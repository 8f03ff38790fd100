package com.calralix.game.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.Uri;

import com.calralix.game.utils.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sound effects on a SoundPool. A sound is named as the JS names it: a path in the app's assets
 * (optionally starting with "assets/" or "@assets/"), or an absolute or file:// path. Loading is
 * asynchronous, so a sound plays once its load completes. With cache the loaded sound is kept and
 * played at once the next time; without it the file is loaded again.
 */
public class SoundMgr {
    private static String TAG = "SoundMgr";
    private static SoundMgr _instance;
    private SoundPool mPool;
    // path -> its loaded (or loading) sound id
    private final Map<String, Integer> mSounds = new HashMap<>();
    // sound id still loading -> volume to play it at
    private final Map<Integer, Float> mPending = new HashMap<>();
    // path -> stream of its last play, for stopSound
    private final Map<String, Integer> mStreams = new HashMap<>();

    public static synchronized SoundMgr getInstance() {
        if (_instance == null) {
            _instance = new SoundMgr();
        }
        return _instance;
    }

    // The file path a name gives, or null when it names a file in the app's assets
    static String filePath(String name) {
        if (name.startsWith("file://")) {
            return Uri.parse(name).getPath();
        }
        return name.startsWith("/") ? name : null;
    }

    static String assetName(String name) {
        return name.replaceFirst("^@?assets/", "");
    }

    public synchronized void playSound(Context context, String name, float volume, boolean cache) {
        if (mPool == null) {
            mPool = new SoundPool.Builder().setMaxStreams(8)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                    .build();
            mPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int soundId, int status) {
                    onLoaded(pool, soundId, status);
                }
            });
        }
        Integer soundId = mSounds.get(name);
        if (soundId != null && cache) {
            if (mPending.containsKey(soundId)) {
                mPending.put(soundId, volume);
            } else {
                mStreams.put(name, mPool.play(soundId, volume, volume, 1, 0, 1f));
            }
            return;
        }
        if (soundId != null) {
            mPool.unload(soundId);
            mSounds.remove(name);
            mPending.remove(soundId);
        }
        try {
            String path = filePath(name);
            int id;
            if (path != null) {
                id = mPool.load(path, 1);
            } else {
                AssetFileDescriptor afd = context.getAssets().openFd(assetName(name));
                id = mPool.load(afd, 1);
                afd.close();
            }
            if (id == 0) {
                Logger.error(TAG, "can't load sound " + name);
                return;
            }
            mSounds.put(name, id);
            mPending.put(id, volume);
        } catch (IOException e) {
            Logger.exception(TAG, e);
        }
    }

    private synchronized void onLoaded(SoundPool pool, int soundId, int status) {
        Float volume = mPending.remove(soundId);
        if (pool != mPool || volume == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : mSounds.entrySet()) {
            if (entry.getValue() == soundId) {
                if (status != 0) {
                    Logger.error(TAG, "can't load sound " + entry.getKey());
                    mSounds.remove(entry.getKey());
                } else {
                    mStreams.put(entry.getKey(), pool.play(soundId, volume, volume, 1, 0, 1f));
                }
                return;
            }
        }
    }

    public synchronized void stopSound(String name) {
        Integer stream = mStreams.remove(name);
        if (stream != null && mPool != null) {
            mPool.stop(stream);
        }
    }

    public synchronized void releaseAllSound() {
        if (mPool != null) {
            mPool.release();
            mPool = null;
        }
        mSounds.clear();
        mPending.clear();
        mStreams.clear();
    }
}
