/*
 * Callback that PeriodicTask calls once per tick on its listener.
 */
package unnamed;

public interface ShakeListener {
	
	public void onShake();
	
}
