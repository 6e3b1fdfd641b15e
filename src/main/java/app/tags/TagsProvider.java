package app.tags;

import app.tags.propagation.TagContextSerializerProvider;

/**
 * Gives the tags component and the serializers; the no-op implementation is in CameraUtils.
 */
public abstract class TagsProvider {
    public abstract TagContextSerializerProvider getSerializerProvider();

    public abstract TagsComponent getTagsComponent();
}
