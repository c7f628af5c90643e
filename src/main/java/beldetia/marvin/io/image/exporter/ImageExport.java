package beldetia.marvin.io.image.exporter;

import beldetia.marvin.io.MolExportException;
import beldetia.marvin.paint.internal.MolPainter;
import beldetia.struc.MPropertyContainer;
import beldetia.struc.Molecule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * The base of the image exporters.
 * <p>
 * Options, separated by commas:
 * <ul>
 * <li><tt>w</tt><i>pixels</i>: the width of the image, 200 by default</li>
 * <li><tt>h</tt><i>pixels</i>: the height of the image, 200 by default</li>
 * <li><tt>transbg</tt>: transparent background</li>
 * </ul>
 */
public abstract class ImageExport {

	/** The width of the image */
	private int width = 200;

	/** The height of the image */
	private int height = 200;

	/** Whether the background is transparent */
	private boolean transparent = false;

	/**
	 * Opens the exporter with the given options.
	 * @param options the comma-separated options, or <code>null</code>
	 * @param props the properties of the document, or <code>null</code>
	 * @return <code>null</code>, as images have no header
	 * @throws MolExportException if an option is not known
	 */
	public Object open(String options, MPropertyContainer props) throws MolExportException {
		// Null options keep the defaults: 200 by 200 pixels, opaque.
		if (options != null) {
			// Empty pieces, e.g. after a trailing comma, are skipped. Later options override
			// earlier ones, so "h250,h300" gives a height of 300.
			for (String option : options.split(",")) {
				// The whole option must be consumed, so "w40x" parses to 3 of 4 characters and is
				// refused.
				if (option.length() > 0 && parseOption(option, 0) != option.length()) {
					throw new MolExportException("Unknown option: " + option);
				}
			}
		}
		return null;
	}

	/**
	 * Parses one option.
	 * @param format the options
	 * @param pos the position of the option
	 * @return the position after the option, or <code>pos</code> if the
	 * option is not known here
	 */
	protected int parseOption(String format, int pos) {
		// This is tested first because transbg is not a letter followed by digits. "transbgx"
		// parses to 7 of 8 characters and is refused.
		if (format.startsWith("transbg", pos)) {
			transparent = true;
			return pos + "transbg".length();
		}
		// pos is within the string, because open never passes an empty option.
		char c = format.charAt(pos);
		int end = pos + 1;
		while (end < format.length() && Character.isDigit(format.charAt(end))) {
			end++;
		}
		// A letter with no digits, such as "w", is not known.
		if (end == pos + 1) {
			return pos;
		} else if (c == 'w') {
			// A zero is accepted. Digits beyond the int range make parseInt throw
			// NumberFormatException, not MolExportException.
			width = Integer.parseInt(format.substring(pos + 1, end));
		} else if (c == 'h') {
			height = Integer.parseInt(format.substring(pos + 1, end));
		} else {
			return pos;
		}
		return end;
	}

	/**
	 * Prepares the molecule for the export.
	 * @param mol the molecule
	 * @return the molecule to paint
	 */
	public Molecule preconvert(Molecule mol) {
		return mol;
	}

	/**
	 * Hands the molecule and the background to the painter.
	 * @param painter the painter
	 * @param mol the molecule
	 * @return the size of the image
	 */
	public Dimension initPainter(MolPainter painter, Molecule mol) {
		painter.setMol(mol);
		// A transparent background is white with zero alpha.
		painter.setBackground(transparent ? new Color(255, 255, 255, 0) : Color.white);
		return new Dimension(width, height);
	}

	/**
	 * Paints the molecule.
	 * @param mol the molecule
	 * @param painter the painter that holds the molecule
	 * @param g the graphics to paint on
	 * @param size the size of the image
	 */
	public void paint(Molecule mol, MolPainter painter, Graphics2D g, Dimension size) {
		painter.paint(g, size);
	}

	/**
	 * Converts the molecule to an image.
	 * @param mol the molecule
	 * @return the image
	 * @throws MolExportException if the export fails
	 */
	public abstract Object convert(Molecule mol) throws MolExportException;
}
