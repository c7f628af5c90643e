package beldetia.marvin.common.swing.modules.image.io.export;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The base of the image export dialogs, which return the options of the exporter.
 */
public class ImageExportDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The range is 1 to 10000 with a step of 10, and the default of 200 equals the exporter's own
	 * default.
	 */
	private final JSpinner width = new JSpinner(new SpinnerNumberModel(200, 1, 10000, 10));
	private final JSpinner height = new JSpinner(new SpinnerNumberModel(200, 1, 10000, 10));
	/**
	 * This stays null unless a subclass calls createTransparentPanel; showDialog then never adds
	 * transbg.
	 */
	private JCheckBox transparent;
	private boolean saved;

	/**
	 * Creates a modal dialog.
	 * @param owner the owner window
	 */
	public ImageExportDialog(Window owner) {
		// The dialog is modal, so setVisible in showDialog blocks until dispose is called.
		super(owner, ModalityType.APPLICATION_MODAL);
	}

	/** @return a panel with the width and height of the image, in pixels */
	protected JPanel createSizePanel() {
		JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
		panel.setBorder(BorderFactory.createTitledBorder("Size"));
		panel.add(new JLabel("Width (pixels)"));
		panel.add(width);
		panel.add(new JLabel("Height (pixels)"));
		panel.add(height);
		return panel;
	}

	/** @return a panel with the check box of the transparent background */
	protected JPanel createTransparentPanel() {
		transparent = new JCheckBox("Transparent background");
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(transparent);
		return panel;
	}

	/** @return a panel with the Save and Cancel buttons */
	protected JPanel createSaveOptionPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ActionListener close = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both buttons share this listener, and only the Save command sets saved. Closing
				// the window by its frame leaves saved false.
				saved = "Save".equals(e.getActionCommand());
				dispose();
			}
		};
		JButton save = new JButton("Save");
		save.addActionListener(close);
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(close);
		panel.add(save);
		panel.add(cancel);
		return panel;
	}

	/**
	 * Sizes the dialog to its layout and centres it on its owner.
	 */
	protected void positionDialog() {
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Shows the dialog and waits until the user closes it.
	 * @return the chosen options, e.g. <tt>w400,h300,transbg</tt>,
	 * or <code>null</code> if the user did not save
	 */
	public String showDialog() {
		// This is reset so that a Save from an earlier showing does not carry over.
		saved = false;
		setVisible(true);
		if (!saved) {
			return null;
		}
		// The result has the form ImageExport parses, e.g. "w400,h300".
		String options = "w" + width.getValue() + ",h" + height.getValue();
		if (transparent != null && transparent.isSelected()) {
			options += ",transbg";
		}
		return options;
	}
}
