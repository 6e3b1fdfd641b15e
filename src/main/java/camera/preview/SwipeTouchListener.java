/*
 * Turns raw touch events into taps, double taps and direction-locked swipes, reported through
 * empty hooks that subclasses override. Each down resets the state for that gesture. An up with no
 * events since the down is a single tap, and a second down within 300 ms is a double tap. Moves
 * beyond a 20-pixel jitter zone lock to horizontal or vertical for the rest of the gesture.
 */
package camera.preview;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

    public static enum Direction{HORIZONTAL, VERTICAL}

    public PointF previousPoint;
    public PointF downPoint;
    public PointF movePoint;

    public boolean directionLocked = false;
    public Direction swipeDirection;

    public long lastTapTime;
    public boolean awaitingSecondTap = false;
    public int eventCount = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.v("Touch Down", "Down");
            downPoint = new PointF(event.getX(), event.getY());
            // A gesture that ended in a cancel left these set, so each down starts afresh.
            directionLocked = false;
            previousPoint = null;
            onDown(event);
            eventCount = 0;

            // Timed from down to down, so a quick tap-tap first reports onSingleTap on the first
            // up, then onDoubleTap on the second down.
            if (awaitingSecondTap && ((System.currentTimeMillis() - lastTapTime) <= 300)) {
                awaitingSecondTap = false;
                onDoubleTap(event);
                return true;
            }

            awaitingSecondTap = true;
            lastTapTime = System.currentTimeMillis();
            return false;
        }

        eventCount++;

        if (event.getAction() == MotionEvent.ACTION_UP) {

            // A count of 1 means the up came with no move since the down. Such a tap returns
            // before the fields below are cleared, which the next down does anyway.
            if (eventCount == 1) {
                onSingleTap(event);
                return true;
            }

            downPoint = null;
            movePoint = null;
            directionLocked = false;
            previousPoint = null;
        }

        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            movePoint = new PointF(event.getX(), event.getY());
            float xDiff = movePoint.x - downPoint.x;
            float yDiff = movePoint.y - downPoint.y;

            // Make sure the move event is out of the canonical finger 'jitter' zone.
            if (Math.abs(xDiff) > 20 || Math.abs(yDiff) > 20) {

                // previousPoint is set once per gesture, so later distances are measured from the
                // first point past the jitter zone, not from the previous move.
                if (previousPoint != null) {
                    xDiff = movePoint.x - previousPoint.x;
                    yDiff = movePoint.y - previousPoint.y;
                } else {
                    previousPoint = movePoint;
                }
                if (!directionLocked) {
                    directionLocked = true;
                    // The angle to the down point is normalised from atan2's -180..180 to 0..360.
                    // Within 45 degrees of the x axis, boundaries included, counts as horizontal.
                    // Example: dx -10 and dy -30 give -108.4, then 251.6, which is vertical.
                    float angle = (float) Math.toDegrees(Math.atan2(movePoint.y - downPoint.y, movePoint.x - downPoint.x));
                    angle %= 360;
                    if (angle < 0.f) {
                        angle += 360.0f;
                    }

                    if ((angle >= 0 && angle <= 45) || (angle >= 135 && angle <= 225) || (angle >= 315 && angle <= 360)) {
                        swipeDirection = Direction.HORIZONTAL;
                        onHorizontalScroll(xDiff);
                    } else {
                        swipeDirection = Direction.VERTICAL;
                        onVerticalScroll(yDiff);
                    }
                } else {
                    if (swipeDirection == Direction.HORIZONTAL) {
                        onHorizontalScroll(xDiff);
                    } else {
                        onVerticalScroll(yDiff);
                    }
                }
            }
        }

        return true;
    }

    //implement these methods in your subclass
    //these will be called periodically based on touch movement to simulate a scrolling motion in the corresponding directions.
    public void onVerticalScroll(float distance) {}
    public void onHorizontalScroll(float distance) {}
    public void onSingleTap(MotionEvent e) {}
    public void onDoubleTap(MotionEvent e) {}
    public void onDown(MotionEvent e) {}
}
