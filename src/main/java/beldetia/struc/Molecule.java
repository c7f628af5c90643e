package beldetia.struc;

import java.util.ArrayList;
import java.util.List;

/**
 * A molecule: atoms with element symbols and 2D coordinates, and bonds
 * between them.
 */
public class Molecule {

	/**
	 * symbols and coordinates are parallel lists indexed by atom.
	 */
	private final List<String> symbols = new ArrayList<String>();
	private final List<double[]> coordinates = new ArrayList<double[]>();
	private final List<int[]> bonds = new ArrayList<int[]>();

	/**
	 * Adds an atom.
	 * @param symbol the element symbol
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @return the index of the new atom
	 */
	public int addAtom(String symbol, double x, double y) {
		symbols.add(symbol);
		coordinates.add(new double[] {x, y});
		// Atom indices are consecutive from 0 in the order the atoms are added.
		return symbols.size() - 1;
	}

	/**
	 * Adds a bond.
	 * @param atom1 the index of the first atom
	 * @param atom2 the index of the second atom
	 * @param order the bond order, 1 to 3
	 */
	public void addBond(int atom1, int atom2, int order) {
		// Indices and order are stored unchecked. MolPainter indexes atoms by them and draws one
		// line per unit of order.
		bonds.add(new int[] {atom1, atom2, order});
	}

	/** @return the number of atoms */
	public int getAtomCount() {
		return symbols.size();
	}

	/**
	 * @param atom the index of the atom
	 * @return the element symbol of the atom
	 */
	public String getSymbol(int atom) {
		return symbols.get(atom);
	}

	/**
	 * @param atom the index of the atom
	 * @return the x and y coordinates of the atom
	 */
	public double[] getLocation(int atom) {
		// The stored array itself is returned, so changing it moves the atom.
		return coordinates.get(atom);
	}

	/** @return the number of bonds */
	public int getBondCount() {
		return bonds.size();
	}

	/**
	 * @param bond the index of the bond
	 * @return the indices of its two atoms and its order
	 */
	public int[] getBond(int bond) {
		return bonds.get(bond);
	}
}
