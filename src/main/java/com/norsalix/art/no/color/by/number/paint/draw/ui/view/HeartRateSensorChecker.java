/*
 * A predicate that probes the heart-rate sensor by briefly registering and then unregistering a
 * listener that ignores every event.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class HeartRateSensorChecker implements CheckedPredicate {
    public static final SensorEventListener noOpListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i2) {
        }
    };
    public Context context;

    public HeartRateSensorChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean test() throws Throwable {
        // The probe passes if registration does not throw; if anything is thrown, it passes only
        // when the device does not declare the heart-rate feature.
        SensorManager sensorManager = (SensorManager) this.context.getSystemService("sensor");
        try {
            // 21 is the platform's heart-rate sensor type and 3 is its normal sampling delay.
            Sensor defaultSensor = sensorManager.getDefaultSensor(21);
            sensorManager.registerListener(noOpListener, defaultSensor, 3);
            sensorManager.unregisterListener(noOpListener, defaultSensor);
            return true;
        } catch (Throwable th) {
            return !this.context.getPackageManager().hasSystemFeature("android.hardware.sensor.heartrate");
        }
    }
}
