/*
 * Shows the criteria of the storage's selected occurrence as rows and lets the user add, edit,
 * count up, remove, restore and re-roll them. Shared state lives in storage: selectedOccurrence
 * holds the criteria list and name, and selectedCriterion tells the editor activities which
 * criterion to open. Before another activity is launched, the typed name is copied into the
 * occurrence and storage is saved. A removed row is hidden and its item kept in pending until
 * commitPending appends it again.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import de.brilefen.randomizer.R;
import de.brilefen.randomizer.gui.activity.OutcomeEditorActivity;
import de.brilefen.randomizer.gui.activity.RecentActivity;

import java.util.List;

/**
 * View for the outcome page
 * 
 */
public class OutcomeFragment extends BaseFragment implements DialogInterface.OnClickListener, ItemActionListener, ChangeListener {
	/** The list of criteria */
	LinearLayout listLayout;
	/** Name editor */
	EditText nameField;
	/**
	 * Static, so every instance shares it; onCreateView resets it to null.
	 */
	public static Criterion editing = null;
	/**
	 * Item that has just been removed from the list, kept so that it can be
	 * put back
	 */
	public Criterion pending = null;

	PeriodicTask lastSelected = null;

	/**
	 * The cast holds because onItemClick calls this only for criteria whose exact class is
	 * NumberCriterion; the rebuild updates the description and its colour, but nothing is saved
	 * here.
	 */
	void bumpCounter(Criterion criterion) {
		((NumberCriterion) criterion).counter++;
		refreshList();
	}

	/**
	 * The name and selected criterion are set before saveToFile so the saved file carries both
	 * when the editor starts.
	 */
	final void openEditor(Criterion criterion) {
		storage.selectedOccurrence.name = nameField.getText().toString();
		storage.selectedCriterion = criterion;
		storage.saveToFile(hostActivity);
		launchActivity(OutcomeEditorActivity.class);
	}

	/**
	 * Same steps as openEditor, but for the recent-results screen.
	 */
	final void openRecent(Criterion criterion) {
		storage.selectedOccurrence.name = nameField.getText().toString();
		storage.selectedCriterion = criterion;
		storage.saveToFile(hostActivity);
		launchActivity(RecentActivity.class);
	}

	/**
	 * Rebuilds every row from scratch. The list stays empty when the selected occurrence or
	 * its criteria is null.
	 */
	final void refreshList() {
		// Looked up through the host activity each time, so the fragment's view must already be
		// attached, as it is once onStart runs.
		listLayout = (LinearLayout) hostActivity.findViewById(R.id.list);
		listLayout.removeAllViews();
		if ((storage.selectedOccurrence == null) || (storage.selectedOccurrence.criteria == null))
			return;
		// Each criterion adds two children to the list, a row and a 1dp separator; three criteria
		// give six children.
		for (Criterion criterion : (List<Criterion>) storage.selectedOccurrence.criteria) {
			final LinearLayout itemRow = new LinearLayout(hostActivity);
			int color = getResources().getColor(R.color.item);
			itemRow.setBackgroundColor(color);

			LayoutParams lay = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			itemRow.setLayoutParams(lay);

			// Stack the title and description
			TableLayout textCell = new TableLayout(hostActivity);
			// Zero width with weight 1 gives the text cell all the row width left over after the
			// menu icon.
			LayoutParams textLay = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			textLay.weight = 1;
			textCell.setLayoutParams(textLay);

			// Title
			TableRow titleRow = new TableRow(hostActivity);
			// One params object serves the title row, title text, description row and description
			// text, so all get 5dp left, top and bottom margins.
			final LayoutParams titleLay = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titleLay.setMargins(ScreenUtils.dpToPx(hostActivity, 5), ScreenUtils.dpToPx(hostActivity, 5), 0,
					ScreenUtils.dpToPx(hostActivity, 5));
			titleRow.setLayoutParams(titleLay);

			final TextView titleText = new TextView(hostActivity);
			titleText.setText(criterion.name);
			titleText.setTextColor(Color.BLACK);
			titleText.setLayoutParams(titleLay);

			titleRow.addView(titleText);
			textCell.addView(titleRow);

			// Description
			{
				TableRow descriptionRow = new TableRow(hostActivity);
				descriptionRow.setLayoutParams(titleLay);
				final TextView descriptionText = new TextView(hostActivity);
				descriptionText.setText(criterion.describe(hostActivity));
				int textColor;
				// Progress below 1 marks the criterion red; a progress of 0.5 shows red, 1 shows
				// black.
				if (criterion.getProgress() < 1) {
					textColor = Color.RED;
				} else {
					textColor = Color.BLACK;
				}
				descriptionText.setTextColor(textColor);
				descriptionText.setTypeface(null, Typeface.BOLD);
				descriptionText.setTextSize(26);
				descriptionText.setLayoutParams(titleLay);
				descriptionRow.addView(descriptionText);
				textCell.addView(descriptionRow);
			}
			itemRow.addView(textCell);

			final ImageView menu = new ImageView(hostActivity);
			menu.setBackgroundResource(R.drawable.popup_menu);
			final LayoutParams popLay = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popLay.gravity = Gravity.CENTER_VERTICAL;
			popLay.setMargins(ScreenUtils.dpToPx(hostActivity, 10), 0, ScreenUtils.dpToPx(hostActivity, 5), 0);
			menu.setLayoutParams(popLay);
			// The listeners get the row view so that they can hide it when the item is removed.
			menu.setOnClickListener(new OutcomeMenuClickListener(this, criterion, itemRow));
			itemRow.addView(menu);
			itemRow.setOnTouchListener(new SwipeTouchListener(this, hostActivity, criterion, itemRow));

			listLayout.addView(itemRow);

			// Add thin separator
			{
				ImageView separator = new ImageView(hostActivity);
				LayoutParams separatorParams = new TableRow.LayoutParams(ScreenUtils.dpToPx(hostActivity, 1),
						ScreenUtils.dpToPx(hostActivity, 1));
				separator.setLayoutParams(separatorParams);
				listLayout.addView(separator);
			}
		}
	}

	/**
	 * Delete and remove take the same path; the Object overloads below only cast and forward.
	 */
	public void onItemDelete(Criterion criterion, final View v) {
		removeItem(criterion, v);
	}

	@Override
	public void onItemDelete(Object obj, final View v) {
		onItemDelete((Criterion) obj, v);
	}

	public void onItemRemove(Criterion criterion, final View v) {
		removeItem(criterion, v);
	}

	@Override
	public void onItemRemove(Object obj, final View v) {
		onItemRemove((Criterion) obj, v);
	}

	/**
	 * Uses an exact class test, so subclasses of NumberCriterion always open the editor; a shown
	 * counter with progress 0.5 is bumped instead of edited.
	 */
	public void onItemClick(Criterion criterion, View view) {
		// Shortcut to bump counters for counter items which can and must be
		// increased
		if (criterion.getClass() == NumberCriterion.class) {
			NumberCriterion numberItem = (NumberCriterion) criterion;
			if (numberItem.showCounter && numberItem.getProgress() < 1) {
				bumpCounter(criterion);
				return;
			}
		}
		openEditor(criterion);
	}

	@Override
	public void onItemTap(Object obj, View view) {
		onItemClick((Criterion) obj, view);
	}

	/**
	 * Called from the swipe-to-refresh listener; every criterion draws a new value before the rows
	 * are rebuilt, and the result is not saved to file.
	 */
	public void refreshAll() {
		// Roll all criteria
		for(Criterion criterion: (List<Criterion>) storage.selectedOccurrence.criteria) {
			criterion.roll();
		}
		refreshList();
	}

	@Override
	public void onChange(String target, Integer value) {
	}


	/**
	 * Put the pending item back into the list
	 */
	public void commitPending() {
		// The item goes to the end of the list rather than its old place; clearing pending makes a
		// second call do nothing.
		if (pending != null) {
			storage.selectedOccurrence.criteria.add(pending);
			refreshList();
			storage.saveToFile(hostActivity);
			pending = null;
		}
	}

	/**
	 * The model change is saved first; the row is only set to GONE, so it stays in the layout
	 * until the next refreshList.
	 */
	void removeItem(Criterion item, final View v) {
		storage.selectedOccurrence.criteria.remove(item);
		pending = item;
		storage.saveToFile(hostActivity);
		v.setVisibility(View.GONE);
	}

	@Override
	public void onClick(DialogInterface dlg, int code) {
		Criterion criterion = null;

		// The code is the index chosen in showTypeDialog's list: 0 boolean, 1 list, 2 numeric, 3
		// decimal; any other index leaves criterion null.
		switch (code) {
			case 0:
				criterion = new BoolCriterion("", hostActivity.getResources().getString(R.string.examples_head),
						hostActivity.getResources().getString(R.string.examples_digit));
				break;
			case 1:
				criterion = new ListCriterion("");
				break;
			case 2:
				criterion = new NumberCriterion("", 1, 6);
				break;
			case 3:
				criterion = new DecimalCriterion("", 0, 10, 0.1f);
				break;
			default:
				break;
		}
		// A single-choice list without buttons stays open, so the first tap closes it here.
		dlg.cancel();
		storage.selectedCriterion = criterion;
		// Added before the editor opens; the editor finds it through storage.selectedCriterion.
		storage.selectedOccurrence.criteria.add(criterion);
		startActivity(new Intent(hostActivity, OutcomeEditorActivity.class));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		View v = inflater.inflate(R.layout.outcome, container, false);

		nameField = (EditText) v.findViewById(R.id.name);
		nameField.setOnKeyListener(new OutcomeNameKeyListener(this));
		editing = null;

		View addButton = v.findViewById(R.id.add_button);
		addButton.setOnClickListener(new AddCriterionClickListener(this));
		SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.shuffle);
		refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this, refreshLayout));
		// setHasOptionsMenu(false) declares that this fragment adds no items to the options menu.
		setHasOptionsMenu(false);

		return v;
	}

	@Override
	public void onEmpty() {

	}

	@Override
	public void onStart() {
		super.onStart();
		// Rows are built here rather than in onCreateView because refreshList finds the list
		// through the activity, and the field is refilled from storage so edits made in other
		// screens show.
		refreshList();
		nameField.setText(storage.selectedOccurrence.name);
	}

	public void showTypeDialog() {
		// Keeps the typed name in memory before the dialog; it is written to file only by a later
		// save.
		storage.selectedOccurrence.name = nameField.getText().toString();
		CharSequence[] items = {getResources().getString(R.string.add_boolean),
				getResources().getString(R.string.list), getResources().getString(R.string.add_numeric),
				getResources().getString(R.string.add_decimal) };
		AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
		// Passing -1 leaves no item checked, and this fragment receives the chosen index in
		// onClick.
		builder.setSingleChoiceItems(items, -1, this);
		AlertDialog alert = builder.create();
		alert.setCancelable(true);
		alert.show();
	}
}
