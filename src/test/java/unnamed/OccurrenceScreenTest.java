/*
 * Robolectric tests of the occurrences screen of the Examples topic. Tests open it from a fresh
 * launch, optionally after putting a counter criterion in front of the dice, then act on rows by
 * tap, popup menu, drag, swipe, pull, shake and back press. Results are checked in the row texts
 * and colours, in the store's selected topic and in the saved randomizer.xml file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import de.brilefen.randomizer.R;
import de.brilefen.randomizer.gui.activity.OccurrenceActivity;
import de.brilefen.randomizer.gui.activity.OutcomeActivity;
import de.brilefen.randomizer.gui.activity.TopicActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OccurrenceScreenTest {

	static String saved(Context context) throws Exception {
		// Reads the store's file from the app's files directory as UTF-8; it fails if nothing was
		// saved yet.
		return new String(Files.readAllBytes(new File(context.getFilesDir(), "randomizer.xml").toPath()), "UTF-8");
	}

	/** The name, or with line 1 the values, of a row in the occurrences or the outcome screen. */
	static TextView rowText(Activity activity, int index, int line) {
		// Goes from the row to its first child, then to child line of that, then to that view's
		// first child.
		return (TextView) ((ViewGroup) ((ViewGroup) AppDriver.row(activity, R.id.list, index).getChildAt(0)).getChildAt(line)).getChildAt(0);
	}

	static TextView valueText(Activity activity, int index) {
		return rowText(activity, index, 1);
	}

	static int rolls(int occurrence) {
		// How often the first criterion of the given occurrence was rolled.
		return ((Criterion) ((Occurrence) AppDriver.store().selectedTopic.occurrences.get(occurrence)).criteria.get(0)).history.size();
	}

	/** The occurrences screen of Examples, whose first occurrence (dice) gets a counter to reach 2 first. */
	static Activity openWithCounter() throws Exception {
		Activity topics = AppDriver.launch();
		// The counter is rolled once, then inserted at index 0 of the dice before the topic is
		// opened, so the screen shows it first.
		NumberCriterion goal = new NumberCriterion("Goal", 2, 2, true);
		goal.roll();
		((Occurrence) ((Topic) AppDriver.store().getTopics().get(0)).occurrences.get(0)).criteria.add(0, goal);
		AppDriver.tap(AppDriver.row(topics, R.id.topic_list, 0));
		return AppDriver.next(topics);
	}

	@Test
	public void typedNameIsSaved() throws Exception {
		Activity activity = AppDriver.openExamples();
		assertEquals(TopicActivity.class.getName(), AppDriver.up(activity));
		// Appended to the existing name Examples.
		AppDriver.type(activity, R.id.name, " 2");
		assertEquals("Examples 2", AppDriver.store().selectedTopic.name);
		assertTrue(saved(activity).contains("<topic n=\"Examples 2\">"));
	}

	@Test
	public void rowsShowValuesRedWhileACounterIsNotReached() throws Exception {
		Activity activity = openWithCounter();
		assertEquals("Dice", rowText(activity, 0, 0).getText().toString());
		// The counter stands at 0 of 2, so the dice row is red and lists the goal before the die.
		assertTrue(valueText(activity, 0).getText().toString().startsWith("Goal: Counter 0 of 2 \nOne die: "));
		assertEquals(Color.RED, valueText(activity, 0).getCurrentTextColor());
		// The second occurrence shows six numbers, each followed by a space.
		assertTrue(valueText(activity, 1).getText().toString().matches("6 of 49: (\\d+ ){6}"));
		assertEquals(Color.BLACK, valueText(activity, 1).getCurrentTextColor());
	}

	@Test
	public void addTapAndShowOpenTheOutcomeScreen() throws Exception {
		Activity activity = AppDriver.openExamples();
		activity.findViewById(R.id.add_button).performClick();
		assertTrue(AppDriver.next(activity) instanceof OutcomeActivity);
		// Examples starts with six occurrences, so adding one gives seven, with an empty name.
		assertEquals(7, AppDriver.store().selectedTopic.occurrences.size());
		assertEquals("", AppDriver.store().selectedOccurrence.name);
		assertTrue(saved(activity).contains("<occ n=\"\">"));

		// A row without a counter opens its outcome screen on tap; Show on a row does the same.
		AppDriver.tap(AppDriver.row(activity, R.id.list, 2));
		assertTrue(AppDriver.next(activity) instanceof OutcomeActivity);
		assertEquals("Coin", AppDriver.store().selectedOccurrence.name);
		AppDriver.popup(AppDriver.row(activity, R.id.list, 3), R.id.show);
		assertTrue(AppDriver.next(activity) instanceof OutcomeActivity);
		assertEquals("Cards", AppDriver.store().selectedOccurrence.name);
	}

	@Test
	public void tapAndIncreaseAdvanceTheCounter() throws Exception {
		Activity activity = openWithCounter();
		// While the counter is not reached, a tap advances it and opens nothing.
		AppDriver.tap(AppDriver.row(activity, R.id.list, 0));
		assertTrue(valueText(activity, 0).getText().toString().startsWith("Goal: Counter 1 of 2"));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		AppDriver.popup(AppDriver.row(activity, R.id.list, 0), R.id.increase);
		assertTrue(valueText(activity, 0).getText().toString().startsWith("Goal: Counter 2 of 2"));
		assertEquals(Color.BLACK, valueText(activity, 0).getCurrentTextColor());
		// Once it reads 2 of 2, the row turns black and a tap opens the outcome screen.
		AppDriver.tap(AppDriver.row(activity, R.id.list, 0));
		assertTrue(AppDriver.next(activity) instanceof OutcomeActivity);
	}

	@Test
	public void shuffleRerollsOneAndPullRerollsAll() throws Exception {
		Activity activity = AppDriver.openExamples();
		// Shuffle on row 1 rerolls only occurrence 1; occurrence 0 stays at its first roll.
		AppDriver.popup(AppDriver.row(activity, R.id.list, 1), R.id.shuffle);
		assertEquals(1, rolls(0));
		assertEquals(2, rolls(1));
		// The pull adds one roll to every occurrence, the last one included.
		AppDriver.pull(activity);
		assertEquals(2, rolls(0));
		assertEquals(3, rolls(1));
		assertEquals(2, rolls(5));
	}

	@Test
	public void onlyAStrongShakeRerollsAll() throws Exception {
		Activity activity = AppDriver.openExamples();
		// A reading of 11 changes nothing.
		AppDriver.shake(activity, 11);
		assertEquals(1, rolls(0));
		// The screen is paused and resumed between the two shakes.
		AppDriver.controller(activity).pause().resume();
		AppDriver.shake(activity, 40);
		assertTrue(rolls(0) > 1);
		// The strong shake rerolls every occurrence the same number of times.
		assertEquals(rolls(0), rolls(5));
		// A closed screen rerolls no more.
		AppDriver.controller(activity).pause().stop().destroy();
		int rolled = rolls(0);
		// After destroy, idling brings no more rolls.
		AppDriver.idle();
		assertEquals(rolled, rolls(0));
	}

	@Test
	public void deleteAndSwipeRemoveAndBackPutsTheLastOneBack() throws Exception {
		Activity activity = AppDriver.openExamples();
		// A short drag sideways, then one that starts downwards and drifts sideways: no swipe.
		AppDriver.drag(AppDriver.row(activity, R.id.list, 0), 270, 10, 270, 10);
		AppDriver.drag(AppDriver.row(activity, R.id.list, 0), 250, 100, 310, 100);
		assertEquals(6, AppDriver.store().selectedTopic.occurrences.size());
		AppDriver.popup(AppDriver.row(activity, R.id.list, 0), R.id.delete);
		// Delete took the dice at row 0, so the left swipe takes Lotto, which then stood at row 0:
		// 4 of 6 remain.
		AppDriver.swipe(AppDriver.row(activity, R.id.list, 0), -1);
		assertEquals(4, AppDriver.store().selectedTopic.occurrences.size());
		assertFalse(saved(activity).contains("<occ n=\"Lotto\">"));
		activity.onBackPressed();
		// Back puts Lotto back at index 4, the end of the four left, and saves it again.
		assertEquals("Lotto", ((Occurrence) AppDriver.store().selectedTopic.occurrences.get(4)).name);
		assertTrue(saved(activity).contains("<occ n=\"Lotto\">"));
		assertFalse(activity.isFinishing());
		// Only the last removal comes back; the second back press finishes the screen.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noSelectedTopicClosesTheScreen() throws Exception {
		AppDriver.launch();
		// Right after launch no topic is selected, so the occurrences screen finishes at once.
		assertTrue(Robolectric.buildActivity(OccurrenceActivity.class).setup().get().isFinishing());
	}
}
