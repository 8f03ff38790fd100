/*
 * Sends the device messages for sounds, music, vibration, clipboard, URLs, battery and motion
 * through GameTestBase. It checks what reaches Robolectric's shadow of each system service. Sound
 * checks read SoundMgr's private pool by reflection. Music checks catch the MediaPlayer the game
 * creates through a create listener. Battery and motion checks first feed the device an event,
 * then ask or wait for the game's answer.
 */
package com.calralix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.BatteryManager;
import android.os.Vibrator;

import com.calralix.game.audio.SoundMgr;
import com.calralix.game.utils.SensorMgr;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

public class DeviceMessagesTest extends GameTestBase {
    /**
     * This real WAV file from the test resources gives the file path that playSound and playMusic
     * receive.
     */
    private final String click = getClass().getResource("/sounds/click.wav").getPath();
    /**
     * The create listener in the music test fills this field, so the test can inspect the player
     * the game made.
     */
    private MediaPlayer music;

    /**
     * Reads the singleton SoundMgr's private mPool field, which the first check below expects to
     * be null until a sound is played.
     */
    private SoundPool pool() throws Exception {
        Field pool = SoundMgr.class.getDeclaredField("mPool");
        pool.setAccessible(true);
        return (SoundPool) pool.get(SoundMgr.getInstance());
    }

    @Test
    public void soundsPlayFromTheCacheOrLoadAgain() throws Exception {
        // Releasing first clears anything the singleton may still hold, so the null check below
        // starts from an empty state.
        send("releaseAllSound", "{}");
        // A playSound with no "sound" field is accepted but creates no pool.
        assertTrue(send("playSound", "{\"volume\":0.8,\"cache\":true}"));
        assertNull(pool());

        // The first two plays use the cache, so the second reuses the first's sound id. cache
        // false loads the file again under a new id.
        send("playSound", "{\"sound\":\"" + click + "\",\"volume\":0.8,\"cache\":true}");
        send("playSound", "{\"sound\":\"" + click + "\",\"volume\":0.5,\"cache\":true}");
        send("playSound", "{\"sound\":\"" + click + "\",\"volume\":0.3,\"cache\":false}");
        // A missing file is never played, and it does not stop the plays before it from being
        // recorded.
        send("playSound", "{\"sound\":\"/no/such.wav\",\"volume\":1,\"cache\":true}");
        ShadowSoundPool pool = shadowOf(pool());
        List<ShadowSoundPool.Playback> plays = pool.getPathPlaybacks(click);
        assertEquals(3, plays.size());
        assertEquals(plays.get(0).soundId, plays.get(1).soundId);
        assertFalse(plays.get(1).soundId == plays.get(2).soundId);
        // The volume is handed to the pool unchanged: 0.3 in the args is 0.3 on the left channel.
        assertEquals(0.3f, plays.get(2).leftVolume, 0);
        assertFalse(pool.wasPathPlayed("/no/such.wav"));
    }

    @Test
    public void musicLoopsAtItsVolumeUntilStopped() {
        // Robolectric needs media info for a source before prepare succeeds. Here that is 1000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(click), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
        send("playMusic", "{\"sound\":\"" + click + "\",\"volume\":0.5}");
        // playMusic prepares and starts the player straight away, with looping on.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());
        assertTrue(music.isLooping());
        send("setMusicVolume", "{\"volume\":0.2}");
        assertEquals(0.2f, shadowOf(music).getLeftVolume(), 0);
        send("stopMusic", "{}");
        // END is the shadow's state after release, so stopMusic releases the player rather than
        // only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void vibrateClipboardAndUrlReachTheDevice() throws Exception {
        send("vibrate", "{\"duration\":200}");
        // The duration field is passed through as milliseconds.
        assertEquals(200, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

        send("copyToClipboard", "{\"text\":\"invite code 42\"}");
        assertTrue(reply("copyToClipboard").getJSONObject("args").getBoolean("success"));
        assertEquals("invite code 42",
                app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        send("openUrl", "{\"url\":\"https://example.com/news\"}");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
    }

    /**
     * Broadcasts a battery change and then asks getBatteryInfo. Its reply carries success, level
     * and charging at the top level, not under args.
     */
    private JSONObject battery(int level, int scale, int status) throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_STATUS, status));
        // 50 ms lets the game's receiver take the broadcast before the query.
        idle(50);
        send("getBatteryInfo", "{}");
        return reply("getBatteryInfo");
    }

    @Test
    public void batteryLevelIsAFractionAndChargingOnlyWhileCharging() throws Exception {
        JSONObject info = battery(42, 100, BatteryManager.BATTERY_STATUS_CHARGING);
        assertTrue(info.getBoolean("success"));
        // level is EXTRA_LEVEL divided by EXTRA_SCALE: 42/100 gives 0.42 here, and 50/50 gives 1.0
        // below.
        assertEquals(0.42, info.getDouble("level"), 1e-9);
        assertTrue(info.getBoolean("charging"));
        info = battery(50, 50, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals(1.0, info.getDouble("level"), 1e-9);
        // Only BATTERY_STATUS_CHARGING counts as charging, so a full battery reports false.
        assertFalse(info.getBoolean("charging"));
    }

    /**
     * Sends one reading from the default sensor of that type to every registered listener, then
     * gives the game 50 ms to handle it.
     */
    private void sense(SensorManager sensors, int type, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
        idle(50);
    }

    @Test
    public void motionGivesTheDeviceAnglesUntilStopped() throws Exception {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // Both sensors are added before startMotionListen, so getDefaultSensor finds them when the
        // game registers.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        send("startMotionListen", "{}");
        // Tilted 36.87 degrees forward (gravity 0.6, 0.8 on y, z), top pointing west (field along x)
        sense(sensors, Sensor.TYPE_ACCELEROMETER, 0, 6, 8);
        sense(sensors, Sensor.TYPE_MAGNETIC_FIELD, 40, 0, 0);
        // A motionChanged answer is read only after both readings have arrived.
        JSONObject angles = reply("motionChanged").getJSONObject("args");
        assertEquals(-90, angles.getDouble("alpha"), 1e-3);
        // The gravity (0, 6, 8) has a length of 10, and asin(6/10) gives the 36.87 degree tilt,
        // reported here as negative beta. x being 0 leaves gamma at 0.
        assertEquals(-36.87, angles.getDouble("beta"), 1e-2);
        assertEquals(0, angles.getDouble("gamma"), 1e-3);

        send("stopMotionListen", "{}");
        // The SensorMgr singleton is itself the registered listener, and stopMotionListen
        // unregisters it.
        assertFalse(shadowOf(sensors).hasListener(SensorMgr.getInstance()));
    }
}
