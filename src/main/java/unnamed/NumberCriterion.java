/*
 * Picks a whole number from min to max as text. showCounter and counter let Occurrence track
 * progress toward the first picked number.
 */
package unnamed;

public class NumberCriterion extends Criterion
{
	public int min = 0;
	public int max = 10;
	public boolean showCounter = false;
	public int counter = 0;
	
	public NumberCriterion(String name, int min, int max)
	{
		this.name = name;
		this.min = min;
		this.max = max;
	}
	public NumberCriterion(String name, int min, int max, boolean showCounter)
	{
		this.name = name;
		this.min = min;
		this.max = max;
		this.showCounter = showCounter;
	}
	@Override
	protected String pickValue()
	{
		// Each new pick starts progress over, so a reroll clears earlier advances.
		counter = 0;
		return "" + RandomUtils.randomInt(min, max);
	}
}
