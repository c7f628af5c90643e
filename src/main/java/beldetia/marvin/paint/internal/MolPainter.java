package beldetia.marvin.paint.internal;

import beldetia.struc.Molecule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Paints a molecule: bonds as lines and the symbols of the atoms
 * other than carbon.
 */
public class MolPainter {

	/** The margin around the molecule, in pixels */
	private static final double MARGIN = 20;

	/** The distance of the lines of a multiple bond, in bond lengths */
	private static final double BOND_GAP = 0.12;

	private final MolPainterCommon common;

	private Molecule mol;

	/**
	 * Creates a painter.
	 * @param common the painting settings
	 */
	public MolPainter(MolPainterCommon common) {
		this.common = common;
	}

	/** @return the background colour */
	public Color getBackground() {
		return common.getBackground();
	}

	/** @param background the background colour */
	public void setBackground(Color background) {
		common.setBackground(background);
	}

	/** @param mol the molecule to paint */
	public void setMol(Molecule mol) {
		this.mol = mol;
	}

	/**
	 * Paints the molecule scaled to fit the given size, centred, y upwards.
	 * @param g the graphics
	 * @param size the size of the area
	 */
	public void paint(Graphics2D g, Dimension size) {
		// An empty molecule paints nothing, not even the background. setMol must have been called
		// first.
		int n = mol.getAtomCount();
		if (n == 0) {
			return;
		}
		double minx = Double.MAX_VALUE, miny = Double.MAX_VALUE;
		double maxx = -Double.MAX_VALUE, maxy = -Double.MAX_VALUE;
		for (int i = 0; i < n; i++) {
			double[] p = mol.getLocation(i);
			minx = Math.min(minx, p[0]);
			maxx = Math.max(maxx, p[0]);
			miny = Math.min(miny, p[1]);
			maxy = Math.max(maxy, p[1]);
		}
		// This fits the wider extent into the size less a 20-pixel margin on each side. A span of
		// at least 1 avoids dividing by zero for a single atom. Example: 400x300 with spans 2 and
		// 1.2 gives min(360/2, 260/1.2) = 180.
		double scale = Math.min((size.width - 2 * MARGIN) / Math.max(maxx - minx, 1),
				(size.height - 2 * MARGIN) / Math.max(maxy - miny, 1));
		double[][] xy = new double[n][];
		for (int i = 0; i < n; i++) {
			double[] p = mol.getLocation(i);
			// The bounding box is centred, and y is subtracted because screen y grows downward.
			xy[i] = new double[] {size.width / 2.0 + scale * (p[0] - (minx + maxx) / 2),
					size.height / 2.0 - scale * (p[1] - (miny + maxy) / 2)};
		}
		g.setColor(Color.black);
		for (int b = 0; b < mol.getBondCount(); b++) {
			int[] bond = mol.getBond(b);
			double[] p1 = xy[bond[0]];
			double[] p2 = xy[bond[1]];
			double dx = p2[0] - p1[0];
			double dy = p2[1] - p1[1];
			// A minimum of 1 keeps coincident atoms from dividing by zero.
			double len = Math.max(Math.sqrt(dx * dx + dy * dy), 1);
			// (ox, oy) is the unit normal scaled to 0.12 coordinate units, so at scale 180 the
			// lines are 21.6 pixels apart.
			double ox = -dy / len * BOND_GAP * scale;
			double oy = dx / len * BOND_GAP * scale;
			for (int k = 0; k < bond[2]; k++) {
				// Offsets are centred on the bond: order 2 gives -0.5 and 0.5, order 3 gives -1, 0
				// and 1. An order of 0 or less draws nothing.
				double f = k - (bond[2] - 1) / 2.0;
				g.draw(new Line2D.Double(p1[0] + f * ox, p1[1] + f * oy,
						p2[0] + f * ox, p2[1] + f * oy));
			}
		}
		FontMetrics fm = g.getFontMetrics();
		for (int i = 0; i < n; i++) {
			String symbol = mol.getSymbol(i);
			// Carbon gets no label. Labels are drawn after the bonds so that they cover the bond
			// ends.
			if (!"C".equals(symbol)) {
				int w = fm.stringWidth(symbol);
				int x = (int) Math.round(xy[i][0]) - w / 2;
				// Putting the baseline half an ascent below the atom centres the text roughly on
				// it.
				int y = (int) Math.round(xy[i][1]) + fm.getAscent() / 2;
				g.setColor(getBackground());
				// The box hides the bond lines under the label. With a transparent background the
				// fill is invisible and the lines show through.
				g.fillRect(x - 1, y - fm.getAscent(), w + 2, fm.getAscent() + fm.getDescent());
				g.setColor(Color.black);
				g.drawString(symbol, x, y);
			}
		}
	}
}
