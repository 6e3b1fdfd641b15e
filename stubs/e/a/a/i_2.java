// Stand-in for the rating dialog's listener.
package e.a.a;

public interface i_2 {
    /** The button chosen: 1 rate it now, 2 no thanks, 3 later, 4 rated in the app with few stars. */
    void a(int which);

    /** The stars and review given in the dialog. */
    void a(float rating, String review);
}
