package unnamed;

/**
 * Host notifications: onChange for edits, onEmpty when there is no topic or editing is accepted.
 */
public abstract interface ChangeListener {
	public abstract void onChange(String string, Integer integer);

	public abstract void onEmpty();
}
