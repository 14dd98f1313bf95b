/*
 * Image view that drives its own Matrix. fit sets a base scale that shows the whole picture,
 * centred. A pinch multiplies that scale by a zoom kept between 1 and MAX_ZOOM, about the fingers'
 * focus point. A one-finger drag pans the picture while it is zoomed. After every change,
 * keepInView pulls the picture back over the view and updates onLeftSide and onRightSide. Other
 * code reads those flags, together with pagerCanScroll, to decide whether a drag pans the picture
 * or turns the page. A new bitmap or a new view size refits the picture and resets zoom to 1.
 */
package cn.LorveNix.yueye.v;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture shown whole and centred, zoomed by a pinch and panned by one finger while zoomed. GVP
 * reads the edge flags and pagerCanScroll() to decide when a swipe turns the page.
 */
public class TIV extends ImageView {
	// Zoom is relative to the fitted size, from 1 to MAX_ZOOM.
	private static final float MAX_ZOOM = 4f;
	/**
	 * Holds the matrix's current scale divided by fit's base scale. Panning and pagerCanScroll
	 * depend on it staying in step with the matrix.
	 */
	private float zoom = 1f;
	// True while the picture's left or right edge is at the view's edge.
	public boolean onLeftSide = true, onRightSide = true;
	/**
	 * Every step edits this matrix in place, and keepInView applies it through setImageMatrix.
	 */
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	// The last touch, for panning.
	private final PointF last = new PointF();

	public TIV(Context context) {
		super(context);
		// With the MATRIX scale type, ImageView draws with the image matrix alone, so fit has to
		// do the fitting itself.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Example: at zoom 3.5, a factor of 1.5 would give 5.25, which is clamped to 4.
				// The matrix is then scaled by 4/3.5 ≈ 1.14 about the focus, not by 1.5.
				float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
				matrix.postScale(newZoom / zoom, newZoom / zoom, detector.getFocusX(), detector.getFocusY());
				zoom = newZoom;
				// Scaling about an off-centre focus can open a gap at an edge, or leave a
				// shrinking picture off-centre. keepInView corrects both.
				keepInView();
				return true;
			}
		});
		// Turns off the double-tap-and-drag zoom, so only a two-finger pinch zooms.
		scaleDetector.setQuickScaleEnabled(false);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	// Shows the whole picture, as large as fits, centred.
	private void fit() {
		Drawable d = getDrawable();
		// Before layout the size is zero. onSizeChanged calls fit again once the size is known.
		if (d == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// Example: a 100×50 picture in a 400×400 view gives min(4, 8) = 4, so it is drawn 400×200.
		// keepInView then moves it 100 pixels down to centre it.
		float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(),
				(float) getHeight() / d.getIntrinsicHeight());
		// setScale replaces any earlier zoom and pan, so the refit starts from scratch.
		matrix.setScale(scale, scale);
		zoom = 1f;
		keepInView();
	}

	// Centres the picture where it is smaller than the view, otherwise closes any gap at an edge,
	// then sets the edge flags.
	private void keepInView() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// After this, r holds the picture's current bounds in view coordinates.
		matrix.mapRect(r);
		float dx = shift(r.left, r.right, getWidth());
		matrix.postTranslate(dx, shift(r.top, r.bottom, getHeight()));
		// r was mapped before the shift, so dx is added here. The half-pixel slack absorbs float
		// rounding, so a picture flush with an edge still counts as on it.
		onLeftSide = r.left + dx >= -0.5f;
		onRightSide = r.right + dx <= getWidth() + 0.5f;
		setImageMatrix(matrix);
	}

	/**
	 * Returns the offset to add to a span from start to end so it sits inside 0 to size. A span no
	 * longer than size is centred: start 10, end 90, size 200 gives (200−80)/2 − 10 = 50. A longer
	 * span is only moved to close a gap. Start 20 gives −20. Start −300 with end 180 and size 200
	 * gives 20. A span that covers the whole view gives 0.
	 */
	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		return start > 0 ? -start : end < size ? size - end : 0;
	}

	public boolean pagerCanScroll() {
		// onScale never lets zoom drop below 1, so this is true exactly when the picture is
		// unzoomed.
		return zoom <= 1f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event, including those handled below. Returning true every time
		// keeps the rest of the gesture coming to this view.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Panning measures from this point, so the first MOVE does not jump.
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Goes on from the finger that stays down.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			// Without this reset, the next one-finger MOVE would pan by the distance between the
			// two fingers.
			last.set(event.getX(stays), event.getY(stays));
			break;
		case MotionEvent.ACTION_MOVE:
			// With two fingers the detector moves the matrix instead. When the picture is
			// unzoomed, drags are left to the pager.
			if (event.getPointerCount() == 1 && zoom > 1f) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				keepInView();
			}
			// last is updated even when no pan happens, so a pan that begins in the middle of a
			// gesture starts from the latest point.
			last.set(event.getX(), event.getY());
			break;
		}
		return true;
	}
}
