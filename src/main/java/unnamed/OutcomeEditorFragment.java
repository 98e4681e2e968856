/*
 * Edits storage.selectedCriterion. onStart shows only the input group for its subclass (bool,
 * list, number or decimal) and fills the fields from it. The accept menu item writes the fields
 * back, rolls the criterion, saves the store and calls the listener's onEmpty. List entries are
 * changed on the criterion directly: the add button appends an item with an optional weight and
 * rebuilds the rows, while the X, remove and delete take out the first equal item with its weight
 * and hide its row. Views are bound in onCreateView and read from onStart on, and
 * storage.selectedCriterion must be set before the fragment starts.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.brilefen.randomizer.R;

import java.util.Iterator;

public class OutcomeEditorFragment extends BaseFragment implements View.OnClickListener, ItemActionListener {
    EditText nameEdit;
    EditText countEdit;
    /**
     * Holds the criterion's unique flag: onStart sets the box from it and saveEditedItem copies
     * the box back.
     */
    CheckBox allowDoubleBox;
    LinearLayout booleanContainer;
    EditText booleanYesInput;
    EditText booleanNoInput;
    /**
     * Shown only for a ListCriterion; it holds the item and weight inputs, the add button and the
     * rows.
     */
    LinearLayout listContainer;
    EditText listItemInput;
    EditText listWeightInput;
    Button listAddButton;
    LinearLayout listLayout;
    LinearLayout numericContainer;
    EditText startInput;
    EditText endInput;
    CheckBox counterBox;
    LinearLayout decimalContainer;
    EditText decStartInput;
    EditText decEndInput;
    EditText decStepInput;

    /**
     * Copies the fields into the selected criterion. Only the fields of the matching subclass are
     * read; list items need no copying because they were already changed on the criterion itself.
     * Non-numeric text in any number field makes parseInt or parseFloat throw
     * NumberFormatException. Once the fields are copied, the criterion is rolled and the store is
     * saved.
     */
    private void saveEditedItem() {
        storage.selectedCriterion.name = nameEdit.getText().toString().trim();
        // An empty count field keeps the previous count. For example, "3" sets 3, while "" leaves
        // the value as it was.
        if(countEdit.getText().length() > 0) {
            storage.selectedCriterion.count = Integer.parseInt(countEdit.getText().toString());
        }

        storage.selectedCriterion.unique = allowDoubleBox.isChecked();
        // The checks run in this order, and a criterion that matches none of the three gets only
        // its name, count and unique flag set here.
        if(storage.selectedCriterion instanceof BoolCriterion) {
            ((BoolCriterion)storage.selectedCriterion).yesLabel = booleanYesInput.getText().toString();
            ((BoolCriterion)storage.selectedCriterion).noLabel = booleanNoInput.getText().toString();
        } else if(storage.selectedCriterion instanceof NumberCriterion) {
            // As with count, an empty start or end field keeps the old bound.
            if(startInput.getText().toString().length() > 0) {
                ((NumberCriterion)storage.selectedCriterion).min = Integer.parseInt(startInput.getText().toString());
            }

            if(endInput.getText().toString().length() > 0) {
                ((NumberCriterion)storage.selectedCriterion).max = Integer.parseInt(endInput.getText().toString());
            }

            ((NumberCriterion)storage.selectedCriterion).showCounter = counterBox.isChecked();
        } else if(storage.selectedCriterion instanceof DecimalCriterion) {
            // Float.parseFloat accepts "2.5", but "2,5" throws NumberFormatException. An empty
            // field keeps the old value.
            if(decStartInput.getText().toString().length() > 0) {
                ((DecimalCriterion)storage.selectedCriterion).min = Float.parseFloat(decStartInput.getText().toString());
            }

            if(decEndInput.getText().toString().length() > 0) {
                ((DecimalCriterion)storage.selectedCriterion).max = Float.parseFloat(decEndInput.getText().toString());
            }

            if(decStepInput.getText().toString().length() > 0) {
                ((DecimalCriterion)storage.selectedCriterion).step = Float.parseFloat(decStepInput.getText().toString());
            }
        }

        // The roll uses the values just written, and it comes before saveToFile, so the stored
        // result matches the new settings.
        storage.selectedCriterion.roll();
        storage.saveToFile(hostActivity);
    }

    /**
     * For a ListCriterion, rebuilds one row per item; for any other criterion it only clears the
     * rows. Each row has a red X that removes the item and a label that shows the name. The weight
     * is appended as " (xN)" unless it is 1; for example, "Red" with weight 3 shows "Red (x3)" and
     * with weight 1 shows "Red".
     */
    private void refreshListItems() {
        listLayout.removeAllViews();
        if(storage.selectedCriterion instanceof ListCriterion) {
            Iterator iterator = ((ListCriterion) storage.selectedCriterion).items.iterator();

            while(iterator.hasNext()) {
                final String itemName = (String)iterator.next();
                final LinearLayout itemLayout = new LinearLayout(hostActivity);
                itemLayout.setBackgroundColor(getResources().getColor(R.color.item));
                TableRow.LayoutParams itemParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                itemParams.setMargins(ScreenUtils.dpToPx(hostActivity, 5.0F), 0, ScreenUtils.dpToPx(hostActivity, 5.0F), 0);
                itemLayout.setLayoutParams(itemParams);
                TextView removeButton = new TextView(hostActivity);
                removeButton.setText("X");
                removeButton.setTextColor(Color.RED);
                removeButton.setTextSize(16.0F);
                TableRow.LayoutParams removeParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                removeParams.setMargins(ScreenUtils.dpToPx(hostActivity, 5.0F), ScreenUtils.dpToPx(hostActivity, 5.0F), ScreenUtils.dpToPx(hostActivity, 5.0F), ScreenUtils.dpToPx(hostActivity, 5.0F));
                removeButton.setLayoutParams(removeParams);
                // The X and the swipe handler pass the item string, not its position, so removal
                // finds the item by equality.
                removeButton.setOnClickListener(new ItemRemoveClickListener(this, itemName, itemLayout));
                itemLayout.addView(removeButton);
                TextView label = new TextView(hostActivity);
                // The weight is looked up by indexOf, so with duplicate names every row shows the
                // weight of the first equal item.
                if(((Integer) ((ListCriterion) storage.selectedCriterion).weights.get(((ListCriterion) storage.selectedCriterion).items.indexOf(itemName))).intValue() == 1) {
                    label.setText(itemName);
                } else {
                    label.setText(itemName + " (x" + ((ListCriterion) storage.selectedCriterion).weights.get(((ListCriterion) storage.selectedCriterion).items.indexOf(itemName)) + ")");
                }

                label.setTextColor(Color.BLACK);
                label.setTextSize(16.0F);
                TableRow.LayoutParams labelParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
                labelParams.setMargins(ScreenUtils.dpToPx(hostActivity, 5.0F), ScreenUtils.dpToPx(hostActivity, 5.0F), ScreenUtils.dpToPx(hostActivity, 5.0F), ScreenUtils.dpToPx(hostActivity, 5.0F));
                labelParams.weight = 1.0F;
                label.setLayoutParams(labelParams);
                itemLayout.addView(label);
                itemLayout.setOnTouchListener(new SwipeTouchListener(this, hostActivity, itemName, itemLayout));
                listLayout.addView(itemLayout);
            }
        }
    }

    @Override
    public void onItemTap(Object itemObject, View itemView) {
        this.tapItem((String)itemObject, itemView);
    }

    /**
     * A tap on a list entry has no action.
     */
    public void tapItem(final String item, final View itemView) {
    }

    @Override
    public void onItemRemove(Object itemToRemove, View viewToRemove) {
        this.removeItem((String)itemToRemove, viewToRemove);
    }

    /**
     * Remove and delete both call discardItem. discardItem looks up the weight index before
     * removing the string, because that index can no longer be found afterwards.
     */
    public void removeItem(final String item, final View viewToRemove) {
        this.discardItem(item, viewToRemove);
    }

    @Override
    public void onItemDelete(Object itemToDelete, View viewToDelete) {
        this.deleteItem((String)itemToDelete, viewToDelete);
    }

    public void deleteItem(final String item, final View viewToDelete) {
        this.discardItem(item, viewToDelete);
    }

    /**
     * Removes only the first equal string from items, and its weight with it. Nothing is written to
     * file here; saving happens on accept. The row is hidden instead of rebuilding the list.
     */
    void discardItem(String item, View viewToDelete) {
        ((ListCriterion)storage.selectedCriterion).weights.remove(((ListCriterion)storage.selectedCriterion).items.indexOf(item));
        ((ListCriterion)storage.selectedCriterion).items.remove(item);
        viewToDelete.setVisibility(View.GONE);
    }

    /**
     * Only the add button is wired to this handler. A non-blank item text is appended. When the
     * weight field is not blank it is parsed with Integer.valueOf, so "Red" and "3" call
     * addWeightedItem("Red", 3) and a non-numeric weight throws. With an empty weight, addItem is
     * called instead. Blank item text does nothing and leaves both fields as they are. Otherwise
     * both fields are cleared and the rows rebuilt; the store is written only on accept.
     */
    @Override
    public void onClick(View view) {
        if(listItemInput.getText().toString().trim().length() > 0) {
            if(listWeightInput.getText().toString().trim().length() > 0) {
                ((ListCriterion)storage.selectedCriterion).addWeightedItem(listItemInput.getText().toString().trim(), Integer.valueOf(listWeightInput.getText().toString().trim()));
            } else {
                ((ListCriterion)storage.selectedCriterion).addItem(listItemInput.getText().toString().trim());
            }

            listItemInput.setText("");
            listWeightInput.setText("");
            this.refreshListItems();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the editor's menu; onOptionsItemSelected below handles its accept item.
        inflater.inflate(R.menu.outcome_editor_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.outcome_editor, container, false);
        this.nameEdit = (EditText)view.findViewById(R.id.name);
        this.countEdit = (EditText)view.findViewById(R.id.count);
        this.allowDoubleBox = (CheckBox)view.findViewById(R.id.allow_double);
        this.booleanContainer = (LinearLayout)view.findViewById(R.id.container_boolean);
        this.booleanYesInput = (EditText)view.findViewById(R.id.boolean_yes);
        this.booleanNoInput = (EditText)view.findViewById(R.id.boolean_no);
        this.listContainer = (LinearLayout)view.findViewById(R.id.container_list);
        this.listItemInput = (EditText)view.findViewById(R.id.list_item);
        this.listWeightInput = (EditText)view.findViewById(R.id.list_weight);
        this.listAddButton = (Button)view.findViewById(R.id.list_add);
        // The fragment itself is the add button's listener, so onClick treats every click as an
        // add.
        this.listAddButton.setOnClickListener(this);
        this.listLayout = (LinearLayout)view.findViewById(R.id.list);
        this.numericContainer = (LinearLayout)view.findViewById(R.id.container_numeric);
        this.startInput = (EditText)view.findViewById(R.id.start);
        this.endInput = (EditText)view.findViewById(R.id.end);
        this.counterBox = (CheckBox)view.findViewById(R.id.counter);
        this.decimalContainer = (LinearLayout)view.findViewById(R.id.container_decimal);
        this.decStartInput = (EditText)view.findViewById(R.id.dec_start);
        this.decEndInput = (EditText)view.findViewById(R.id.dec_end);
        this.decStepInput = (EditText)view.findViewById(R.id.dec_step);
        // Without this call, onCreateOptionsMenu would not run for this fragment.
        this.setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // There is no return after accept, so it goes on into default, and the superclass result
        // is what is returned for accept too.
        switch(menuItem.getItemId()) {
            case R.id.accept:
                this.saveEditedItem();
                if(listener != null) {
                    listener.onEmpty();
                }
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each container is visible only for its own subclass; a criterion matching none of the
        // four hides them all.
        this.booleanContainer.setVisibility((storage.selectedCriterion instanceof BoolCriterion) ? View.VISIBLE : View.GONE);
        this.listContainer.setVisibility((storage.selectedCriterion instanceof ListCriterion) ? View.VISIBLE : View.GONE);
        this.numericContainer.setVisibility((storage.selectedCriterion instanceof NumberCriterion) ? View.VISIBLE : View.GONE);
        this.decimalContainer.setVisibility((storage.selectedCriterion instanceof DecimalCriterion) ? View.VISIBLE : View.GONE);
        // The fields are refilled from the criterion on every start, so text that was typed but
        // not accepted is replaced by the stored values.
        this.nameEdit.setText(storage.selectedCriterion.name);
        this.countEdit.setText(storage.selectedCriterion.count + "");
        this.allowDoubleBox.setChecked(storage.selectedCriterion.unique);
        if(storage.selectedCriterion instanceof BoolCriterion) {
            this.booleanYesInput.setText(((BoolCriterion)storage.selectedCriterion).yesLabel);
            this.booleanNoInput.setText(((BoolCriterion)storage.selectedCriterion).noLabel);
        } else if(storage.selectedCriterion instanceof NumberCriterion) {
            // Numbers become text by concatenation. For example, an int max of 10 shows "10", and
            // a float decimal min of 1 shows "1.0".
            this.startInput.setText(((NumberCriterion)storage.selectedCriterion).min + "");
            this.endInput.setText(((NumberCriterion)storage.selectedCriterion).max + "");
            this.counterBox.setChecked(((NumberCriterion)storage.selectedCriterion).showCounter);
        } else if(storage.selectedCriterion instanceof DecimalCriterion) {
            this.decStartInput.setText(((DecimalCriterion)storage.selectedCriterion).min + "");
            this.decEndInput.setText(((DecimalCriterion)storage.selectedCriterion).max + "");
            this.decStepInput.setText(((DecimalCriterion)storage.selectedCriterion).step + "");
        }

        this.refreshListItems();
    }
}
