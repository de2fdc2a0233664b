package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.math.BigDecimal;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Single instance through SensorMonitorHolder. Each listener keeps its recent readings as JSON
 * objects.
 */
public class SensorMonitor {

    public boolean started = false;

    public SensorManager sensorManager;
    public Sensor accelerometerSensor;
    public Sensor gyroscopeSensor;
    public Sensor lightSensor;
    public Sensor temperatureSensor;

    public AccelerometerListener accelerometerListener;
    public GyroscopeListener gyroscopeListener;
    public TemperatureListener temperatureListener;

    public static class SensorMonitorHolder {
        public static final SensorMonitor INSTANCE = new SensorMonitor();
    }

    public class AccelerometerListener implements SensorEventListener {
        public LinkedList<JSONObject> history = new LinkedList<>();
        public String lastReading = "N/A";

        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                try {
                    JSONObject json = new JSONObject();
                    // lastReading shows each axis to two decimals, so 9.806 becomes "9.81", while
                    // the history keeps the full floats.
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];
                    json.put("x", x);
                    json.put("y", y);
                    json.put("z", z);

                    history.add(json);
                    // Trimming happens once the size reaches 8, so at most 7 readings remain after
                    // each event. The 8th reading pushes out the 1st.
                    if (history.size() >= 8) {
                        history.removeFirst();
                    }

                    lastReading = new StringBuffer()
                            .append("x方向的加速度为：")
                            .append(String.format("%.2f", x))
                            .append("\n")
                            .append("y方向的加速度为：")
                            .append(String.format("%.2f", y))
                            .append("\n")
                            .append("z方向的加速度为：")
                            .append(String.format("%.2f", z))
                            .append("\n").toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            return;
        }
    }

    public class LightListener implements SensorEventListener {
        public LinkedList<JSONObject> history = new LinkedList<>();

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                try {
                    JSONObject json = new JSONObject();
                    // Light is cut to 4 decimals and stored as text together with a millisecond
                    // time.
                    BigDecimal l = toScaledDecimal(event.values[0], 4);
                    json.put("light_lux", l.toString());
                    json.put("time", System.currentTimeMillis());

                    history.add(json);
                    if (history.size() >= 8) {
                        history.removeFirst();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            return;
        }
    }

    public class TemperatureListener implements SensorEventListener {
        public String lastReading = "N/A";
        public LinkedList<JSONObject> history = new LinkedList<>();

        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
                try {
                    JSONObject json = new JSONObject();
                    float celsius = event.values[0];
                    json.put("temperature", celsius);

                    history.add(json);
                    if (history.size() >= 8) {
                        history.removeFirst();
                    }
                    // lastReading is the raw Celsius value as text.
                    lastReading = celsius + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            return;
        }
    }


    public class GyroscopeListener implements SensorEventListener {
        public String lastReading = "";
        public LinkedList<JSONObject> history = new LinkedList<>();

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                try {
                    JSONObject json = new JSONObject();
                    String x = toScaledDecimal(event.values[0], 4).toString();
                    String y = toScaledDecimal(event.values[1], 4).toString();
                    String z = toScaledDecimal(event.values[2], 4).toString();
                    json.put("x", x);
                    json.put("y", y);
                    json.put("z", z);
                    json.put("time", System.currentTimeMillis());

                    history.add(json);
                    if (history.size() >= 8) {
                        history.removeFirst();
                    }
                    // The axes are joined after truncation, for example "0.0123 | -0.5000 |
                    // 1.0000".
                    lastReading = x + " | " + y + " | " + z;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    // 按指定位数向零截断
    public static BigDecimal toScaledDecimal(double value, int scale) {
        // Positive values round down and the rest round up, which both cut toward zero: 1.23456
        // gives 1.2345 and -1.23456 gives -1.2345. Going through String.valueOf starts from the
        // short decimal text of the double, so 0.1 stays 0.1000.
        if (value > 0)
            return new BigDecimal((String.valueOf(value))).setScale(scale, BigDecimal.ROUND_FLOOR);
        else
            return new BigDecimal((String.valueOf(value))).setScale(scale, BigDecimal.ROUND_CEILING);
    }
}
