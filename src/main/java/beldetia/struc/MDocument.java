package beldetia.struc;

/**
 * A document holding one molecule.
 */
public class MDocument {

	private final Molecule mol;

	/**
	 * Creates a document of the given molecule.
	 * @param mol the molecule
	 */
	public MDocument(Molecule mol) {
		// The molecule is held as given, with no copy made.
		this.mol = mol;
	}
}
