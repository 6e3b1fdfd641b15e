// Stand-in for Play Billing's result: a response code (a, 0 is OK) and a debug message (b).
package d.a.a.a;

public final class j {
    public final int a;
    public final String b;

    public j(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }

    @Override
    public String toString() {
        return "BillingResult{" + a + ", " + b + "}";
    }
}
