/*
 * Shows the selected topic's occurrences as rows built in code, each with a name, a description
 * and a menu icon. The user can rename the topic and add, advance, reroll, delete or restore
 * occurrences. All state lives in the shared TopicStore: the fragment edits storage.selectedTopic
 * and writes it with saveToFile after most changes, and it sets storage.selectedOccurrence before
 * starting OutcomeActivity. The add button, the key, menu, swipe and pull-to-refresh listeners all
 * call back into this fragment. onCreateView binds nameInput and listLayout only when a topic is
 * selected, and refreshList and onStart check for a topic before using them.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.brilefen.randomizer.R;
import de.brilefen.randomizer.gui.activity.OutcomeActivity;

import java.util.Iterator;

public class OccurrenceFragment extends BaseFragment implements
		ItemActionListener, ChangeListener {
	EditText nameInput;
	LinearLayout listLayout;
	/**
	 * The occurrence last taken out by discardItem, so that restoreItem can put it back once. Only
	 * one is remembered, and a newer removal replaces it.
	 */
	public Occurrence removedItem = null;
	/**
	 * Static, so it is shared by every instance of the fragment. onCreateView resets it to null
	 * whenever a topic is selected.
	 */
	public static Occurrence currentItem = null;
	PeriodicTask helper = null;

	/**
	 * Advances the occurrence's progress and rebuilds all rows so that the new description and
	 * colour appear. Nothing is saved here.
	 */
	void advanceItem(Occurrence occurrence) {
		occurrence.advanceProgress();
		refreshList();
	}

	/**
	 * Copies the typed topic name into the store before saving. OutcomeActivity then finds the
	 * occurrence through storage.selectedOccurrence.
	 */
	final void openItem(Occurrence occurrence) {
		storage.selectedTopic.name = nameInput.getText().toString();
		storage.selectedOccurrence = occurrence;
		storage.saveToFile(hostActivity);
		launchActivity(OutcomeActivity.class);
	}

	@Override
	public void onEmpty() {
	}

	/**
	 * Chooses the action by minimum progress. For example, 0 advances the item in place and
	 * redraws the list, while 1 or more opens the outcome screen.
	 */
	public void handleItemTap(Occurrence occurrence, View view) {
		if (occurrence.getMinProgress() < 1) {
			advanceItem(occurrence);
		} else {
			openItem(occurrence);
		}
	}

	@Override
	public void onItemTap(Object object, View view) {
		handleItemTap((Occurrence) object, view);
	}

	@Override
	public void onChange(String type, Integer id) {
	}

	/**
	 * Rebuilds every row from the topic's occurrence list. With no selected topic it returns
	 * before touching any view, because onCreateView leaves the views unbound in that case. Each
	 * row is a horizontal LinearLayout holding a weighted text column and a menu icon, and a 1dp
	 * spacer follows it.
	 */
	public void refreshList() {
		if (storage.selectedTopic == null)
			return;
		nameInput.setText(storage.selectedTopic.name);
		// Old rows are cleared first, so repeated calls do not duplicate entries.
		listLayout.removeAllViews();
		if (storage.selectedTopic.occurrences != null) {
			Iterator iterator = storage.selectedTopic.occurrences.iterator();
			while (iterator.hasNext()) {
				final Occurrence occurrence = (Occurrence) iterator.next();
				final LinearLayout itemLayout = new LinearLayout(hostActivity);
				itemLayout.setBackgroundColor(getResources().getColor(
						R.color.item));
				TableLayout textColumn = new TableLayout(hostActivity);
				// A width of 0 with weight 1 lets the text column take whatever width the icon
				// leaves.
				TableRow.LayoutParams columnParams = new TableRow.LayoutParams(
						0, TableRow.LayoutParams.WRAP_CONTENT);
				columnParams.weight = 1.0F;
				textColumn.setLayoutParams(columnParams);
				TableRow nameRow = new TableRow(hostActivity);
				TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
				rowParams.setMargins(ScreenUtils.dpToPx(hostActivity, 5.0F),
						ScreenUtils.dpToPx(hostActivity, 5.0F), 0,
						ScreenUtils.dpToPx(hostActivity, 5.0F));
				nameRow.setLayoutParams(rowParams);
				TextView nameView = new TextView(hostActivity);
				nameView.setText(occurrence.name);
				nameView.setTextColor(Color.BLACK);
				nameView.setTextSize(20.0F);
				nameView.setTypeface(null, Typeface.BOLD);
				nameView.setLayoutParams(rowParams);
				nameRow.addView(nameView);
				textColumn.addView(nameRow);
				TableRow valueRow = new TableRow(hostActivity);
				valueRow.setLayoutParams(rowParams);
				TextView valueView = new TextView(hostActivity);
				valueView.setText(occurrence.describe(hostActivity));
				// Red marks an occurrence whose minimum progress is below 1.
				valueView.setTextColor(occurrence.getMinProgress() < 1 ? Color.RED
						: Color.BLACK);
				valueView.setTextSize(20.0F);
				valueView.setLayoutParams(rowParams);
				valueRow.addView(valueView);
				textColumn.addView(valueRow);
				itemLayout.addView(textColumn);
				ImageView menuIcon = new ImageView(hostActivity);
				menuIcon.setBackgroundResource(R.drawable.popup_menu);
				TableRow.LayoutParams iconParams = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
				iconParams.gravity = Gravity.CENTER_VERTICAL;
				iconParams.setMargins(ScreenUtils.dpToPx(hostActivity, 10.0F),
						0, ScreenUtils.dpToPx(hostActivity, 5.0F), 0);
				menuIcon.setLayoutParams(iconParams);
				menuIcon.setOnClickListener(new ItemMenuClickListener(this,
						occurrence, itemLayout));
				itemLayout.addView(menuIcon);
				itemLayout.setOnTouchListener(new SwipeTouchListener(this,
						hostActivity, occurrence, itemLayout));
				listLayout.addView(itemLayout);
				// A 1dp by 1dp empty image that serves as a gap between rows.
				ImageView paddingIcon = new ImageView(hostActivity);
				paddingIcon.setLayoutParams(new TableRow.LayoutParams(
						ScreenUtils.dpToPx(hostActivity, 1.0F),
						ScreenUtils.dpToPx(hostActivity, 1.0F)));
				listLayout.addView(paddingIcon);
			}
		}
	}

	/**
	 * removeItem and deleteItem both end in discardItem, so a remove and a delete act the same
	 * way.
	 */
	public void removeItem(Occurrence occurrence, View view) {
		discardItem(occurrence, view);
	}

	@Override
	public void onItemRemove(Object object, View view) {
		removeItem((Occurrence) object, view);
	}

	/**
	 * Rerolls every occurrence of the topic and redraws the list; pull-to-refresh calls it. It
	 * requires a selected topic with a non-null occurrence list, and it saves nothing.
	 */
	public void resetAll() {
		Iterator iterator = storage.selectedTopic.occurrences.iterator();
		while (iterator.hasNext()) {
			Occurrence occurrence = (Occurrence) iterator.next();
			occurrence.rollAll();
		}
		refreshList();
	}

	public void deleteItem(Occurrence occurrence, View view) {
		discardItem(occurrence, view);
	}

	@Override
	public void onItemDelete(Object object, View view) {
		deleteItem((Occurrence) object, view);
	}

	/**
	 * Saves the typed name, appends an occurrence with an empty name, selects it and writes the
	 * store before opening OutcomeActivity, so the new occurrence is already in the file.
	 */
	public void addNewItem() {
		storage.selectedTopic.name = nameInput.getText().toString();
		Occurrence occurrence = new Occurrence("");
		storage.selectedTopic.occurrences.add(occurrence);
		storage.selectedOccurrence = occurrence;
		storage.saveToFile(hostActivity);
		launchActivity(OutcomeActivity.class);
	}

	/**
	 * Takes the occurrence out of the topic, remembers it for restoreItem and saves. It then hides
	 * the given row instead of rebuilding the list. List.remove drops the first equal element.
	 */
	void discardItem(Occurrence occurrence, View view) {
		storage.selectedTopic.occurrences.remove(occurrence);
		removedItem = occurrence;
		storage.saveToFile(hostActivity);
		view.setVisibility(View.GONE);
	}

	/**
	 * Appends the remembered occurrence at the end of the list, not at its old position, then
	 * redraws and saves. Clearing removedItem makes any further call do nothing until the next
	 * removal.
	 */
	public void restoreItem() {
		if (removedItem != null) {
			storage.selectedTopic.occurrences.add(removedItem);
			refreshList();
			storage.saveToFile(hostActivity);
			removedItem = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.occurrence, container,
				false);
		// Without a selected topic the text field and list stay unbound and the listener gets
		// onEmpty. The add button and pull-to-refresh are wired in either case.
		if (storage.selectedTopic == null) {
			if (listener != null) {
				listener.onEmpty();
			}
		} else {
			nameInput = (EditText) view.findViewById(R.id.name);
			nameInput.setOnKeyListener(new OccurrenceKeyListener(this));
			listLayout = (LinearLayout) view.findViewById(R.id.list);
			currentItem = null;
		}
		view.findViewById(R.id.add_button).setOnClickListener(
				new AddButtonListener(this));
		final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.shuffle);
		refreshLayout.setOnRefreshListener(new RefreshListener(this,
				refreshLayout));
		setHasOptionsMenu(false);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keeps the soft keyboard hidden when the fragment resumes.
		hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so changes made to the shared store while another screen was
		// showing appear on return.
		refreshList();
		if (storage.selectedTopic != null) {
			nameInput.setText(storage.selectedTopic.name);
		}
	}
}
