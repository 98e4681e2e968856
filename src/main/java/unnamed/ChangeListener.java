/*
 * Callback through which a fragment reports a change by type and id, or that it has nothing to
 * show.
 */
package unnamed;

public interface ChangeListener {
	public void onChange(String type, Integer id);

	public void onEmpty();
}
