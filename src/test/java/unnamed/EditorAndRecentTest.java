/*
 * Robolectric tests of the criterion editor and the recent-values screen, driven through AppDriver
 * from app start. Each test opens the editor or history screen by taps and menus, changes fields
 * or the store's history directly, then checks the screen, the store's selected criterion and the
 * saved XML file. openEditor() asserts on the way that the editor opened and that its up arrow
 * leads to the outcome screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import de.brilefen.randomizer.R;
import de.brilefen.randomizer.gui.activity.OutcomeActivity;
import de.brilefen.randomizer.gui.activity.OutcomeEditorActivity;
import de.brilefen.randomizer.gui.activity.RecentActivity;
import de.brilefen.randomizer.gui.view.StatisticView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorAndRecentTest {

	/** The editor on a criterion of an Examples occurrence, opened by taps from the app's start. */
	static Activity openEditor(int occurrence, int criterion) throws Exception {
		// Starts from a fresh launch, so each call reloads the store and opens the Examples topic
		// first.
		Activity occurrences = AppDriver.openExamples();
		AppDriver.tap(AppDriver.row(occurrences, R.id.list, occurrence));
		Activity outcome = AppDriver.next(occurrences);
		AppDriver.tap(AppDriver.row(outcome, R.id.list, criterion));
		Activity editor = AppDriver.next(outcome);
		assertTrue(editor instanceof OutcomeEditorActivity);
		assertEquals(OutcomeActivity.class.getName(), AppDriver.up(editor));
		return editor;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void set(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps "accept" in the action bar. */
	static void accept(Activity activity) {
		// The first view of the toolbar's action menu must be the Accept item; the assertion stops
		// the call if it is anything else.
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ActionMenuView) {
				TextView item = (TextView) ((ActionMenuView) toolbar.getChildAt(i)).getChildAt(0);
				assertEquals("Accept", item.getText().toString());
				item.performClick();
			}
		}
		AppDriver.idle();
	}

	@Test
	public void acceptSavesTheNumberSettingsRerollsAndCloses() throws Exception {
		Activity editor = openEditor(0, 0);
		assertTrue(shown(editor, R.id.container_numeric));
		assertFalse(shown(editor, R.id.container_boolean) || shown(editor, R.id.container_list) || shown(editor, R.id.container_decimal));
		// Defaults of the first criterion of the first occurrence: name, count, start and end,
		// joined by bars.
		assertEquals("One die|1|1|6", text(editor, R.id.name) + "|" + text(editor, R.id.count) + "|" + text(editor, R.id.start) + "|" + text(editor, R.id.end));
		set(editor, R.id.name, "Die");
		set(editor, R.id.count, "3");
		((CheckBox) editor.findViewById(R.id.allow_double)).setChecked(false);
		set(editor, R.id.start, "");
		set(editor, R.id.end, "3");
		((CheckBox) editor.findViewById(R.id.counter)).setChecked(true);
		accept(editor);
		assertTrue(editor.isFinishing());
		// History holds two entries: the earlier roll plus the one made on accept.
		NumberCriterion die = (NumberCriterion) AppDriver.store().selectedCriterion;
		assertEquals(2, die.history.size());
		// Three values from the range 1 to 3 with doubles turned off can only be 1, 2 and 3 in
		// some order.
		assertEquals(Arrays.asList("1", "2", "3"), sorted(die.values));
		// The emptied start field is written as 1 in the file, next to the new name, count and
		// end.
		assertTrue(OccurrenceScreenTest.saved(editor).contains("<num n=\"Die\" c=\"3\" d=\"0\" a=\"1\" e=\"3\" b=\"1\" />"));
	}

	/**
	 * Sorts as strings, which matches numeric order only while every value has one digit.
	 */
	static List<String> sorted(List values) {
		List<String> sorted = new ArrayList<String>(values);
		Collections.sort(sorted);
		return sorted;
	}

	@Test
	public void acceptSavesLabelsAndDecimalSettingsAndTheOutcomeScreenShowsThem() throws Exception {
		Activity occurrences = AppDriver.openExamples();
		AppDriver.tap(AppDriver.row(occurrences, R.id.list, 2));
		Activity outcome = AppDriver.next(occurrences);
		AppDriver.tap(AppDriver.row(outcome, R.id.list, 0));
		Activity editor = AppDriver.next(outcome);
		// The third occurrence of Examples has a yes/no criterion, shown with the boolean fields
		// only.
		assertTrue(shown(editor, R.id.container_boolean) && !shown(editor, R.id.container_numeric));
		assertEquals("Heads|Tails", text(editor, R.id.boolean_yes) + "|" + text(editor, R.id.boolean_no));
		set(editor, R.id.boolean_yes, "Up");
		set(editor, R.id.boolean_no, "Up");
		accept(editor);
		// The outcome screen is brought back through its lifecycle so that it shows the edited
		// labels.
		AppDriver.returnTo(outcome);
		// Both labels were set to Up, so either result reads Up, followed by a space.
		assertEquals("Up ", OccurrenceScreenTest.valueText(outcome, 0).getText().toString());

		editor = openEditor(4, 0);
		assertTrue(shown(editor, R.id.container_decimal) && !shown(editor, R.id.container_list));
		assertEquals("0.0|100.0|0.1", text(editor, R.id.dec_start) + "|" + text(editor, R.id.dec_end) + "|" + text(editor, R.id.dec_step));
		set(editor, R.id.dec_start, "");
		set(editor, R.id.dec_end, "0.5");
		set(editor, R.id.dec_step, "0.5");
		accept(editor);
		// With the start emptied, end 0.5 and step 0.5, the new value can only be 0.0 or 0.5.
		assertTrue(AppDriver.store().selectedCriterion.values.get(0).toString().matches("0\\.[05]"));
		assertTrue(OccurrenceScreenTest.saved(editor).contains("a=\"0.0\" e=\"0.5\" s=\"0.5\""));
	}

	static String label(Activity editor, int row) {
		// In the editor's list, rows are direct children with no separators, and child 1 of a row
		// holds its label.
		return ((TextView) ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.list)).getChildAt(row)).getChildAt(1)).getText().toString();
	}

	@Test
	public void listItemsAreAddedWithWeightsAndRemovedWithTheirWeights() throws Exception {
		Activity editor = openEditor(3, 0);
		assertTrue(shown(editor, R.id.container_list) && !shown(editor, R.id.container_numeric));
		ViewGroup rows = (ViewGroup) editor.findViewById(R.id.list);
		// The list criterion of the fourth occurrence starts with four items.
		assertEquals(4, rows.getChildCount());
		set(editor, R.id.list_item, "Joker");
		set(editor, R.id.list_weight, "3");
		editor.findViewById(R.id.list_add).performClick();
		set(editor, R.id.list_item, "  ");
		// An item of blank spaces is not added, so the list grows only by Joker, from 4 to 5 rows.
		editor.findViewById(R.id.list_add).performClick();
		assertEquals(5, rows.getChildCount());
		assertEquals("Joker (x3)", label(editor, 4));

		((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
		AppDriver.swipe(rows.getChildAt(1), -1);
		set(editor, R.id.list_item, "Ace");
		editor.findViewById(R.id.list_add).performClick();
		assertEquals("Hearts|Diamonds|Joker (x3)|Ace", label(editor, 0) + "|" + label(editor, 1) + "|" + label(editor, 2) + "|" + label(editor, 3));
		accept(editor);
		// Ace is saved with weight 1, although 3 was typed for Joker earlier.
		assertTrue(OccurrenceScreenTest.saved(editor).contains("<i w=\"1\">Diamonds</i>\n       <i w=\"3\">Joker</i>\n       <i w=\"1\">Ace</i>"));
	}

	/** Records the right end of each bar that the chart draws. */
	static class BarCanvas extends Canvas {
		final List<Float> ends = new ArrayList<Float>();

		@Override
		public void drawRect(float left, float top, float right, float bottom, Paint paint) {
			ends.add(right);
		}
	}

	@Test
	public void recentShowsTheHistoryAsBarsAndLines() throws Exception {
		Activity outcome = OutcomeScreenTest.openDice();
		Criterion die = (Criterion) AppDriver.store().selectedOccurrence.criteria.get(1);
		// Two entries of 3 and one of 5,6: a multi-value roll counts as one entry, so two bars are
		// expected.
		die.history = new ArrayList(Arrays.asList("3", "5,6", "3"));
		AppDriver.popup(AppDriver.row(outcome, R.id.list, 1), R.id.recent);
		Activity recent = AppDriver.next(outcome);
		assertEquals("3\n5,6\n3\n", text(recent, R.id.history));
		StatisticView chart = (StatisticView) recent.findViewById(R.id.statistic);
		BarCanvas canvas = new BarCanvas();
		chart.draw(canvas);
		assertEquals(2, canvas.ends.size());
		// The most frequent value gets the full width less 5 px; 5,6, seen half as often, gets
		// half of that.
		assertEquals(chart.getWidth() - 5, canvas.ends.get(0), 0.5);
		assertEquals((chart.getWidth() - 5) / 2f, canvas.ends.get(1), 1);
		// Values that came once each get full bars too.
		die.history.remove(2);
		canvas = new BarCanvas();
		chart.draw(canvas);
		// Once every value occurred once, each bar has the full length.
		assertEquals(Arrays.asList(chart.getWidth() - 5f, chart.getWidth() - 5f), canvas.ends);
	}

	@Test
	public void resetClearsTheHistoryAndCloses() throws Exception {
		Activity outcome = OutcomeScreenTest.openDice();
		AppDriver.popup(AppDriver.row(outcome, R.id.list, 1), R.id.recent);
		Activity recent = AppDriver.next(outcome);
		assertEquals(OutcomeActivity.class.getName(), AppDriver.up(recent));
		// Opening the dice gave the die one roll.
		assertEquals(1, ((Criterion) AppDriver.store().selectedCriterion).history.size());
		recent.findViewById(R.id.reset).performClick();
		assertEquals(0, AppDriver.store().selectedCriterion.history.size());
		assertTrue(recent.isFinishing());
		assertTrue(recent instanceof RecentActivity);
	}
}
