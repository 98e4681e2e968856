/*
 * A named list of occurrences that rolls them all at once and sorts by name with String.compareTo,
 * so the ordering is case sensitive.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Topic implements Comparable
{
	public String name = "";
	public List occurrences = new ArrayList();
	
	public Topic(String name)
	{
		this.name = name;
	}
	
	public int compareName(Topic comparativ)
	{
		// A null topic compares as equal rather than throwing.
		return comparativ == null ? 0 : name.compareTo(comparativ.name);
	}
	
	public void rollAll()
	{
		Iterator it = occurrences.iterator();
		while(it.hasNext())
		{
			((Occurrence)it.next()).rollAll();
		}
	}
	
	public void addOccurrence(Occurrence o)
	{
		occurrences.add(o);
	}
	
	@Override
	public int compareTo(Object other)
	{
		return this.compareName((Topic)other);
	}

}
