/*
 * Shows the history of the store's selected criterion in two forms: a bar chart of how often each
 * entry occurs, and a text list with one entry per line. The chart holds the history list itself,
 * while the text is rebuilt on every onStart. The reset button clears the history through
 * ResetClickListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.brilefen.randomizer.R;
import de.brilefen.randomizer.gui.view.StatisticView;

import java.util.List;

public class RecentFragment extends BaseFragment {

	StatisticView statistic;
	TextView historyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recent, container, false);

		statistic = (StatisticView) view.findViewById(R.id.statistic);
		// The chart keeps this list, so later changes to the history show on its next draw.
		statistic.setData(storage.selectedCriterion.history);

		historyView = (TextView) view.findViewById(R.id.history);

		View reset = view.findViewById(R.id.reset);
		reset.setOnClickListener(new ResetClickListener(this));

		setHasOptionsMenu(false);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		StringBuilder builder = new StringBuilder();
		// Every entry must be a String, the same rule StatisticView applies.
		for (String e : (List<String>) storage.selectedCriterion.history) {
			builder.append(e + "\n");
		}
		historyView.setText(builder.toString());
	}
}
