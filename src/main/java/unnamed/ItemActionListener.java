/*
 * Callbacks for a tap on, a removal of, or a deletion of a list item, each given the item and its
 * row view.
 */
package unnamed;

import android.view.View;

public interface ItemActionListener {
	public void onItemTap(Object item, View view);

	public void onItemRemove(Object item, View view);

	public void onItemDelete(Object item, View view);
}
