// Stand-in for Firebase Authentication's sign-in result: the app reads nothing from it.
package d.d.d.l;

public final class e_2 {
}
