/*
 * Each pick returns yesLabel or noLabel according to a random boolean, and the constructor always
 * replaces both default labels.
 */
package unnamed;

public class BoolCriterion extends Criterion
{
	public String yesLabel = "Ja";
	public String noLabel = "Nein";
	
	public BoolCriterion(String name, String yesLabel, String noLabel)
	{
		this.name = name;
		this.yesLabel = yesLabel;
		this.noLabel = noLabel;
	}
	
	@Override
	protected String pickValue()
	{
		if(RandomUtils.randomBoolean())
		{
			return yesLabel;
		}
		else return noLabel;
	}
}
