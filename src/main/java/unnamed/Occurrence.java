/*
 * A named group of criteria that rolls and describes them together and tracks progress over its
 * number criteria. describe gives one "name: values" line per criterion, and advanceProgress bumps
 * the counters that getMinProgress reads back through Criterion.getProgress.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Occurrence
{
	public String name = "";
	public List criteria = new ArrayList();
	
	public Occurrence(String name)
	{
		this.name = name;
	}
	
	public String describe(Context context)
	{
		StringBuilder sb = new StringBuilder();
		
		Iterator it = criteria.iterator();
		int criteriaIndex = 0;
		while(it.hasNext())
		{
			Criterion criterion = (Criterion)it.next();
			sb.append(criterion.name+": ");
			sb.append(criterion.describe(context));
			
			criteriaIndex++;
			// Adds a line break only between entries, so the text has no trailing newline.
			if(criteriaIndex < criteria.size()) sb.append("\n");
		}
		
		return sb.toString();
	}
	
	public void rollAll()
	{
		Iterator it = criteria.iterator();
		while(it.hasNext()) ((Criterion)it.next()).roll();
	}
	
	public void addCriterion(Criterion c)
	{
		criteria.add(c);
	}
	
	public float getMinProgress()
	{
		// Starts at 1, so an occurrence with no counting number criteria reports full progress.
		float currentProgress = 1;
		Iterator it = criteria.iterator();
		while(it.hasNext())
		{
			Criterion criterion = (Criterion)it.next();
			if(criterion.getClass() == NumberCriterion.class)
			{
				if(currentProgress > criterion.getProgress()) currentProgress = criterion.getProgress();
			}
		}
		
		return currentProgress;
	}
	
	public void advanceProgress()
	{
		Iterator it = criteria.iterator();
		while(it.hasNext())
		{
			Criterion criterion = (Criterion)it.next();
			// Bumps only the first unfinished counter and stops, so counters fill one after
			// another: with drawn targets 2 and 3, the first two calls finish the first counter
			// and the third call moves the second.
			if(criterion.getClass() == NumberCriterion.class && criterion.getProgress() < 1)
			{
				((NumberCriterion)criterion).counter++;
				break;
			}
		}
	}
}
