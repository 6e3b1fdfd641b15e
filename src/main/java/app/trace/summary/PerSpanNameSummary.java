/*
 * Value object pairing two span-count maps: one keyed by arbitrary objects for latency-sampled
 * spans, one keyed by status code for error-sampled spans. The constructor rejects a null map and
 * keeps the given references. equals, hashCode and toString are all derived from the two maps.
 */
package app.trace.summary;

import io.opencensus.trace.Status;

import java.util.Map;

/** Immutable representation of summary data for spans with identical names. */
public final class PerSpanNameSummary extends SpanSummary.SummaryBase {

  /**
   * Counts of latency-sampled spans per key; the constructor refuses null and stores the caller's
   * map itself, so later changes to that map show here.
   */
  public final Map<Object, Integer> numbersOfLatencySampledSpans;

  /**
   * Count of error-sampled spans per canonical code key. It is never null once the object is built.
   */
  public final Map<Status.CanonicalCode, Integer> numbersOfErrorSampledSpans;

  public PerSpanNameSummary(
          Map<Object, Integer> numbersOfLatencySampledSpans,
      Map<Status.CanonicalCode, Integer> numbersOfErrorSampledSpans) {
    if (numbersOfLatencySampledSpans == null) {
      throw new NullPointerException("Null numbersOfLatencySampledSpans");
    }
    this.numbersOfLatencySampledSpans = numbersOfLatencySampledSpans;
    if (numbersOfErrorSampledSpans == null) {
      throw new NullPointerException("Null numbersOfErrorSampledSpans");
    }
    this.numbersOfErrorSampledSpans = numbersOfErrorSampledSpans;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SpanSummary.SummaryBase) {
      SpanSummary.SummaryBase that = (SpanSummary.SummaryBase) o;
      // Compares both maps with their own equals, so for standard maps the entry order does not
      // matter.
      return (this.numbersOfLatencySampledSpans.equals(((PerSpanNameSummary) that).numbersOfLatencySampledSpans))
          && (this.numbersOfErrorSampledSpans.equals(((PerSpanNameSummary) that).numbersOfErrorSampledSpans));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiply-then-XOR mixing: with two empty maps (hash 0), h becomes 1000003 squared wrapped to
    // int, which is -721379959.
    h *= 1000003;
    h ^= numbersOfLatencySampledSpans.hashCode();
    h *= 1000003;
    h ^= numbersOfErrorSampledSpans.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "PerSpanNameSummary{"
        + "numbersOfLatencySampledSpans=" + numbersOfLatencySampledSpans + ", "
        + "numbersOfErrorSampledSpans=" + numbersOfErrorSampledSpans
        + "}";
  }

}
