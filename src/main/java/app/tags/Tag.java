package app.tags;

/**
 * Declares no members; loading the class runs only the static block below.
 */
public abstract class Tag {
    static {
        // The metadata instance is built but not kept.
        TagMetadata.TagTtl tagTtl = TagMetadata.TagTtl.UNLIMITED_PROPAGATION;
        new TagMetadataImpl(tagTtl);
    }
}
