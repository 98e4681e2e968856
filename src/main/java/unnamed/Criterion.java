package unnamed;

import android.content.Context;

import de.brilefen.randomizer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for one random draw. Each roll makes count picks via pickValue, kept as strings.
 */
public abstract class Criterion
{
	public String name = "";
	public int count = 1;
	public boolean unique = true;
    public List values = new ArrayList();
    public List history = new ArrayList();
    
    /**
     * Appends the values joined by commas, e.g. "3,5". Nothing is added when values is empty.
     */
    private void recordValues()
    {
    	if(values.size() > 0)
    	{
    		StringBuilder sb = new StringBuilder();
    		for(int i = 0; i < values.size(); i++)
    		{
    			sb.append((String)values.get(i));
    			if(i+1 < values.size()) sb.append(",");
    		}
    		
    		history.add(sb.toString()); // newest entry at last place
    	}
    }
    
    protected abstract String pickValue();
    
    public String describe(Context context)
    {
    	StringBuilder sb = new StringBuilder();
    	
    	// number criterion tweak, prepend counter info
    	if(this.getClass() == NumberCriterion.class && (((NumberCriterion)this).showCounter == true))
    	{
    		// %n in the resource string is replaced by the current counter.
    		sb.append(context.getResources().getString(R.string.counter_value).replace("%n", ((NumberCriterion)this).counter+"")+" ");
    	}
    	
    	Iterator it = values.iterator();
    	while(it.hasNext()) sb.append(it.next() +" ");
    	
    	return sb.toString();
    }
    
	/**
	 * Replaces values with count fresh picks and records them. A count of 0 or less leaves values
	 * empty and adds no history.
	 */
	public void roll()
	{
		values.clear();
		for(int i = 0; i < count; i++)
		{
			String tempValue = null;
			// unique is what the editor's "Allow doubles" box sets, so only with unique false is a
			// repeated pick drawn again.
			// Caps redraws at 1000 picks so a pool smaller than count cannot loop forever. The
			// last pick is then kept, even if repeated.
			int safetyLoopCounter = 0;
			do
			{
				tempValue = pickValue();
				safetyLoopCounter++;
			}
			while(unique == false && values.contains(tempValue) && safetyLoopCounter < 1000);
			values.add(tempValue);
		}
		
		recordValues();
	}
	
	/**
	 * Counter divided by the target, which is the first rolled value: counter 2 with target 5
	 * gives 0.4. A target of 0 counts as done.
	 */
	public float getProgress()
	{
		if(getClass() == NumberCriterion.class && (((NumberCriterion)this).showCounter == true) && values.size()>0)
		{
			int counterValue = ((NumberCriterion)this).counter;
			int required = Integer.valueOf((String)values.get(0));
			return counterValue < required ? counterValue/(float)required : 1f;
		}
		else return 1f;
	}
}
