// Stand-in for the tracing library's span: the app only names the type.
package f.c.e;

public abstract class j {
}
