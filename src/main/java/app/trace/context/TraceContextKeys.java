package app.trace.context;

import f.b.r;
import f.c.e.j;

/**
 * Context keys for tracing.
 */
public final class TraceContextKeys {
  /**
   * The context key under which a span is stored.
   */
  @Deprecated
  public static final r.e_2<j> SPAN_KEY =
          r.b("opencensus-trace-span-key");
}
