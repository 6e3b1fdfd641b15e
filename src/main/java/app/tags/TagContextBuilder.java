package app.tags;

import io.opencensus.internal.Utils;

public abstract class TagContextBuilder {
    public static final TagMetadata defaultMetadata;

    static {
        // This NO_PROPAGATION instance is discarded. Only defaultMetadata, with
        // UNLIMITED_PROPAGATION, is kept and used by put.
        new TagMetadataImpl(TagMetadata.TagTtl.NO_PROPAGATION);
        defaultMetadata = new TagMetadataImpl(TagMetadata.TagTtl.UNLIMITED_PROPAGATION);
    }

    // Only the no-op builder exists: the arguments are validated and the builder itself is returned.
    public final TagContextBuilder put(TagKey tagKey, TagValue tagValue) {
        TagMetadata tagMetadata = defaultMetadata;
        CameraUtils.NoopTagContextBuilder builder = (CameraUtils.NoopTagContextBuilder) this;
        Utils.checkNotNull(tagKey, "key");
        Utils.checkNotNull(tagValue, "value");
        Utils.checkNotNull(tagMetadata, "tagMetadata");
        return builder;
    }
}
