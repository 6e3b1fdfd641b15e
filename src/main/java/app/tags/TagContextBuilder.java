package app.tags;

import com.google.android.gms.internal.ads.zzdlg;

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
        zzdlg.d(tagKey, "key");
        zzdlg.d(tagValue, "value");
        zzdlg.d(tagMetadata, "tagMetadata");
        return builder;
    }
}
