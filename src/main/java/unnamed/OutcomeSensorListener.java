package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import de.brilefen.randomizer.gui.activity.OutcomeActivity;

public class OutcomeSensorListener implements SensorEventListener {
	final OutcomeActivity activity;

	public OutcomeSensorListener(OutcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float mAccelX = event.values[0];
		float mAccelY = event.values[1];
		float mAccelZ = event.values[2];
		// The last magnitude moves into previous before the new one is stored, so the difference
		// below is the change since the previous event.
		OutcomeActivity.setPreviousGravity(activity,
				OutcomeActivity.getCurrentGravity(activity));
		OutcomeActivity
				.setCurrentGravity(
						activity,
						(float) Math.sqrt(mAccelX * mAccelX + mAccelY
								* mAccelY + mAccelZ * mAccelZ));
		// Can be negative. With a steady level of 0.5, the shake level settles near 0.5 / (1 -
		// 0.9) = 5.
		float level = (OutcomeActivity.getCurrentGravity(activity) - OutcomeActivity
				.getPreviousGravity(activity));
		// low-pass filtered shake intensity
		OutcomeActivity.setShakeLevel(activity, (OutcomeActivity
				.getShakeLevel(activity)
				* .9f + level));
	}
}
