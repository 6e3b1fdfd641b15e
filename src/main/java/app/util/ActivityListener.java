package app.util;

/**
 * Marks an activity that is handed to helpers as their listener (ActDonate). It declares no
 * members.
 */
public interface ActivityListener {
}
