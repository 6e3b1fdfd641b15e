package app.trace.context;

import io.grpc.Context;
import io.opencensus.trace.Span;

/**
 * Context keys for tracing.
 */
public final class TraceContextKeys {
  /**
   * The context key under which a span is stored.
   */
  @Deprecated
  public static final Context.Key<Span> SPAN_KEY =
          Context.key("opencensus-trace-span-key");
}
