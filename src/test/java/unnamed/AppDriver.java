package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user would: starts the manifest's launcher, follows started activities,
 * taps, swipes and picks popup menu items.
 */
class AppDriver {

	/** A new start of the app: the store is made anew from the saved file, if there is one. */
	static Activity launch() throws Exception {
		Field instance = TopicStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity that the given one asked for last. */
	static Activity next(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static TopicStore store() {
		return TopicStore.getInstance(RuntimeEnvironment.getApplication());
	}

	/** The rows of a list, without the 1 dp separators between them. */
	static ViewGroup row(Activity activity, int listId, int index) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(index * 2);
	}

	static void tap(View row) {
		touch(row, MotionEvent.ACTION_DOWN, 10);
		touch(row, MotionEvent.ACTION_UP, 10);
		idle();
	}

	/** A horizontal drag of 200 px; the row slides out and is removed when its animation ends. */
	static void swipe(View row, int direction) {
		touch(row, MotionEvent.ACTION_DOWN, 250);
		touch(row, MotionEvent.ACTION_MOVE, 250 + direction * 200);
		touch(row, MotionEvent.ACTION_UP, 250 + direction * 200);
		idle();
	}

	private static void touch(View row, int action, float x) {
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
	}

	/** Opens the row's popup menu (its last view) and picks the item with the given id. */
	static void popup(ViewGroup row, int itemId) {
		row.getChildAt(row.getChildCount() - 1).performClick();
		idle();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = findList(window.getContentView());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
				list.performItemClick(null, i, 0);
			}
		}
		idle();
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null) return list;
		}
		return null;
	}
}
