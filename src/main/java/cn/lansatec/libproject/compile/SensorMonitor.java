package cn.lansatec.libproject.compile;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads accelerometer values as x, y, z. Registration starts in the constructor, but events are
 * dropped until start() sets enabled.
 */
public class SensorMonitor {
    private final Sensor sensor;
    private final SensorEventListener sensorEventListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor param1Sensor, int param1Int) {}

        public void onSensorChanged(SensorEvent param1SensorEvent) {
            // enabled is volatile because it is set on the caller's thread and read on the sensor
            // callback thread.
            if (!SensorMonitor.this.enabled)
                return;
            try {
                float f1 = param1SensorEvent.values[0];
                float f2 = param1SensorEvent.values[1];
                float f3 = param1SensorEvent.values[2];
                // Errors from the listener are swallowed, so a failing listener does not stop
                // later events.
                if (SensorMonitor.this.listener != null)
                    SensorMonitor.this.listener.onOrientation(f1, f2, f3);
            } catch (Exception exception) {}
        }
    };

    private final SensorManager sensorManager;

    private volatile boolean enabled = false;

    private OrientationListener listener;

    public SensorMonitor(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Type 1 is Sensor.TYPE_ACCELEROMETER, and rate 1 is SENSOR_DELAY_GAME.
        this.sensor = this.sensorManager.getDefaultSensor(1);
        this.sensorManager.registerListener(this.sensorEventListener, this.sensor, 1);
    }

    /**
     * Unregisters the listener, so calling start() again delivers nothing without a new instance.
     */
    public void stop() {
        this.enabled = false;
        if (this.sensorManager != null)
            this.sensorManager.unregisterListener(this.sensorEventListener, this.sensor);
    }

    public void start(OrientationListener paramOrientationListener) {
        this.listener = paramOrientationListener;
        this.enabled = true;
    }

    public static interface OrientationListener {
        void onOrientation(float param1Float1, float param1Float2, float param1Float3);
    }
}
