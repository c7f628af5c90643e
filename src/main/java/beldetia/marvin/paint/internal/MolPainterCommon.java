package beldetia.marvin.paint.internal;

import java.awt.Color;

/**
 * The painting settings that the painters share.
 */
public class MolPainterCommon {

	/** The background colour */
	private Color background = Color.white;

	/** @return the background colour */
	public Color getBackground() {
		return background;
	}

	/** @param background the background colour */
	public void setBackground(Color background) {
		// Every painter holding this object sees the change.
		this.background = background;
	}
}
