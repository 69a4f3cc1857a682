/*
 * Stand-in for the FScript library, which no registry serves: the error its interpreter reports.
 */
package murlen.util.fscript;

public class FSException extends Exception {
	private static final long serialVersionUID = 1L;

	public FSException(String message) {
		super(message);
	}
}
