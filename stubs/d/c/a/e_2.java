// Stand-in for the colour picker's selection listener: told each colour the user taps.
package d.c.a;

public interface e_2 {
    void a(int selectedColor);
}
