package app.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.tags.propagation.TagContextSerializer;
import java.util.Arrays;
import java.util.Iterator;
import org.junit.Test;

public class TagsTest {
    private static final String LONG = new String(new char[255]).replace('\0', 'x');

    private static void refused(Runnable r, Class<?> type) {
        try {
            r.run();
            fail("accepted");
        } catch (RuntimeException e) {
            assertSame(type, e.getClass());
        }
    }

    private static TagContext of(final Tag... tags) {
        return new TagContext() {
            @Override
            public Iterator<Tag> tagIterator() {
                return Arrays.asList(tags).iterator();
            }
        };
    }

    @Test
    public void namesAreChecked() {
        TagKey.create(LONG);
        TagValue.create("");
        TagValue.create(" ~" + LONG.substring(2));
        for (final String bad : new String[] {"", LONG + "x", "a\u0001", "\u00e9", "a\u007f"}) {
            refused(() -> TagKey.create(bad), IllegalArgumentException.class);
            if (!bad.isEmpty()) {
                refused(() -> TagValue.create(bad), IllegalArgumentException.class);
            }
        }
        refused(() -> TagKey.create(null), NullPointerException.class);
    }

    @Test
    public void noopComponentBuilderAndSerializer() {
        TagsComponent tags = CameraUtils.NoopTagsComponent.INSTANCE;
        TagContext empty = tags.getEmptyTagContext();
        assertSame(empty, tags.getDefaultTagContext());
        TagContextBuilder builder = tags.toBuilder(empty);
        assertSame(builder, builder.put(TagKey.create("k"), TagValue.create("v")));
        assertSame(builder, tags.toBuilder(of()));
        refused(() -> tags.toBuilder(null), NullPointerException.class);
        refused(() -> builder.put(null, TagValue.create("v")), NullPointerException.class);
        refused(() -> builder.put(TagKey.create("k"), null), NullPointerException.class);

        TagContextSerializer serializer =
                CameraUtils.NoopSerializerProvider.INSTANCE.getSerializer();
        byte[] bytes = serializer.serialize(of(new Tag() {}));
        assertEquals(0, bytes.length);
        assertSame(bytes, serializer.serialize(empty));
        assertSame(empty, serializer.deserialize(new byte[] {1, 2}));
        refused(() -> serializer.serialize(null), NullPointerException.class);
        refused(() -> serializer.deserialize(null), NullPointerException.class);
    }
}
