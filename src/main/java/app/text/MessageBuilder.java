package app.text;

/**
 * Small string helpers used to build messages and toString texts.
 */
public final class MessageBuilder {

    /**
     * Joins the three parts in order, e.g. ("###", "a", "###") gives "###a###". A null part is
     * written as "null".
     */
    public static String concat(String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    /**
     * A new builder that starts with str, for callers that append more parts.
     */
    public static StringBuilder builder(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        return sb;
    }

    /**
     * Appends the value and the closing text to sb and returns the whole text, e.g. a builder
     * holding "TagKey{name=" with "k" and "}" gives "TagKey{name=k}".
     */
    public static String wrap(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }
}
