package app.text;

/**
 * Small string helpers used to build messages and toString texts.
 */
public final class MessageBuilder {

    /**
     * Joins the three parts in order, e.g. ("###", "a", "###") gives "###a###". A null part is
     * written as "null".
     */
    public static String concat(String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    /**
     * A new builder that starts with start, for callers that append more parts.
     */
    public static StringBuilder builder(String start) {
        StringBuilder sb = new StringBuilder();
        sb.append(start);
        return sb;
    }

    /**
     * Appends the value and the closing text to sb and returns the whole text, e.g. a builder
     * holding "TagKey{name=" with "k" and "}" gives "TagKey{name=k}".
     */
    public static String wrap(StringBuilder sb, String value, String closing) {
        sb.append(value);
        sb.append(closing);
        return sb.toString();
    }
}
