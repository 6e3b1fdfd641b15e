// Stand-in for the colour picker's "OK" listener: gets the picked colour and the colour set.
package d.c.a.j;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
