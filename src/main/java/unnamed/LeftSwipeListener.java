/*
 * When the animation that SwipeTouchListener started ends, this listener passes that listener's
 * item and view to onItemRemove, provided an ItemActionListener is set.
 */
package unnamed;

import android.view.animation.Animation;

class LeftSwipeListener implements Animation.AnimationListener
{
	final SwipeTouchListener owner;
	
	LeftSwipeListener(SwipeTouchListener touchListener)
	{
		owner = touchListener;
	}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		if(owner.listener != null) owner.listener.onItemRemove(owner.item, owner.view);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationStart(Animation animation) {}
}
