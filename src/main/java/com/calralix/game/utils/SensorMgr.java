/*
 * Turns accelerometer and magnetometer readings into device orientation angles and sends each
 * update to the script side as a motionChanged JSON message through NativeCall. init must run
 * before startDeviceMotionListening, which registers the one shared instance for both sensors;
 * stopDeviceMotionListening unregisters it. Each event updates the latest reading for its own
 * sensor. The two latest readings together give a rotation matrix, and from it azimuth, pitch and
 * roll in degrees.
 */
package com.calralix.game.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorMgr implements SensorEventListener {
    private static String TAG = "SensorMgr";
    private static SensorMgr _instance;
    private SensorManager mSensorManager = null;
    private Activity mContext = null;
    
    /**
     * Latest three-axis readings; each event overwrites only the array for its own sensor.
     */
    float[] mGravs = new float[3];
    float[] mGeoMags = new float[3];
    
    /**
     * 4x4 output buffers for getRotationMatrix, reused for every event.
     */
    float[] mRotationM = new float[16];
    float[] mInclinationM = new float[16];
    
    float[] mOrientation = new float[3];
    float[] mOldOreintation = new float[3];


    public static synchronized SensorMgr getInstance() {
        if (_instance == null) {
            _instance = new SensorMgr();
        }
        return _instance;
    }

    public void init(Activity context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // An event from either sensor triggers a new computation, so messages arrive at about the
        // combined rate of both sensors.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                System.arraycopy(event.values, 0, mGravs, 0, 3);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                System.arraycopy(event.values, 0, mGeoMags, 0, 3);
                break;
        }
        if (mGravs != null && mGeoMags != null) {
            boolean success = SensorManager.getRotationMatrix(mRotationM,
                    mInclinationM, mGravs, mGeoMags);
            // getRotationMatrix returns false when the gravity reading is too weak, such as while
            // it is still zero before the first accelerometer event; nothing is sent then.
            if (success) {
                SensorManager.getOrientation(mRotationM, mOrientation);
                // Radians to degrees: an azimuth of π/2 becomes 90.0. alpha, beta and gamma are
                // azimuth, pitch and roll, in that order.
                double alpha = mOrientation[0] * 180.0F / Math.PI;
                double beta = mOrientation[1] * 180.0F / Math.PI;
                double gamma = mOrientation[2] * 180.0F / Math.PI;
                try {
                    JSONObject json = new JSONObject();
                    json.put("msg", "motionChanged");
                    JSONObject args = new JSONObject();
                    args.put("alpha", alpha);
                    args.put("beta", beta);
                    args.put("gamma", gamma);
                    json.put("args", args);
                    NativeCall.getInstance().callJs(json.toString());
                } catch (JSONException e) {
                    Logger.exception(TAG, e);
                }
            }
        }
    }

    public void startDeviceMotionListening() {
        // Does nothing before init. SENSOR_DELAY_GAME sets the sampling rate for both sensors.
        if (mSensorManager != null) {
            // 注册listener，第三个参数是采样频率
            mSensorManager.registerListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME);
            mSensorManager.registerListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stopDeviceMotionListening() {
        // A single unregister call removes this listener from both sensors; it does nothing before
        // init.
        if (mSensorManager != null) {
            // 不需要时注销Listener
            mSensorManager.unregisterListener(this);
        }
    }
}
