/*
 * Wraps one TagTtl, and a null one throws. Two instances are equal when their TTLs are equal, and
 * the hash is the TTL's hash XORed with 1000003. toString prints the TTL's enum name in braces.
 */
package app.tags;

import app.text.MessageBuilder;

public final class TagMetadataImpl extends TagMetadata {
    public final TagTtl tagTtl;

    /**
     * Requires a non-null tagTtl.
     */
    public TagMetadataImpl(TagTtl tagTtl2) {
        if (tagTtl2 != null) {
            this.tagTtl = tagTtl2;
        } else {
            throw new NullPointerException("Null tagTtl");
        }
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TagMetadata) {
            return this.tagTtl.equals(((TagMetadataImpl) obj).tagTtl);
        }
        return false;
    }

    public int hashCode() {
        return this.tagTtl.hashCode() ^ 1000003;
    }

    public String toString() {
        StringBuilder sb = MessageBuilder.builder("TagMetadata{tagTtl=");
        sb.append(this.tagTtl);
        sb.append("}");
        return sb.toString();
    }
}
