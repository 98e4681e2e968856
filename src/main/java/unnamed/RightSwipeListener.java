/*
 * Listens to the slide-out animation of a swiped row and, once it ends, reports that row and its
 * view to the owning touch listener's item listener.
 */
package unnamed;

import android.view.animation.Animation;

class RightSwipeListener implements Animation.AnimationListener {
	/**
	 * The item, view and listener are read from the owner only at animation end, so the values the
	 * owner holds at that moment are reported.
	 */
	final SwipeTouchListener owner;

	RightSwipeListener(SwipeTouchListener owner) {
		this.owner = owner;
	}

	/**
	 * The swiped row is reported as deleted only after its animation ends. With no listener set,
	 * the end is ignored.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (owner.listener != null) {
			owner.listener.onItemDelete(owner.item, owner.view);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
