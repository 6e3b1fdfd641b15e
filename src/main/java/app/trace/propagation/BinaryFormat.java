package app.trace.propagation;

import io.opencensus.internal.Utils;
import io.opencensus.trace.SpanContext;
import io.opencensus.trace.propagation.SpanContextParseException;

/**
 * Abstract class for serializing to and from byte arrays.
 */
public abstract class BinaryFormat {

  /** A no-op implementation of the {@link BinaryFormat} interface. */
  public static final NoopBinaryFormat DEFAULT = new NoopBinaryFormat();

  /**
   * Returns the byte representation of the {@link SpanContext}.
   *
   * @param spanContext the {@code spanContext}.
   * @return the serialized format of the {@code spanContext}.
   */
  public abstract byte[] toBytes(SpanContext spanContext);

  /**
   * Returns the {@link SpanContext} value represented by the bytes.
   *
   * @param bytes the serialized {@link SpanContext}.
   * @return the parsed {@link SpanContext} value represented by {@code bytes}.
   * @throws SpanContextParseException when {@link SpanContext} cannot be parsed from {@code bytes}.
   */
  public abstract SpanContext fromBytes(byte[] bytes) throws SpanContextParseException;

  /**
   * Serializing gives an empty array, and parsing ignores the content of the bytes.
   */
  public static final class NoopBinaryFormat extends BinaryFormat {

    @Override
    public byte[] toBytes(SpanContext spanContext) {
      Utils.checkNotNull(spanContext, "spanContext");
      return new byte[0];
    }

    @Override
    public SpanContext fromBytes(byte[] bytes) {
      // Every input, including an empty array, yields the same SpanContext.INVALID value.
      Utils.checkNotNull(bytes, "bytes");
      return SpanContext.INVALID;
    }
  }
}
