/*
 * Checked exception for configuration errors, with a message and optionally the underlying cause.
 */
package unnamed;

public class ConfigException extends Exception {
	private static final long SERIAL_VERSION_UID = -3471306977643116138L;
	private static final long serialVersionUID = SERIAL_VERSION_UID;

	public ConfigException(String message) {
		super(message);
	}

	public ConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}
