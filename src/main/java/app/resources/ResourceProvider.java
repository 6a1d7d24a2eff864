package app.resources;

/** What ResourcesHolder is known by: a holder of the app's Resources. */
public interface ResourceProvider {
}
