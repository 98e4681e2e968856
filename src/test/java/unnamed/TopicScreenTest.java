package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import de.brilefen.randomizer.R;
import de.brilefen.randomizer.gui.activity.TopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicScreenTest {

	@Test
	public void firstStartListsTheExamples() throws Exception {
		Activity activity = AppDriver.launch();
		assertTrue(activity instanceof TopicActivity);
		assertEquals("Examples", ((TextView) AppDriver.row(activity, R.id.topic_list, 0).getChildAt(0)).getText().toString());
	}
}
