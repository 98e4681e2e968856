/*
 * Picks a random multiple of step above min and returns it as text, rounded to as many decimals as
 * step's own text shows.
 */
package unnamed;

public class DecimalCriterion extends Criterion
{
	public float min = 0f;
	public float max = 100f;
	public float step = 1f;
	
	public DecimalCriterion(String name, float min, float max, float step)
	{
		this.name = name;
		this.min = min;
		this.max = max;
		this.step = step;
	}
	
	@Override
	protected String pickValue()
	{
		float value = min + (step * RandomUtils.randomInt(0, (int)((max-min)/step)));
		
		String stepStr = step+"";
		// Counts the digits after the point in step's text: step 0.5 prints as "0.5", so 3 - 1 - 1
		// gives 1 decimal.
		float precision = stepStr.length() - stepStr.indexOf(".")-1;
		value = (float)(Math.round(value*Math.pow(10, precision)))/(float)Math.pow(10, precision);
		
		return value + "";
	}
}
