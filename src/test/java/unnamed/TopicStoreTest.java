/*
 * Checks how the topic store persists to and loads from randomizer.xml in app-private storage: a
 * full save and relaunch round trip, a fallback to the built-in topics when the file does not
 * parse, and a false return when the save cannot write. Relaunching through AppDriver is what
 * triggers the load in each case.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicStoreTest {

	@Test
	public void whatIsSavedIsReadBackOnTheNextStart() throws Exception {
		AppDriver.launch();
		// Ampersand, apostrophe, angle brackets and quotes in names and labels test that the XML
		// round trip escapes and restores them.
		String odd = "Tom & Jerry's <\"best\">";
		Topic topic = new Topic(odd);
		Occurrence occurrence = new Occurrence(odd);
		BoolCriterion bool = new BoolCriterion(odd, "<yes>", "\"no\"");
		bool.count = 2;
		ListCriterion list = new ListCriterion("list");
		list.addWeightedItem(odd, 4);
		list.addItem("b");
		list.unique = false;
		NumberCriterion number = new NumberCriterion("num", -3, 9, true);
		DecimalCriterion decimal = new DecimalCriterion("dec", 0.5f, 2.5f, 0.25f);
		occurrence.criteria.addAll(Arrays.asList(bool, list, number, decimal));
		topic.addOccurrence(occurrence);
		AppDriver.store().getTopics().add(topic);
		AppDriver.store().saveToFile(RuntimeEnvironment.getApplication());

		AppDriver.launch();
		// The built-in Examples topic stays first, so the saved topic is read back at index 1.
		assertEquals(2, AppDriver.store().getTopics().size());
		Topic read = (Topic) AppDriver.store().getTopics().get(1);
		assertEquals(odd, read.name);
		Occurrence readOccurrence = (Occurrence) read.occurrences.get(0);
		assertEquals(odd, readOccurrence.name);
		BoolCriterion readBool = (BoolCriterion) readOccurrence.criteria.get(0);
		// Count 2 comes back as two values, and unique, left untouched, reads back true.
		assertEquals(odd + "|<yes>|\"no\"|2|true", readBool.name + "|" + readBool.yesLabel + "|" + readBool.noLabel + "|" + readBool.count + "|" + readBool.unique);
		assertEquals(2, readBool.values.size());
		ListCriterion readList = (ListCriterion) readOccurrence.criteria.get(1);
		// The unweighted item reads back with weight 1.
		assertEquals("[" + odd + ", b] [4, 1] false", readList.items + " " + readList.weights + " " + readList.unique);
		NumberCriterion readNumber = (NumberCriterion) readOccurrence.criteria.get(2);
		assertEquals("-3 9 true", readNumber.min + " " + readNumber.max + " " + readNumber.showCounter);
		DecimalCriterion readDecimal = (DecimalCriterion) readOccurrence.criteria.get(3);
		assertEquals("0.5 2.5 0.25", readDecimal.min + " " + readDecimal.max + " " + readDecimal.step);
		assertEquals(1, readDecimal.history.size());
	}

	@Test
	public void aFileThatDoesNotParseGivesTheBuiltInTopics() throws Exception {
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("randomizer.xml", Context.MODE_PRIVATE)) {
			// Unclosed tags make the XML fail to parse.
			out.write("<randomizer><topics>".getBytes());
		}
		AppDriver.launch();
		assertEquals(1, AppDriver.store().getTopics().size());
		assertEquals("Examples", ((Topic) AppDriver.store().getTopics().get(0)).name);
		// The fallback is the single Examples topic with its six occurrences.
		assertEquals(6, ((Topic) AppDriver.store().getTopics().get(0)).occurrences.size());
	}

	@Test
	public void aSaveThatCannotWriteSaysSo() throws Exception {
		AppDriver.launch();
		Context app = RuntimeEnvironment.getApplication();
		// A directory at the file's path makes the write fail, so saveToFile returns false rather
		// than throwing.
		new File(app.getFilesDir(), "randomizer.xml").mkdirs();
		assertFalse(AppDriver.store().saveToFile(app));
	}
}
