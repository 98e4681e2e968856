/*
 * Hosts an OccurrenceFragment and calls resetAll on it when shakeLevel rises above 10. A
 * PeriodicTask calls onShake every 250 ms, and onShake tests shakeLevel on each call. The gravity
 * and shake fields are private, but the static accessors below let other classes read and write
 * them, passing the activity explicitly. The accelerometer listener is registered with this
 * activity. The back key first restores an item the fragment removed, and only finishes the
 * activity when no removed item is held.
 */
package de.brilefen.randomizer.gui.activity;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import unnamed.ChangeListener;
import unnamed.OccurrenceFragment;
import unnamed.OccurrenceSensorListener;
import unnamed.PeriodicTask;
import unnamed.ShakeListener;

public class OccurrenceActivity extends SimpleFragmentActivity implements ShakeListener, ChangeListener {

    /**
     * Looked up in onCreate and then used by onPause and onResume to unregister and register the
     * listener.
     */
    private SensorManager sensorManager;
    private float currentGravity;
    private float previousGravity;
    private float shakeLevel;

    /**
     * One instance serves every registration, so onPause unregisters exactly the listener that was
     * registered.
     */
    private final SensorEventListener sensorListener = new OccurrenceSensorListener(this);

    /**
     * Created in onCreate and cancelled only in onDestroy, so ticks go on while the activity is
     * paused.
     */
    PeriodicTask timer;

    /**
     * Replaced by a fresh fragment on every onStart and null before the first one.
     */
    OccurrenceFragment occurrenceFragment;

    @Override
    public void onEmpty() {
        // The fragment reports through this callback that it has become empty, and the activity
        // closes in response.
        finish();
    }

    @Override
    public void onChange(String type, Integer id) {
        // NOOP
    }

    @Override
    public void onShake() {
        // Runs on every timer tick. With shakeLevel at its start value of 0, or at any value up to
        // 10, the tick does nothing.
        if (shakeLevel > 10) {
            occurrenceFragment.resetAll();
        }
    }

    @Override
    public void onBackPressed() {
        // A removal held by the fragment is undone first. Back closes the activity only when no
        // removed item is held.
        if (occurrenceFragment.removedItem != null) {
            occurrenceFragment.restoreItem();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        // Starting values are no shake and both gravity readings at standard Earth gravity
        // (SensorManager.GRAVITY_EARTH, about 9.81 m/s²).
        shakeLevel = 0;
        currentGravity = SensorManager.GRAVITY_EARTH;
        previousGravity = SensorManager.GRAVITY_EARTH;

        // The task posts itself when it is constructed, so the first onShake arrives about 250 ms
        // later on the thread that ran onCreate.
        timer = new PeriodicTask(250, this);
    }

    @Override
    protected void onPause() {
        // Sensor updates stop while paused. onResume registers the listener again.
        sensorManager.unregisterListener(sensorListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending post. Without this, the handler would go on calling onShake after
        // the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each start builds a new fragment that replaces whatever the content frame held. Setting
        // the listener lets the fragment call onEmpty and onChange here.
        occurrenceFragment = new OccurrenceFragment();
        occurrenceFragment.setListener(this);
        showContentFragment(occurrenceFragment);
    }

    /**
     * @return the currentGravity
     */
    public static float getCurrentGravity(OccurrenceActivity activity) {
        // This get and set pair and the two below take the activity as an argument and give code
        // outside this class direct access to the private sensor fields.
        return activity.currentGravity;
    }

    /**
     * @param previousGravity
     *            the previousGravity to set
     */
    public static void setPreviousGravity(OccurrenceActivity activity,
                                            float previousGravity) {
        activity.previousGravity = previousGravity;
    }

    /**
     * @return the previousGravity
     */
    public static float getPreviousGravity(OccurrenceActivity activity) {
        return activity.previousGravity;
    }

    /**
     * @param currentGravity
     *            the currentGravity to set
     */
    public static void setCurrentGravity(OccurrenceActivity activity,
                                             float currentGravity) {
        activity.currentGravity = currentGravity;
    }

    /**
     * @return the shakeLevel
     */
    public static float getShakeLevel(OccurrenceActivity activity) {
        return activity.shakeLevel;
    }

    /**
     * @param shakeLevel
     *            the shakeLevel to set
     */
    public static void setShakeLevel(OccurrenceActivity activity,
                                        float shakeLevel) {
        // Only a value above 10 makes the next timer tick call resetAll.
        activity.shakeLevel = shakeLevel;
    }

}
