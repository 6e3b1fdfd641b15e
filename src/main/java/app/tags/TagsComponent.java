/*
 * Contract for giving out default and empty contexts and making builders.
 */
package app.tags;

public abstract class TagsComponent {
    public abstract TagContext getDefaultTagContext();

    public abstract TagContext getEmptyTagContext();

    public abstract TagContextBuilder toBuilder(TagContext tagContext);
}
