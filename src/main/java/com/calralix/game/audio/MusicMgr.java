/*
 * Keeps at most one MediaPlayer alive in the shared singleton. playMusic stops and releases the
 * current player before it builds a new one, and it resolves the name through SoundMgr.filePath
 * and SoundMgr.assetName. It stores the new player only after prepare and start succeed. stopMusic
 * and setMusicVolume act on that stored player, and all three synchronize on the singleton so
 * calls from different threads can't interleave on mPlayer.
 */
package com.calralix.game.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.calralix.game.utils.Logger;

/**
 * Background music on a MediaPlayer, one piece at a time. The music is named as for SoundMgr: a
 * path in the app's assets, or an absolute or file:// path.
 */
public class MusicMgr {
    private static String TAG = "MusicMgr";
    private static MusicMgr _instance;
    private MediaPlayer mPlayer;

    public static synchronized MusicMgr getInstance() {
        if (_instance == null) {
            _instance = new MusicMgr();
        }
        return _instance;
    }

    public synchronized void playMusic(Context context, String name, float volume, boolean loop) {
        // Stopping first means a load that fails below leaves no music playing, rather than the
        // old piece.
        stopMusic();
        MediaPlayer player = new MediaPlayer();
        try {
            String path = SoundMgr.filePath(name);
            if (path != null) {
                player.setDataSource(path);
            } else {
                AssetFileDescriptor afd = context.getAssets().openFd(SoundMgr.assetName(name));
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }
            player.setLooping(loop);
            player.setVolume(volume, volume);
            // prepare() is synchronous, so the calling thread blocks until the data source is
            // ready, then start begins playback at once.
            player.prepare();
            player.start();
            // Assigned only after start succeeds, so mPlayer never holds a player that failed to
            // prepare; after a failure it stays null.
            mPlayer = player;
        } catch (Exception e) {
            Logger.exception(TAG, e);
            player.release();
        }
    }

    public synchronized void stopMusic() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // Cleared so a second stopMusic or a setMusicVolume call does nothing until playMusic
            // succeeds again.
            mPlayer = null;
        }
    }

    public synchronized void setMusicVolume(float volume) {
        if (mPlayer != null) {
            mPlayer.setVolume(volume, volume);
        }
    }
}
