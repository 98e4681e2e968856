/*
 * Calls a ShakeListener repeatedly, every period milliseconds from construction until cancel, on
 * the thread whose looper the Handler was created on.
 */
package unnamed;

import android.os.Handler;

public class PeriodicTask implements Runnable {

	int period = 100;
	int remainingRuns = -1;
	ShakeListener listener = null;
	Handler handler;

	public PeriodicTask(int period, ShakeListener listener) {
		this.period = period;
		this.listener = listener;

		// new Handler() binds to the current thread's looper, so the task must be built on a
		// thread that has one, such as the main thread.
		handler = new Handler();
		handler.removeCallbacks(this);
		handler.postDelayed(this, this.period);
	}

	private void notifyListener() {
		listener.onShake();
	}

	public void cancel() {
		handler.removeCallbacks(this);
	}

	public void run() {
		this.notifyListener();
		handler.postDelayed(this, this.period);
		// With the default of -1 the task runs until it is cancelled. With a count of 3 it
		// notifies three times, and the third run removes the post it just made.
		if (remainingRuns > 0) {
			remainingRuns--;
			if (remainingRuns == 0) {
				this.cancel();
			}
		}
	}

}
