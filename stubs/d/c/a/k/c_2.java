// Stand-in for the colour picker's circle renderer: lays colour dots out on rings, hue going round
// and saturation growing outwards, with white in the middle.
package d.c.a.k;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    /** One dot of the wheel: its centre, radius and colour. */
    public static final class Dot {
        public final float x;
        public final float y;
        public final float radius;
        public final int color;

        Dot(float x, float y, float radius, int color) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.color = color;
        }
    }

    /** The dots of a wheel of the given radius around (cx, cy), with density rings. */
    public List<Dot> layout(float cx, float cy, float radius, int density) {
        int rings = Math.max(2, density);
        float step = radius / rings;
        float dotRadius = step * 0.45f;
        List<Dot> dots = new ArrayList<>();
        for (int ring = 0; ring < rings; ring++) {
            float ringRadius = step * ring + step / 2f;
            int count = ring == 0 ? 1 : 6 * ring;
            float saturation = ring / (float) (rings - 1);
            for (int k = 0; k < count; k++) {
                double angle = 2 * Math.PI * k / count;
                float x = ring == 0 ? cx : cx + (float) (ringRadius * Math.cos(angle));
                float y = ring == 0 ? cy : cy - (float) (ringRadius * Math.sin(angle));
                float hue = (float) Math.toDegrees(angle);
                dots.add(new Dot(x, y, dotRadius, Color.HSVToColor(new float[]{hue, saturation, 1f})));
            }
        }
        return dots;
    }
}
