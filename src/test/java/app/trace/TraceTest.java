package app.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.trace.propagation.BinaryFormat;
import app.trace.summary.PerSpanNameSummary;
import io.opencensus.trace.SpanContext;
import io.opencensus.trace.Status;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class TraceTest {
    private static void npe(Runnable r, String message) {
        try {
            r.run();
            fail("accepted");
        } catch (NullPointerException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void noopBinaryFormat() {
        BinaryFormat.NoopBinaryFormat format = BinaryFormat.DEFAULT;
        assertEquals(0, format.toBytes(SpanContext.INVALID).length);
        assertSame(SpanContext.INVALID, format.fromBytes(new byte[] {1, 2, 3}));
        assertSame(SpanContext.INVALID, format.fromBytes(new byte[0]));
        npe(() -> format.toBytes(null), "spanContext");
        npe(() -> format.fromBytes(null), "bytes");
    }

    @Test
    public void spanSummaries() {
        Map<Object, Integer> latency = new HashMap<>();
        Map<Status.CanonicalCode, Integer> errors = Collections.singletonMap(Status.CanonicalCode.ABORTED, 2);
        PerSpanNameSummary summary = new PerSpanNameSummary(latency, errors);
        PerSpanNameSummary same = new PerSpanNameSummary(new HashMap<>(), errors);
        assertEquals(summary, same);
        assertEquals(summary.hashCode(), same.hashCode());
        assertEquals("PerSpanNameSummary{numbersOfLatencySampledSpans={}, "
                + "numbersOfErrorSampledSpans={ABORTED=2}}", summary.toString());
        latency.put("a", 1);
        assertEquals(1, (int) summary.numbersOfLatencySampledSpans.get("a"));
        assertNotEquals(summary, same);
        assertNotEquals(summary, new PerSpanNameSummary(latency, Collections.emptyMap()));
        npe(() -> new PerSpanNameSummary(null, errors), "Null numbersOfLatencySampledSpans");
        npe(() -> new PerSpanNameSummary(latency, null), "Null numbersOfErrorSampledSpans");
    }
}
