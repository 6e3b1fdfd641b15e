/*
 * A SeekBar shown and operated vertically by swapping width and height throughout. onMeasure
 * measures with swapped specs and swaps the result, onSizeChanged passes swapped sizes to the
 * superclass, and onDraw rotates the canvas so the horizontal track runs bottom to top. Touch Y is
 * mapped to progress with the top as the maximum. After a progress change, setProgress and
 * onTouchEvent call onSizeChanged so the thumb position is recomputed for the rotated geometry.
 */
package velnetra.app.magnifier.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Views can skip onDraw when this flag is set, so it is cleared to make sure the rotating
		// onDraw always runs.
		this.setWillNotDraw(false);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs){
		super(context, attrs);
		this.setWillNotDraw(false);
	}
	
	public VerticalSeekBar(Context context) {
		super(context);
		this.setWillNotDraw(false);
	}

	@Override
	public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The superclass measures as a horizontal bar with the height spec as its width, so the
		// result is swapped back into vertical dimensions.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	/**
	 * Recomputes the thumb position from the current size without any real size change.
	 */
	public void redrawThumb() {
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	@Override
	public void onDraw(Canvas c) {
		// Rotating by -90 degrees and shifting by the view height maps the horizontal drawing into
		// the view, so the bar's start sits at the bottom and its end at the top.
		c.rotate(-90);
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}
	
	@Override
	public synchronized void setProgress(int progress)
	{
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// The top edge maps to max and the bottom to 0; for example, with max 100, height 400
			// and y 100, progress is 100 - 25 = 75. Touches outside the view give values the
			// SeekBar clamps to its range.
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));


			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
			
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// Every action is consumed while enabled, including cancel, so the parent never takes over
		// the gesture.
		return true;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass gets the sizes swapped, so it lays out the track as if the bar were
		// horizontal, matching the rotated drawing.
		super.onSizeChanged(h, w, oldh, oldw);
	}
}
