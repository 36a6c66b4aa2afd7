/*
 * Turns accelerometer readings into a device angle in degrees (0 to 359, or -1) and passes it to a
 * registered listener. getInstance lazily creates one shared instance without locking.
 * startListening stores the activity and registers SensorHandler at normal delay, and it must come
 * first, because the settings check reads that activity. stopListening unregisters the handler and
 * clears the activity. Each event may be dropped when the system auto-rotate setting is off (while
 * settingsCheck is true) or when rotationEnabled is false.
 */
package com.lansavik.belroto.movie;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.Settings;

public class ScreenRotateUtils {

    /**
     * The instance is built from the first Context passed to getInstance; contexts passed on later
     * calls are ignored.
     */
    public static ScreenRotateUtils instance;

    public Activity activity;
    public OrientationListener orientationListener;

    public SensorManager sensorManager;
    public Sensor accelerometer;

    public SensorHandler sensorHandler;
    /**
     * Static, so it is shared across instances; each sensor event overwrites it with the raw
     * x-axis reading.
     */
    public static float tiltX;
    public boolean rotationEnabled = true;
    public boolean settingsCheck = true;

    /**
     * The first three index SensorEvent.values; noAxis, -1, is reported as the orientation when
     * none can be computed.
     */
    public static int xAxis = 0, yAxis = 1, zAxis = 2, noAxis = -1;


    public static ScreenRotateUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenRotateUtils(context);
        }
        return instance;
    }

    public void setOrientationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public interface OrientationListener {
        public void onOrientationChanged(int orientation);
    }

    public void startListening(Activity activity) {
        this.activity = activity;
        // listen to changes with SensorManager.SENSOR_DELAY_NORMAL
        // for a more precise change use SensorManager.SENSOR_DELAY_GAME
        sensorManager.registerListener(sensorHandler, accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopListening() {
        sensorManager.unregisterListener(sensorHandler);
        this.activity = null;
    }

    public ScreenRotateUtils(Context context) {
        // configure the SensorManager
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorHandler = new SensorHandler();
    }

    public class SensorHandler implements SensorEventListener {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // not needed
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            // Stays -1 when the device lies too flat to judge, and that -1 is still delivered to
            // the listener.
            int orientation = getNoAxis();
            float x = -values[getXAxis()];
            // Negating x again restores the raw x reading.
            tiltX = -x;
            float y = -values[getYAxis()];
            float z = -values[getZAxis()];
            float magnitude = x * x + y * y;
            // Computes only when x²+y² is at least z²/4, meaning the screen is tilted at least
            // about 26.6 degrees (atan 0.5) from flat.
            if (magnitude * 4 >= z * z) {
                // Equals 180 divided by pi, converting radians to degrees.
                float oneEightyOverPi = 57.29577957855f;
                float angle = (float) (Math.atan2(-y, x) * oneEightyOverPi);
                // Upright portrait, raw (0, 9.8, 0): x=0, y=-9.8, atan2(9.8, 0)=90, so the result
                // is 0. Raw x=9.8: atan2(0, -9.8)=180, giving -90, which normalizes to 270.
                orientation = 90 - (int) Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                // atan2 returns -180 to 180, so 90 minus the angle lies in -90 to 270, and one
                // addition of 360 fixes any negative.
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            if (getSettingsCheck(ScreenRotateUtils.this)) {
                //不启用系统屏幕旋转开关情况下没有影响
                try {
                    // A value of 0 means system auto-rotate is off. If the setting is missing, the
                    // exception is printed and the event goes on.
                    if (Settings.System.getInt(getActivity(ScreenRotateUtils.this).getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION) == 0) {//判断是否启用系统屏幕旋转开关
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // rotationEnabled is checked after the settings check and can silence the listener on
            // its own.
            if (!isRotationEnabled(ScreenRotateUtils.this)) {
                return;
            }
            if ((getOrientationListener(ScreenRotateUtils.this) != null)) {
                getOrientationListener(ScreenRotateUtils.this).onOrientationChanged(orientation);
            }
        }
    }

    public static int getNoAxis() {
        return noAxis;
    }

    public static int getXAxis() {
        return xAxis;
    }

    public static int getYAxis() {
        return yAxis;
    }

    public static int getZAxis() {
        return zAxis;
    }

    public static boolean getSettingsCheck(ScreenRotateUtils screenRotateUtils) {
        return screenRotateUtils.settingsCheck;
    }

    public static Activity getActivity(ScreenRotateUtils screenRotateUtils) {
        return screenRotateUtils.activity;
    }

    public static boolean isRotationEnabled(ScreenRotateUtils screenRotateUtils) {
        return screenRotateUtils.rotationEnabled;
    }

    public static OrientationListener getOrientationListener(ScreenRotateUtils screenRotateUtils) {
        return screenRotateUtils.orientationListener;
    }


}
