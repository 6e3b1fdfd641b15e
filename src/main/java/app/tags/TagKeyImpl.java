/*
 * Holds the name of a TagKey, and a null name throws. equals and hashCode use only the name, and
 * the hash is the name's hash XORed with 1000003.
 */
package app.tags;

import app.text.MessageBuilder;

public final class TagKeyImpl extends TagKey {
    public final String name;

    public TagKeyImpl(String name) {
        if (name != null) {
            this.name = name;
        } else {
            throw new NullPointerException("Null name");
        }
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TagKey) {
            return this.name.equals(((TagKeyImpl) obj).name);
        }
        return false;
    }

    public int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }

    public String toString() {
        return MessageBuilder.wrap(MessageBuilder.builder("TagKey{name="), this.name, "}");
    }
}
