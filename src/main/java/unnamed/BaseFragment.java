/*
 * Base for the fragments here. On attach it keeps the host as an ActionBarActivity and fetches the
 * TopicStore for it, and subclasses read and write shared state through storage.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

public class BaseFragment extends Fragment {
	protected ChangeListener listener;
	protected ActionBarActivity hostActivity;
	protected TopicStore storage;

	protected void launchActivity(Class activityClass) {
		startActivity(new Intent(hostActivity, activityClass));
	}

	public void setListener(ChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		// Any host that is not an ActionBarActivity throws ClassCastException here.
		hostActivity = (ActionBarActivity) activity;
		storage = TopicStore.getInstance(hostActivity);
		super.onAttach(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetches the store again only if it is still null, so subclasses can rely on storage from
		// onStart on.
		if (storage == null) {
			storage = TopicStore.getInstance(hostActivity);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
