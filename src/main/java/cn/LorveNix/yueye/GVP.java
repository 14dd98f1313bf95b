/*
 * ViewPager that pages only when the displayed image view allows it, so a drag inside a scrollable
 * image moves the image, not the pager. Both touch methods measure the drag since the last
 * finger-down. They pass the event to ViewPager only if mCurrentView reports pagerCanScroll, if
 * the image sits at its right edge and the drag is leftward, or if it sits at its left edge and
 * the drag is rightward. mCurrentView must be set before the first touch arrives.
 */
package cn.LorveNix.yueye;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.LorveNix.yueye.v.TIV;

public class GVP extends ViewPager {

	public GVP(Context context) {
		super(context);
	}

	public GVP(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TIV mCurrentView;
	/**
	 * First-pointer position of the latest ACTION_DOWN; drag deltas are measured from it.
	 */
	PointF last;

	/**
	 * Returns null for DOWN and for every action other than MOVE and UP, which get {dx, dy} from
	 * last; for example, down at x=300 and a move to x=250 give dx=-50, a leftward drag.
	 */
	private float[] handleMotionEvent(MotionEvent event) {
		float[] returnval = null;
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			float x = event.getX(0);
			float y = event.getY(0);
			last = new PointF(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			x = event.getX(0);
			y = event.getY(0);
			returnval = new float[] { x - last.x, y - last.y };
			break;
		}
		return returnval;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean val = false;// 屏蔽 滑动效果
		int action = event.getAction();
		int evtCode = action & MotionEvent.ACTION_MASK;
		// ACTION_UP reaches ViewPager here whatever the image state, so the pager sees every
		// release.
		if (evtCode == MotionEvent.ACTION_UP) {
			super.onTouchEvent(event);

		}
		float[] motion = handleMotionEvent(event);
		if (mCurrentView.pagerCanScroll()) {
			val = super.onTouchEvent(event); // it works just fine when the
												// image is bigger than the
												// screen all the time.
		} else if (motion != null && mCurrentView.onRightSide
				&& motion[0] < 0) {// 如果滑动
																		// 图片宽度刚好一样
																		// 并且
																		// 达到最右方
																		// 并且
																		// 方向为向左
			val = super.onTouchEvent(event);
		} else if (motion != null && mCurrentView.onLeftSide
				&& motion[0] > 0) {// 如果滑动图片
																	// 刚好左边界 并且
																	// 方向为向右
			val = super.onTouchEvent(event);
		} else if (motion == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {// 图片宽度与屏幕宽度一致并且滑动左右边界
			// With no delta (a finger-down), the event passes when the image touches either edge,
			// so ViewPager records the start of a gesture it may take later.
			val = super.onTouchEvent(event);
		} else {
			val = false;
		}
		return val;// 显示滑动效果
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean val = false;
		int action = event.getAction();
		int evtCode = action & MotionEvent.ACTION_MASK;
		if (evtCode == MotionEvent.ACTION_UP) {
			super.onInterceptTouchEvent(event);

		}
		float[] motion = handleMotionEvent(event);
		if (mCurrentView.pagerCanScroll()) {
			try {
				// Any exception from ViewPager's interception is swallowed, and val stays false.
				val = super.onInterceptTouchEvent(event); // it works just fine
															// when the image
															// is bigger than
															// the screen all
															// the time.
			} catch (Exception e) {
			}
		} else if (motion != null && mCurrentView.onRightSide
				&& motion[0] < 0) {// 如果滑动
																		// 图片宽度刚好一样
																		// 并且
																		// 达到最右方
																		// 并且
																		// 方向为向左
			val = super.onInterceptTouchEvent(event);
		} else if (motion != null && mCurrentView.onLeftSide
				&& motion[0] > 0) {// 如果滑动图片
																	// 刚好左边界 并且
																	// 方向为向右
			val = super.onInterceptTouchEvent(event);
		} else if (motion == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {// 图片宽度与屏幕宽度一致并且滑动左右边界
			val = super.onInterceptTouchEvent(event);
		} else {
			val = false;
		}

		return val;// 显示滑动效果
	}

}
