// Stand-in for the rating dialog's store type: where "rate it now" sends the user.
package e.a.a;

public enum p {
    GOOGLEPLAY
}
