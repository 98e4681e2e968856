/*
 * Drives the topic list screen through AppDriver under Robolectric and checks it by reading the
 * visible row names back as a bracketed list string. Each test launches afresh, acts on rows by
 * index through taps, popup menu items, swipes or typing, and then compares names, the next
 * started activity or the shared store's selected topic. Locale and screen-size qualifiers select
 * the German seed topics and the tablet layout with its detail pane.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.brilefen.randomizer.R;
import de.brilefen.randomizer.gui.activity.OccurrenceActivity;
import de.brilefen.randomizer.gui.activity.TopicActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicScreenTest {

	/**
	 * Takes the row's first child as its name label.
	 */
	static String name(ViewGroup row) {
		return ((TextView) row.getChildAt(0)).getText().toString();
	}

	static List<String> names(Activity activity) {
		List<String> names = new ArrayList<String>();
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.topic_list);
		// Only the first half of the child count is walked as row indices, and rows that are not
		// VISIBLE are skipped, so hidden rows never show up in the result.
		for (int i = 0; i < list.getChildCount() / 2; i++) {
			if (AppDriver.row(activity, R.id.topic_list, i).getVisibility() == View.VISIBLE) {
				names.add(name(AppDriver.row(activity, R.id.topic_list, i)));
			}
		}
		return names;
	}

	@Test
	public void firstStartListsTheExamples() throws Exception {
		Activity activity = AppDriver.launch();
		assertTrue(activity instanceof TopicActivity);
		assertEquals("[Examples]", names(activity).toString());
	}

	@Test
	@Config(qualifiers = "de")
	public void germanFirstStartAddsTheGameTopicsSortedByName() throws Exception {
		Activity activity = AppDriver.launch();
		// German adds four game topics, and Examples falls into its alphabetical place among them.
		assertEquals("[Assassins Creed, Examples, Far Cry, The Crew, Watchdogs]", names(activity).toString());
	}

	@Test
	public void addButtonOpensANewEmptyTopic() throws Exception {
		Activity activity = AppDriver.launch();
		activity.findViewById(R.id.add_button).performClick();
		Activity next = AppDriver.next(activity);
		assertTrue(next instanceof OccurrenceActivity);
		assertEquals("", AppDriver.store().selectedTopic.name);
		assertTrue(AppDriver.store().getTopics().contains(AppDriver.store().selectedTopic));
	}

	@Test
	public void tapAndShowOpenTheTopic() throws Exception {
		Activity activity = AppDriver.launch();
		AppDriver.tap(AppDriver.row(activity, R.id.topic_list, 0));
		assertEquals(OccurrenceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Cleared so the next check proves the Show menu item sets the selection itself, rather
		// than the earlier tap having set it.
		AppDriver.store().selectedTopic = null;
		AppDriver.popup(AppDriver.row(activity, R.id.topic_list, 0), R.id.show);
		assertTrue(AppDriver.next(activity) instanceof OccurrenceActivity);
		assertEquals("Examples", AppDriver.store().selectedTopic.name);
		// A phone shows no detail pane.
		assertNull(activity.findViewById(R.id.detail_frame));
	}

	@Test
	@Config(qualifiers = "de")
	public void deleteAndSwipesRemoveTopicsAndBackPutsTheLastOneBack() throws Exception {
		Activity activity = AppDriver.launch();
		// Row 1 of the sorted German list is Examples, so deleting it leaves the four game topics.
		AppDriver.popup(AppDriver.row(activity, R.id.topic_list, 1), R.id.delete);
		assertEquals("[Assassins Creed, Far Cry, The Crew, Watchdogs]", names(activity).toString());
		AppDriver.swipe(AppDriver.row(activity, R.id.topic_list, 0), 1);
		// After the right swipe removes Assassins Creed, row 1 is Far Cry, which this left swipe
		// removes, so both directions delete.
		AppDriver.swipe(AppDriver.row(activity, R.id.topic_list, 1), -1);
		assertEquals("[The Crew, Watchdogs]", names(activity).toString());
		assertEquals(2, AppDriver.store().getTopics().size());
		// Back restores only the most recent removal, Far Cry, and a second Back with nothing left
		// to restore finishes the activity.
		activity.onBackPressed();
		assertEquals("[Far Cry, The Crew, Watchdogs]", names(activity).toString());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "de-large-land")
	public void tabletShowsTheTopicInTheDetailPane() throws Exception {
		Activity activity = AppDriver.launch();
		ViewGroup pane = (ViewGroup) activity.findViewById(R.id.detail_frame);
		TextView paneName = (TextView) pane.findViewById(R.id.name);
		assertEquals("Examples", paneName.getText().toString());
		assertEquals(6, ((ViewGroup) pane.findViewById(R.id.list)).getChildCount() / 2);

		AppDriver.tap(AppDriver.row(activity, R.id.topic_list, 0));
		// With a detail pane present, a tap fills the pane instead of starting another activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Assassins Creed", paneName.getText().toString());
		assertEquals(4, ((ViewGroup) pane.findViewById(R.id.list)).getChildCount() / 2);

		// Typing into the pane's name field renames the topic, and the list row follows.
		AppDriver.type(activity, R.id.name, "!");
		assertEquals("Assassins Creed!", names(activity).get(0));
	}
}
