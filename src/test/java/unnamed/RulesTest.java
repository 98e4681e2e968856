/*
 * Unit tests of the rolling rules, run without Android: rolls without doubles, weighted list
 * picks, decimal steps, and the order in which an occurrence fills its counters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The rules that every roll and counter rests on. */
public class RulesTest {

	@Test
	public void rollWithoutDoublesGivesDistinctValues() {
		// Six values drawn from six without doubles must be each of 1 to 6 exactly once.
		NumberCriterion die = new NumberCriterion("die", 1, 6);
		die.count = 6;
		die.unique = false;
		die.roll();
		List<String> values = new ArrayList<String>(die.values);
		Collections.sort(values);
		assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), values);
	}

	@Test
	public void weightsSteerTheListPick() {
		ListCriterion list = new ListCriterion("list");
		// An item of weight 0 is never picked, so each of the 50 rolls must give the other one.
		list.addWeightedItem("never", 0);
		list.addWeightedItem("always", 5);
		for (int i = 0; i < 50; i++) {
			list.roll();
			assertEquals("always", list.values.get(0));
		}
	}

	@Test
	public void decimalValuesFollowTheStep() {
		DecimalCriterion quarter = new DecimalCriterion("quarter", 0f, 1f, 0.25f);
		DecimalCriterion hundreds = new DecimalCriterion("hundreds", 0, 500, 100);
		for (int i = 0; i < 50; i++) {
			quarter.roll();
			hundreds.roll();
			assertTrue(Arrays.asList("0.0", "0.25", "0.5", "0.75", "1.0").contains(quarter.values.get(0)));
			// Steps of 100 from 0 to 500 give only the hundreds, or 0.0.
			assertTrue(((String) hundreds.values.get(0)).matches("[0-5]00\\.0|0\\.0"));
		}
	}

	@Test
	public void countersFillInListOrder() {
		Occurrence occurrence = new Occurrence("o");
		occurrence.addCriterion(new NumberCriterion("a", 2, 2, true));
		occurrence.addCriterion(new NumberCriterion("b", 2, 2, true));
		occurrence.addCriterion(new NumberCriterion("plain", 5, 5));
		// The first two criteria are counters with a goal of 2; the third is not a counter.
		occurrence.rollAll();
		occurrence.advanceProgress();
		occurrence.advanceProgress();
		// After two advances a has reached 2 and b is still at 0, so the lowest progress is 0:
		// counters fill in list order.
		assertEquals(0f, occurrence.getMinProgress(), 0);
		occurrence.advanceProgress();
		// The third advance goes to b, making it 1 of 2, or 0.5, while a stays at 2 and the plain
		// criterion at 0.
		assertEquals(0.5f, occurrence.getMinProgress(), 0);
		assertEquals(2, ((NumberCriterion) occurrence.criteria.get(0)).counter);
		assertEquals(0, ((NumberCriterion) occurrence.criteria.get(2)).counter);
	}
}
