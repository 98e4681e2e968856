/*
 * Random helpers over one shared Random. randomInt includes both ends, so randomInt(1, 6) yields 1
 * through 6.
 */
package unnamed;

import java.util.Random;

public class RandomUtils {

	private static Random random = new Random();

	public static int randomInt(int min, int max) {
		return random.nextInt(max-min+1)+min;
	}

	public static boolean randomBoolean() {
		return random.nextBoolean();
	}

}
