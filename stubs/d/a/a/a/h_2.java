// Stand-in for Play Billing's connection listener.
package d.a.a.a;

public interface h_2 {
    /** Setup finished with the given result. */
    void a(j billingResult);

    /** The billing service disconnected. */
    void a();
}
