/*
 * Robolectric tests of the outcome screen of the dice occurrence, reached from the occurrences
 * screen with a counter Goal added as criterion 0 before One die and Two dice. Tests tap rows, use
 * popup menus, the add dialog, pull, shake, swipe and back, then check row texts and colours,
 * which activity was started, the store's selected criterion and the saved file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.ListView;

import de.brilefen.randomizer.R;
import de.brilefen.randomizer.gui.activity.OccurrenceActivity;
import de.brilefen.randomizer.gui.activity.OutcomeActivity;
import de.brilefen.randomizer.gui.activity.OutcomeEditorActivity;
import de.brilefen.randomizer.gui.activity.RecentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutcomeScreenTest {

	/** The outcome screen of the Examples' dice, which get a counter to reach 2 first. */
	static Activity openDice() throws Exception {
		Activity occurrences = OccurrenceScreenTest.openWithCounter();
		AppDriver.popup(AppDriver.row(occurrences, R.id.list, 0), R.id.show);
		Activity activity = AppDriver.next(occurrences);
		// The screen below stops, as it does on a device.
		AppDriver.controller(occurrences).pause().stop();
		assertTrue(activity instanceof OutcomeActivity);
		return activity;
	}

	static int rolls(int criterion) {
		// How often the given criterion of the selected occurrence was rolled.
		return ((Criterion) AppDriver.store().selectedOccurrence.criteria.get(criterion)).history.size();
	}

	@Test
	public void typedNameIsSavedAndRowsShowTheValues() throws Exception {
		Activity activity = openDice();
		assertEquals(OccurrenceActivity.class.getName(), AppDriver.up(activity));
		// Appended to the name Dice.
		AppDriver.type(activity, R.id.name, "!");
		assertEquals("Dice!", AppDriver.store().selectedOccurrence.name);
		assertTrue(OccurrenceScreenTest.saved(activity).contains("<occ n=\"Dice!\">"));
		assertEquals("One die", OccurrenceScreenTest.rowText(activity, 1, 0).getText().toString());
		// A die shows one value from 1 to 6 and two dice show two, each followed by a space.
		assertTrue(OccurrenceScreenTest.valueText(activity, 1).getText().toString().matches("[1-6] "));
		assertTrue(OccurrenceScreenTest.valueText(activity, 2).getText().toString().matches("[1-6] [1-6] "));
	}

	@Test
	public void addButtonOpensTheEditorOnANewCriterionOfThePickedType() throws Exception {
		Activity activity = openDice();
		// Ordered as the dialog lists the types, so index i picks types[i]; the item at index 3
		// must read Decimal.
		Class[] types = {BoolCriterion.class, ListCriterion.class, NumberCriterion.class, DecimalCriterion.class};
		for (int i = 0; i < types.length; i++) {
			activity.findViewById(R.id.add_button).performClick();
			ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
			assertEquals("Decimal", choices.getAdapter().getItem(3).toString());
			choices.performItemClick(null, i, i);
			AppDriver.idle();
			assertTrue(AppDriver.next(activity) instanceof OutcomeEditorActivity);
			assertEquals(types[i], AppDriver.store().selectedCriterion.getClass());
			// Each new criterion is appended after Goal, One die and Two dice, so the i-th lands
			// at index 3 + i.
			assertEquals(AppDriver.store().selectedCriterion, AppDriver.store().selectedOccurrence.criteria.get(3 + i));
		}
	}

	@Test
	public void tapAndShowOpenTheEditorOrBumpACounter() throws Exception {
		Activity activity = openDice();
		// The unreached counter is bumped in place on tap and stays red at 1 of 2.
		AppDriver.tap(AppDriver.row(activity, R.id.list, 0));
		assertEquals("Counter 1 of 2 ", OccurrenceScreenTest.valueText(activity, 0).getText().toString());
		assertEquals(Color.RED, OccurrenceScreenTest.valueText(activity, 0).getCurrentTextColor());
		AppDriver.popup(AppDriver.row(activity, R.id.list, 0), R.id.increase);
		assertEquals("Counter 2 of 2 ", OccurrenceScreenTest.valueText(activity, 0).getText().toString());
		assertEquals(Color.BLACK, OccurrenceScreenTest.valueText(activity, 0).getCurrentTextColor());
		// With the counter reached, a tap opens the editor on it instead.
		AppDriver.tap(AppDriver.row(activity, R.id.list, 0));
		assertTrue(AppDriver.next(activity) instanceof OutcomeEditorActivity);
		assertEquals("Goal", AppDriver.store().selectedCriterion.name);
		AppDriver.tap(AppDriver.row(activity, R.id.list, 1));
		AppDriver.next(activity);
		assertEquals("One die", AppDriver.store().selectedCriterion.name);
		AppDriver.popup(AppDriver.row(activity, R.id.list, 2), R.id.show);
		assertTrue(AppDriver.next(activity) instanceof OutcomeEditorActivity);
		assertEquals("Two dice", AppDriver.store().selectedCriterion.name);
	}

	@Test
	public void shuffleRerollsOneAndPullOrAStrongShakeRerollAll() throws Exception {
		Activity activity = openDice();
		// Shuffle on row 1 rerolls only One die; the pull then adds one roll to each criterion.
		AppDriver.popup(AppDriver.row(activity, R.id.list, 1), R.id.shuffle);
		assertEquals(1, rolls(0));
		assertEquals(2, rolls(1));
		AppDriver.pull(activity);
		assertEquals(2, rolls(0));
		assertEquals(3, rolls(1));
		// A reading of 11 adds no roll.
		AppDriver.shake(activity, 11);
		assertEquals(2, rolls(0));
		AppDriver.controller(activity).pause().resume();
		AppDriver.shake(activity, 40);
		assertTrue(rolls(0) > 2);
		// Every strong-shake reroll hits both, so One die stays exactly one roll ahead of Goal.
		assertEquals(rolls(0) + 1, rolls(1));
		AppDriver.controller(activity).pause().stop().destroy();
		int rolled = rolls(0);
		AppDriver.idle();
		assertEquals(rolled, rolls(0));
	}

	@Test
	public void deleteAndSwipeRemoveAndBackPutsTheLastOneBack() throws Exception {
		Activity activity = openDice();
		AppDriver.popup(AppDriver.row(activity, R.id.list, 0), R.id.delete);
		// Delete took Goal, so the right swipe takes One die, leaving only Two dice.
		AppDriver.swipe(AppDriver.row(activity, R.id.list, 0), 1);
		assertEquals(1, AppDriver.store().selectedOccurrence.criteria.size());
		assertFalse(OccurrenceScreenTest.saved(activity).contains("One die"));
		activity.onBackPressed();
		// Back puts One die back at index 1, after Two dice; a second back finishes the screen.
		assertEquals("One die", ((Criterion) AppDriver.store().selectedOccurrence.criteria.get(1)).name);
		assertTrue(OccurrenceScreenTest.saved(activity).contains("One die"));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recentOpensTheHistory() throws Exception {
		Activity activity = openDice();
		AppDriver.popup(AppDriver.row(activity, R.id.list, 2), R.id.recent);
		assertTrue(AppDriver.next(activity) instanceof RecentActivity);
		assertEquals("Two dice", AppDriver.store().selectedCriterion.name);
	}
}
