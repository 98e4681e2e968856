/*
 * Draws a horizontal bar chart of how often each string occurs in a data list. tallyLabels groups
 * the list into parallel labels and counts lists. Both measuring and drawing call it, so each pass
 * reflects the list's current contents. Each bar's length is proportional to its count relative to
 * the largest count, its colour marks its share of that maximum, and each row shows its label and
 * its count.
 */
package de.brilefen.randomizer.gui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StatisticView extends View {

	/**
	 * Set in onMeasure and read by onDraw to size rows and bars.
	 */
	protected int width = 0;
	protected int height = 0;
	protected Context context = null;
		
	List data = null;

	/**
	 * Public multiplier for text size and row height, applied together with textScale.
	 */
	public double scale = 1.0;

	/**
	 * Recomputed from the display density times 1.25 at the end of every onMeasure.
	 */
	private float textScale = 1.0f;

	Paint paint = new Paint();
	
	/**
	 * Parallel lists: counts.get(i) is how often labels.get(i) occurs in data.
	 */
	List labels = new ArrayList();
	List counts = new ArrayList();
	
	public StatisticView(Context c) {
		super(c);
		init(c);
	}

	public StatisticView(Context c, AttributeSet attrs) {
		super(c, attrs);
		init(c);
	}

	public StatisticView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		init(c);
	}

	private void init(Context c) {
		setPadding(5, 5, 5, 5);
		this.context = c;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// One text row per label
			if (tallyLabels(0) == 0) {
				result = 0;
			} else {
				// One row of 12 scaled pixels per distinct label, plus top and bottom padding. For
				// example, scale 1, textScale 2.5 and 3 labels give 90 + 10 = 100. textScale is
				// updated after this runs in onMeasure, so the first pass uses 1.0.
				result = (int) (12 * scale * textScale * labels.size() + getPaddingTop() + getPaddingBottom());
			}
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Rebuilds labels and counts, in first-seen order, from data. Data must be set and hold only
	 * Strings. Returns the highest count, at least the passed value.
	 */
	public int tallyLabels(int max) {
		// For example, data a, b, a gives labels [a, b], counts [2, 1], and a return value of 2.
		labels.clear();
		counts.clear();
		for (Object o : data) {
			String s = (String) o;
			if (labels.contains(s)) {
				int idx = labels.indexOf(s);
				int i = ((Integer) counts.get(idx)).intValue() + 1;
				if (max < i) {
					max = i;
				}
				counts.set(idx, i);
			} else {
				labels.add(s);
				counts.add(Integer.valueOf(1));
				// Any new label raises the maximum to at least 1, so non-empty data never returns
				// 0.
				if (max < 1) {
					max = 1;
				}
			}
		}
		return max;
	}
	
	public void setData(List data) {
		this.data = data;
		// Keeps the list by reference and requests a redraw, which can be called from any thread.
		// The list is tallied again on every draw.
		postInvalidate();
	}

	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.rgb(45, 179, 178));
		int textLeadin = (int) (12 * scale * textScale);
		paint.setTextSize(textLeadin);
		int max = tallyLabels(0);
		
		// With empty data nothing is drawn, which also avoids dividing by a label count of zero
		// below.
		if (max == 0) return;
		
		// The 10 pixels are the 5-pixel margins above and below. For example, height 110 with 2
		// labels gives rows of 50.
		int rowHeight = (height - 10) / labels.size();
		for (int x = 0; x < labels.size(); x++) {
			if (((Integer) counts.get(x)).intValue() > 0) {
				float pct = (float)((Integer) counts.get(x)).intValue() / max;
				// The bar colour shows its share of the maximum, with bands at 0.66 and above,
				// 0.33 and above, and below 0.33.
				if (pct >= 0.66) {
					paint.setColor(Color.rgb(45, 179, 178));
				} else if (pct >= 0.33) {
					paint.setColor(Color.rgb(253, 185, 52));
				} else {
					paint.setColor(Color.rgb(250, 83, 76));
				}
				// Rows fill from the bottom. With 2 labels and rows of 50, label 0 spans y 56 to
				// 104 and label 1 spans 6 to 54.
				int y1 = (labels.size() - x - 1) * rowHeight + 1 + 5;
				int y2 = (labels.size() - x) * rowHeight - 1 + 5;
				int x1 = width - 5;
				float sc = (float)(width - 5)/max;
				// Shortens the full-width bar by the missing count. For example, width 105 and max
				// 2 give sc 50, so a count of 1 ends at x 100 - 50 = 50.
				x1 = x1 - Math.round((max - ((Integer) counts.get(x)).intValue()) * sc);
				
				canvas.drawRect(5, y1, x1, y2, paint);
				paint.setColor(Color.rgb(255, 255, 255));
				canvas.drawText((String) labels.get(x), 5, (y1 + y2) / 2.0f + textLeadin / 2.0f - 1.0f, paint);
				// The largest count is drawn in white inside the right end of its own bar. Smaller
				// counts are drawn in black just past the end of their bar.
				if (((Integer) counts.get(x)).intValue() == max) {
					paint.setColor(Color.rgb(255, 255, 255));
					canvas.drawText("" + counts.get(x), x1 - (int)paint.measureText("" + counts.get(x)), (y1 + y2) / 2.0f + textLeadin / 2.0f - 1.0f, paint);
				} else {
					paint.setColor(Color.rgb(0, 0, 0));
					canvas.drawText("" + counts.get(x), x1, (y1 + y2) / 2.0f + textLeadin / 2.0f - 1.0f, paint);
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(measureHeight(heightMeasureSpec));
		setMeasuredDimension(width, height);
		// For example, density 2 gives 2.5, so 12-pixel text at scale 1 becomes 30 pixels.
		this.textScale = getResources().getDisplayMetrics().density * 1.25f; 
	}

}
