// Stand-in for the colour picker's positive button handler: hands the picked colour (and the
// colour set, with the picked colour in slot 0) to the listener.
package d.c.a.j;

import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnClickListener {
    private final c_2 builder;
    private final a_2 listener;

    public b_2(c_2 builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int selectedColor = builder.c.getSelectedColor();
        builder.p[0] = selectedColor;
        listener.a(dialog, selectedColor, builder.p.clone());
    }
}
