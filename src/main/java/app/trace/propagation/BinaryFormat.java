package app.trace.propagation;

import com.google.android.gms.internal.ads.zzdlg;

import f.c.e.l;
import app.trace.propagation.c_2;

/**
 * Abstract class for serializing to and from byte arrays.
 */
public abstract class BinaryFormat {

  /** A no-op implementation of the {@link BinaryFormat} interface. */
  public static final NoopBinaryFormat DEFAULT = new NoopBinaryFormat();

  /**
   * Returns the byte representation of the {@link l}.
   *
   * @param spanContext the {@code spanContext}.
   * @return the serialized format of the {@code spanContext}.
   */
  public abstract byte[] toBytes(l spanContext);

  /**
   * Returns the {@link l} value represented by the bytes.
   *
   * @param bytes the serialized {@link l}.
   * @return the parsed {@link l} value represented by {@code bytes}.
   * @throws c_2 when {@link l} cannot be parsed from {@code bytes}.
   */
  public abstract l fromBytes(byte[] bytes) throws c_2;

  /**
   * Serializing gives an empty array, and parsing ignores the content of the bytes.
   */
  public static final class NoopBinaryFormat extends BinaryFormat {

    @Override
    public byte[] toBytes(l spanContext) {
      zzdlg.d(spanContext, "spanContext");
      return new byte[0];
    }

    @Override
    public l fromBytes(byte[] bytes) {
      // Every input, including an empty array, yields the same l.e value.
      zzdlg.d(bytes, "bytes");
      return l.e;
    }
  }
}
