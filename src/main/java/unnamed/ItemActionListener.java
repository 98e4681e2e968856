package unnamed;

import android.view.View;

/**
 * Row gesture callbacks. The Object is the item the row was built for.
 */
public abstract interface ItemActionListener {
	public abstract void onItemTap(Object o, View view);

	public abstract void onItemRemove(Object o, View view);

	public abstract void onItemDelete(Object o, View view);
}
