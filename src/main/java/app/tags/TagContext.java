/*
 * Base for a collection of tags read through tagIterator, compared by value while ignoring order.
 * Subclasses supply only the iterator.
 */
package app.tags;

import java.util.HashMap;
import java.util.Iterator;

public abstract class TagContext {
    public abstract Iterator<Tag> tagIterator();

    /**
     * Sums the tag hashes, so order does not matter and int overflow simply wraps. A null iterator
     * gives 0, and null tags add nothing.
     */
    public final int hashCode() {
        Iterator<Tag> tagIteratorUnsafe = tagIterator();
        if (tagIteratorUnsafe == null) {
            return 0;
        }
        int i = 0;
        while (tagIteratorUnsafe.hasNext()) {
            Tag tag = (Tag) tagIteratorUnsafe.next();
            if (tag != null) {
                i += tag.hashCode();
            }
        }
        return i;
    }

    /**
     * Counts how often each tag appears on this side, then takes one away per tag on the other
     * side. The sides are equal only if every count reaches zero. For example, {a,a,b} equals
     * {b,a,a}, but {a,b} does not equal {a,a,b}.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof TagContext)) {
            return false;
        }
        TagContext tagContext = (TagContext) obj;
        Iterator tagIterator = tagIterator();
        Iterator tagIterator2 = tagContext.tagIterator();
        HashMap hashMap = new HashMap();
        while (tagIterator != null && tagIterator.hasNext()) {
            Tag tag = (Tag) tagIterator.next();
            if (hashMap.containsKey(tag)) {
                hashMap.put(tag, Integer.valueOf(((Integer) hashMap.get(tag)).intValue() + 1));
            } else {
                hashMap.put(tag, Integer.valueOf(1));
            }
        }
        while (tagIterator2 != null && tagIterator2.hasNext()) {
            Tag tag2 = (Tag) tagIterator2.next();
            if (!hashMap.containsKey(tag2)) {
                return false;
            }
            int intValue = ((Integer) hashMap.get(tag2)).intValue();
            if (intValue > 1) {
                hashMap.put(tag2, Integer.valueOf(intValue - 1));
            } else {
                hashMap.remove(tag2);
            }
        }
        return hashMap.isEmpty();
    }

    /**
     * Prints a fixed text and never lists the tags.
     */
    public String toString() {
        return "TagContext";
    }
}
