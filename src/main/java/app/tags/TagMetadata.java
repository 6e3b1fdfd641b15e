/*
 * The two TTL choices: no propagation or unlimited propagation.
 */
package app.tags;

public abstract class TagMetadata {

    public enum TagTtl {
        NO_PROPAGATION(0),
        UNLIMITED_PROPAGATION(-1);
        
        private TagTtl(int i) {
        }
    }
}
