// Stand-in for the colour picker's circle renderer: lays colour dots out on rings, hue going round
// and saturation growing outwards, with white in the middle.
package d.c.a.k;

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
                dots.add(new Dot(x, y, dotRadius, hsvToColor(hue, saturation, 1f)));
            }
        }
        return dots;
    }

    /** An opaque colour from hue (0-360), saturation and value (0-1). */
    static int hsvToColor(float hue, float saturation, float value) {
        float h = (hue % 360f) / 60f;
        int sector = (int) Math.floor(h);
        float f = h - sector;
        float p = value * (1 - saturation);
        float q = value * (1 - saturation * f);
        float t = value * (1 - saturation * (1 - f));
        float r;
        float g;
        float b;
        switch (sector) {
            case 0: r = value; g = t; b = p; break;
            case 1: r = q; g = value; b = p; break;
            case 2: r = p; g = value; b = t; break;
            case 3: r = p; g = q; b = value; break;
            case 4: r = t; g = p; b = value; break;
            default: r = value; g = p; b = q; break;
        }
        return 0xff000000 | (Math.round(r * 255) << 16) | (Math.round(g * 255) << 8) | Math.round(b * 255);
    }
}
