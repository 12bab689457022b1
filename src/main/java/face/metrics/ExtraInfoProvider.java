package face.metrics;

/**
 * Marks the point groups (eye, nose/mouth) that a face record carries besides its flat landmark
 * values; T is the group itself.
 */
public interface ExtraInfoProvider<T> {
}
