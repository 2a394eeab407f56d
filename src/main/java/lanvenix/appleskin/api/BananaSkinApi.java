package lanvenix.appleskin.api;

/**
 * Implementations supply their own event registration, called once when events are due to be set
 * up.
 */
public interface BananaSkinApi {
	/**
	 * Called when events are supposed to be registered.
	 */
	public void registerEvents();
}
