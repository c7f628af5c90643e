/*
 * Lays out the EMF export dialog as one column of three inherited panels (size, transparency, save
 * options), then positions it.
 */
package beldetia.marvin.common.swing.modules.image.io.export;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Window;

public class EmfExportDialog extends ImageExportDialog {
	
	private static final long serialVersionUID = 5017116742574247522L;
	
	/**
	 * Creates a new EMF export dialog
	 * @param owner
	 */
	public EmfExportDialog(Window owner) {
		super(owner);	
		setTitle("Export as EMF image");
		// One 350px column whose 120, 150 and 40 pixel rows are the cc.xy(1, n) cells filled
		// below.
		setLayout(new FormLayout("350px", "120px, 150px, 40px"));
		CellConstraints cc = new CellConstraints();
		
		add(createSizePanel(), cc.xy(1,1));
		add(createTransparentPanel(), cc.xy(1, 2));
		add(createSaveOptionPanel(), cc.xy(1, 3));
		
		positionDialog();
	}
}
