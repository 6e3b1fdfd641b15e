// Stand-in for the colour picker's dialog builder: a real AlertDialog.Builder (a_5) around a
// colour wheel (c). p holds the colour set, p[0] the starting colour; h adds a strip showing the
// picked colour, i a text with its code.
package d.c.a.j;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class c_2 {
    public final AlertDialog.Builder a_5;
    public final d.c.a.c_2 c;
    public final Integer[] p = new Integer[1];
    public boolean h;
    public boolean i;

    public c_2(Context context) {
        a_5 = new AlertDialog.Builder(context);
        c = new d.c.a.c_2(context);
    }

    /** Builds the dialog around the wheel. */
    public AlertDialog a() {
        Context context = a_5.getContext();
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);
        if (c.getParent() instanceof LinearLayout) {
            ((LinearLayout) c.getParent()).removeView(c);
        }
        if (p[0] != null) {
            c.setSelectedColor(p[0]);
        }
        layout.addView(c, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final View preview = new View(context);
        final TextView code = new TextView(context);
        if (h) {
            layout.addView(preview, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, padding * 2));
        }
        if (i) {
            layout.addView(code, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        d.c.a.e_2 shower = new d.c.a.e_2() {
            @Override
            public void a(int selectedColor) {
                preview.setBackgroundColor(selectedColor);
                code.setText(String.format("#%08X", selectedColor));
            }
        };
        shower.a(c.getSelectedColor());
        c.a(shower);
        a_5.setView(layout);
        return a_5.create();
    }
}
