package app.tags.propagation;

import app.tags.TagContext;

/**
 * Turns a TagContext into bytes and back; the no-op implementation is in CameraUtils.
 */
public abstract class TagContextSerializer {
    public abstract byte[] serialize(TagContext tagContext);

    public abstract TagContext deserialize(byte[] bytes);
}
