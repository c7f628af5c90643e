package beldetia.marvin.io;

/**
 * Thrown when a molecule cannot be exported.
 */
public class MolExportException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an exception with the given message.
	 * @param message the reason of the failure
	 */
	public MolExportException(String message) {
		// ImageExport puts the refused option into this message.
		super(message);
	}
}
