/*
 * Holds the string of a TagValue, and a null string throws. Equality and hashing use only that
 * string, and the hash is XORed with 1000003.
 */
package app.tags;

import app.text.MessageBuilder;

public final class TagValueImpl extends TagValue {
    public final String asString;

    public TagValueImpl(String asString) {
        if (asString != null) {
            this.asString = asString;
        } else {
            throw new NullPointerException("Null asString");
        }
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TagValue) {
            return this.asString.equals(((TagValueImpl) obj).asString);
        }
        return false;
    }

    public int hashCode() {
        return this.asString.hashCode() ^ 1000003;
    }

    /**
     * Wraps the value in "TagValue{asString=...}" using MessageBuilder.
     */
    public String toString() {
        return MessageBuilder.wrap(MessageBuilder.builder("TagValue{asString="), this.asString, "}");
    }
}
