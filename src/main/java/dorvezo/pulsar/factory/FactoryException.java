/*
 * An unchecked exception carrying a message, for builder factory failures.
 */
package dorvezo.pulsar.factory;

public class FactoryException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FactoryException(String message) {
		super(message);
	}
}
