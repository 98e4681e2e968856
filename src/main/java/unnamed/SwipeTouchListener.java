/*
 * Turns touches on one row into a tap or a swipe for a fixed item and view, reported to an
 * ItemActionListener. Down stores the start point, moves decide whether the gesture is mainly
 * horizontal, and up either reports a tap or starts an animation whose end reports onItemRemove.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.brilefen.randomizer.R;

public class SwipeTouchListener implements View.OnTouchListener
{

	private int downX;
	private int downY;
	
	private boolean swiping = false;
	ItemActionListener listener;
	Context context;
	Object item;
	View view;
	
	public SwipeTouchListener(ItemActionListener onSwipeListener, Context context, Object item, View view)
	{
		this.listener = onSwipeListener;
		this.context = context;
		this.item = item;
		this.view = view;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean handled = true;
		
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			downX = (int)event.getX();
			downY = (int)event.getY();
			swiping = false;
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			// decide once whether the gesture is a horizontal swipe
			if(!swiping)
			{
				// Re-checked on each move until it turns true; while it is false, the parent may
				// still intercept.
				swiping = (Math.abs(event.getX()-downX) > Math.abs(event.getY()-downY));
				v.getParent().requestDisallowInterceptTouchEvent(swiping);
			}
		}
		else
		{
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// Under 10 pixels of travel in both directions counts as a tap, and this test
				// comes before the swipe test.
				if(Math.abs(event.getX()-downX) < 10 && Math.abs(event.getY()-downY) < 10)
				{
					if(listener != null) listener.onItemTap(item, this.view);
					return handled;
				}
				
				if(swiping)
				{
					Animation anim;
					
					// Moving right by more than 50 dp plays touchremover_left, and moving left by
					// more plays touchremover_right; a shorter sideways move plays nothing but is
					// still consumed.
					if(event.getX()-ScreenUtils.dpToPx(context, 50) > downX)
					{
						anim = AnimationUtils.loadAnimation(context, R.anim.touchremover_left);
						anim.setAnimationListener(new LeftSwipeListener(this));
						if(this.view != null) this.view.startAnimation(anim);
					}
					else if(event.getX()+ScreenUtils.dpToPx(context, 50) < downX)
					{
						anim = AnimationUtils.loadAnimation(context, R.anim.touchremover_right);
						anim.setAnimationListener(new RightSwipeListener(this));
						if(this.view != null) this.view.startAnimation(anim);
					}
					v.getParent().requestDisallowInterceptTouchEvent(false);
					
					return handled;
				}
			}
			// Cancel and other actions, and an up that was neither a tap nor a swipe, are reported
			// as unhandled.
			handled = false;
		}

		return handled;
	}
}
