/*
 * Declares no methods; CameraPreview casts any instance to CameraFailListener.
 */
package camera.preview;

public interface PreviewCreatedListener {
}
