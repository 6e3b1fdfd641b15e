/*
 * Holds an empty summary type and the SummaryBase type that PerSpanNameSummary extends.
 */
package app.trace.summary;

import io.opencensus.internal.Utils;
import io.opencensus.trace.Status;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class SpanSummary {

  /**
   * A standard implementation for an empty summary.
   */
  public static final class EmptySummary extends SpanSummary {

    static {
      // Runs once, when EmptySummary is first loaded: both maps are empty, checked non-null, and
      // wrapped as unmodifiable copies before a PerSpanNameSummary is built from them.
      Map<Object, Integer> numbersLatencySampledSpans = Collections.emptyMap();
      Map<Status.CanonicalCode, Integer> numbersErrorSampledSpans = Collections.emptyMap();
      Utils.checkNotNull(numbersLatencySampledSpans, "numbersOfLatencySampledSpans");
      // Copying into a HashMap first means the unmodifiable wrapper does not depend on the source
      // map.
      Map<Object, Integer> latencySampledSpansCopy =
          Collections.unmodifiableMap(new HashMap<Object, Integer>(numbersLatencySampledSpans));
      Utils.checkNotNull(numbersErrorSampledSpans, "numbersOfErrorSampledSpans");
      Map<Status.CanonicalCode, Integer> errorSampledSpansCopy =
          Collections.unmodifiableMap(new HashMap<Status.CanonicalCode, Integer>(numbersErrorSampledSpans));
      // builds an empty per-span-name summary
      new PerSpanNameSummary(latencySampledSpansCopy, errorSampledSpansCopy);
    }

    public EmptySummary() {
      new HashSet<Object>();
    }
  }

  /**
   * Empty base type; PerSpanNameSummary's equals tests incoming objects against it.
   */
  public abstract static class SummaryBase {}
}
