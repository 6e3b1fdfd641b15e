/*
 * A FrameLayout whose height is always derived from its width divided by ratio, so the default of
 * 1 makes it square. setRatioWidthHeight changes the ratio and asks for a new layout once the view
 * has been measured.
 */
package velnetra.app.magnifier.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public int ratio = 1;

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is the width size divided by ratio, using the width's mode; for example,
        // width 600 with ratio 2 gives a height of 300. A ratio of 0 throws ArithmeticException
        // here.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / ratio, MeasureSpec.getMode(widthMeasureSpec)));
    }


    public void setRatioWidthHeight(int ratio) {
        this.ratio = ratio;
        // Lays out again only after a first layout has produced a width.
        if (getMeasuredWidth() > 0) {
            requestLayout();
        }
    }
}
