package app.tags.propagation;

/**
 * Gives the serializer for tag contexts; the no-op implementation is in CameraUtils.
 */
public abstract class TagContextSerializerProvider {
    public abstract TagContextSerializer getSerializer();
}
