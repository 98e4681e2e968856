/*
 * Keeps item and weight lists side by side and picks an item with a chance set by its weight.
 * addItem is addWeightedItem with weight 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListCriterion extends Criterion
{
	public List items = new ArrayList();
	public List weights = new ArrayList();
	
	public ListCriterion(String name)
	{
		this.name = name;
	}
	
	@Override
	protected String pickValue()
	{
		if(items.size() == 0) return "";
		
		// Builds running weight totals starting at 0: weights 1 and 3 give bounds 0, 1, 4, and a
		// draw of 2 falls in [1,4), so item index 1 is returned.
		List stepList  = new ArrayList();
		stepList.add(0);
		int stepCounter = 0;
		Iterator it = weights.iterator();
		while(it.hasNext())
		{
			stepCounter += (Integer)it.next();
			stepList.add(stepCounter);
		}
		
		int intValue = RandomUtils.randomInt(0, stepCounter-1);
		
		for(int i = 0; i < stepList.size(); i++)
		{
			if(intValue >= (Integer)stepList.get(i) && intValue < (Integer)stepList.get(i+1))
			{
				return i >= items.size() ? (String)items.get(items.size()-1) : (String)items.get(i);
			}
		}
		return "";
	}
	
	public void addItem(String item)
	{
		addWeightedItem(item, 1);
	}
	public void addWeightedItem(String item, Integer weight)
	{
		items.add(item);
		weights.add(weight);
	}
}
