/*
 * Test helper that runs the whole app under Robolectric and acts as its user. launch() resets the
 * store singleton and starts the launcher; start() and next() build each requested activity and
 * record its controller, so returnTo() and controller() can later move that screen through its
 * lifecycle. Touch helpers send raw motion events to rows, pull() and shake() reach the refresh
 * layout and the sensor manager, and popup() opens a row's menu and clicks an item. Every action
 * ends with idle(), so posted work and animations finish before the caller checks the result.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import de.brilefen.randomizer.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowView;

/**
 * Drives the app as a user would: starts the manifest's launcher, follows started activities,
 * taps, swipes and picks popup menu items.
 */
class AppDriver {

	/**
	 * Controllers are keyed by the activity instance; returnTo() and controller() only work for
	 * activities started through start(), and launch() empties the map.
	 */
	private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

	/**
	 * A new start of the app: the store is made anew from the saved file, if there is one. Views
	 * are drawn and animated for real, so that animation listeners on views are called.
	 */
	static Activity launch() throws Exception {
		ShadowView.setUseRealViewAnimations(true);
		ShadowView.setUseRealDrawTraversals(true);
		// The singleton field is set to null by reflection, so the next getInstance() builds the
		// store again and reads the saved file, just as a fresh process would.
		Field instance = TopicStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		controllers.clear();
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	static Activity start(Intent intent) throws Exception {
		// The intent must name an explicit component; its class name is loaded and checked to be
		// an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, so it is ready for touches
		// when returned.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.put(controller.get(), controller);
		idle();
		return controller.get();
	}

	/** Back on a screen that another one covered. */
	static void returnTo(Activity activity) {
		// Runs the full path of a covered screen coming back, so code in onRestart, onStart and
		// onResume sees the changes made meanwhile.
		controllers.get(activity).pause().stop().restart().start().resume();
		idle();
	}

	/** Moves a started activity through its life, as pause(), resume() or destroy() do. */
	static ActivityController<? extends Activity> controller(Activity activity) {
		return controllers.get(activity);
	}

	/** Starts the activity that the given one asked for last. */
	static Activity next(Activity from) throws Exception {
		// The shadow hands out the most recent start request and drops it; if none is left it
		// returns null and start() fails on getComponent().
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** The topics screen, then the occurrences screen of the Examples topic. */
	static Activity openExamples() throws Exception {
		Activity topics = launch();
		tap(row(topics, R.id.topic_list, 0));
		return next(topics);
	}

	static void idle() {
		// Runs all main-looper work due within the next second of simulated time, long enough for
		// row animations to end and their listeners to fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static TopicStore store() {
		return TopicStore.getInstance(RuntimeEnvironment.getApplication());
	}

	/** The rows of a list, without the 1 dp separators between them. */
	static ViewGroup row(Activity activity, int listId, int index) {
		// Lists hold a separator view after each row, so row 0 is child 0, row 1 is child 2 and
		// row n is child 2n.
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
		// With direction -1 the finger goes from x 250 to 50, with +1 to 450; y stays at 10.
		touch(row, MotionEvent.ACTION_MOVE, 250 + direction * 200);
		touch(row, MotionEvent.ACTION_UP, 250 + direction * 200);
		idle();
	}

	/** A drag from 250, 10 through the given x, y pairs; the finger lifts at the last pair. */
	static void drag(View row, float... xy) {
		touch(row, MotionEvent.ACTION_DOWN, 250);
		// The values must come in x, y pairs; every pair but the last is sent as a move, the last
		// as the lift, so drag(row, 270, 10, 270, 10) gives one move and one up at 270, 10.
		for (int i = 0; i < xy.length; i += 2) {
			row.dispatchTouchEvent(MotionEvent.obtain(0, 0, i + 2 < xy.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, xy[i], xy[i + 1], 0));
		}
		idle();
	}

	/** Pulls the list down from its top, as far as a thumb goes. */
	static void pull(Activity activity) {
		View layout = activity.findViewById(R.id.shuffle);
		// A press at y 10, eight moves from 60 to 410 in steps of 50, then a lift at 410: a 400 px
		// pull.
		for (int y = 10; y <= 410; y += 50) {
			layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 410, 0));
		idle();
	}

	/** One accelerometer reading of the given strength, straight down. */
	static void shake(Activity activity, float strength) {
		// The whole strength goes on the z axis; x and y are 0.
		SensorEvent event = SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, 0, strength}).build();
		shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(event);
		idle();
	}

	private static void touch(View row, int action, float x) {
		// Every event has down and event time 0 and y 10; only the action and x vary.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
	}

	/** The screen that the toolbar's up arrow leads to. */
	static String up(Activity activity) {
		return ((AppCompatActivity) activity).getSupportParentActivityIntent().getComponent().getClassName();
	}

	/** Types the text at the end of the field, key by key. */
	static void type(Activity activity, int fieldId, String text) {
		EditText field = (EditText) activity.findViewById(fieldId);
		// The caret is put at the end, so the typed text is appended to the current content.
		field.setSelection(field.length());
		// The virtual keyboard map turns each character into its key down and key up events.
		for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
			field.dispatchKeyEvent(event);
		}
		idle();
	}

	/** Opens the row's popup menu (its last view) and picks the item with the given id. */
	static void popup(ViewGroup row, int itemId) {
		// The menu anchor must be the last child of the row.
		row.getChildAt(row.getChildCount() - 1).performClick();
		idle();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = findList(window.getContentView());
		// Every item with a matching id is clicked; if none matches, nothing is clicked.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
				list.performItemClick(null, i, 0);
			}
		}
		idle();
	}

	/**
	 * Depth-first search of the popup's views for the first ListView; returns null if there is
	 * none, and popup() then fails on it.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView) return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null) return list;
		}
		return null;
	}
}
