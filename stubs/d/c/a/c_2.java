// Stand-in for the colour picker's wheel view: draws the renderer's colour dots at the density
// asked; tapping a dot selects its colour and tells the listeners.
package d.c.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends View {
    /** The wheel types. */
    public enum c_3 {
        /**
         * Only CIRCLE exists here, whereas the colour picker library also offers FLOWER.
         */
        CIRCLE
    }

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<e_2> listeners = new ArrayList<>();
    private d.c.a.k.c_2 renderer = new d.c.a.k.c_2();
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public c_2(Context context) {
        super(context);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        ring.setColor(Color.DKGRAY);
    }

    public void setRenderer(d.c.a.k.c_2 renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    /** Adds a listener told each colour the user selects. */
    public void a(e_2 listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Selects a colour without telling the listeners. */
    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    /** The dots as currently laid out in this view. */
    public List<d.c.a.k.c_2.Dot> dots() {
        float size = Math.min(getWidth(), getHeight());
        return renderer.layout(getWidth() / 2f, getHeight() / 2f, size / 2f, density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Math.round(240 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (d.c.a.k.c_2.Dot dot : dots()) {
            fill.setColor(dot.color);
            canvas.drawCircle(dot.x, dot.y, dot.radius, fill);
            if (dot.color == selectedColor) {
                canvas.drawCircle(dot.x, dot.y, dot.radius, ring);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        d.c.a.k.c_2.Dot nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (d.c.a.k.c_2.Dot dot : dots()) {
            float distance = (float) Math.hypot(dot.x - event.getX(), dot.y - event.getY());
            if (distance < nearestDistance) {
                nearest = dot;
                nearestDistance = distance;
            }
        }
        if (nearest != null && nearestDistance <= nearest.radius * 2) {
            setSelectedColor(nearest.color);
            for (e_2 listener : listeners) {
                listener.a(nearest.color);
            }
            performClick();
        }
        return true;
    }
}
