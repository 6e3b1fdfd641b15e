/*
 * Lists three ad networks, each exposing a lowercase name string through label.
 */
package app.ad.network;

/**
 * Supported ad networks.
 */
public enum AdNetwork {
  ADMOB("admob", 1),
  FACEBOOK("facebook", 2),
  INMOBI("inmobi", 3);

  public final String label;

  AdNetwork(String label, Integer oridinal) {
    this.label = label;
  }
}
