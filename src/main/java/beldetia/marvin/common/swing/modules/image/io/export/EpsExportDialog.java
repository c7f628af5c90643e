/*
 * Builds the EPS dialog like the EMF one but without the transparency panel: size and save-option
 * panels stacked in one column, then positioned.
 */
package beldetia.marvin.common.swing.modules.image.io.export;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Window;

public class EpsExportDialog extends ImageExportDialog {
	
	/**
	 * Creates a new EPS export dialog
	 * @param owner
	 */
	public EpsExportDialog(Window owner) {
		super(owner);
		setTitle("Export as EPS image");
		setLayout(new FormLayout("350px", "120px, 40px"));
		CellConstraints cc = new CellConstraints();
		
		add(createSizePanel(), cc.xy(1,1));
		add(createSaveOptionPanel(), cc.xy(1, 2));
		
		positionDialog();
	}
}
