package app.trace.propagation;

/**
 * Thrown by {@link BinaryFormat#fromBytes(byte[])} when the bytes do not hold a span context.
 */
public final class c_2 extends Exception {

  public c_2(String message) {
    super(message);
  }
}
