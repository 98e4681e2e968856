/*
 * Static helpers for screen density, size class and orientation, used to size list rows and to
 * choose between one-pane and two-pane layouts.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

public class ScreenUtils {
	
	public static int dpToPx(Context context, float dp) {
		Resources r = context.getResources();
		// The result is truncated, not rounded: 5 dp at density 1.5 is 7.5 px, which returns 7.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,	r.getDisplayMetrics());
	}
	
	public static boolean isTablet(Context context) {
        // Large and xlarge screens both count as tablets.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        // Normal and small screens return false.
        return (xlarge || large);
	}
	
	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
