package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import de.brilefen.randomizer.gui.activity.OccurrenceActivity;

public class OccurrenceSensorListener implements SensorEventListener {
	final OccurrenceActivity activity;

	public OccurrenceSensorListener(OccurrenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// The last magnitude moves into previous before the new one is stored, so the difference
		// below is the change since the previous event.
		OccurrenceActivity.setPreviousGravity(activity,
				OccurrenceActivity.getCurrentGravity(activity));
		OccurrenceActivity
				.setCurrentGravity(
						activity,
						(float) Math.sqrt(x * x + y * y + z
								* z));
		// Can be negative. With a steady level of 0.5, the shake level settles near 0.5 / (1 -
		// 0.9) = 5.
		float level = (OccurrenceActivity.getCurrentGravity(activity) - OccurrenceActivity
				.getPreviousGravity(activity));
		// low-pass filtered shake intensity
		OccurrenceActivity.setShakeLevel(activity, (OccurrenceActivity
				.getShakeLevel(activity)
				* .9f + level));
	}
}
