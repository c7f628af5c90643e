package beldetia.marvin.swing.modules;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * A module that asks the user for the options of the images that a host exports.
 */
public abstract class ImageExportOptsDialog implements Serializable {

    private static final long serialVersionUID = 1L;

    private JCheckBox alphaBox;

    /**
     * Shows the options dialog.
     * @param o <code>Object[] {Component parent, Dimension size, Integer count}</code>
     * @return the images created by {@link #createBackgrounds}
     * after OK, <code>null</code> after Cancel or for another argument
     */
    public Object modfunc(Object o) {
        // Any other argument, e.g. a plain string, returns null without showing a dialog.
        if (!(o instanceof Object[])) {
            return null;
        }
        Object[] args = (Object[]) o;
        // The array must hold a Component, a Dimension and an Integer; other types throw
        // ClassCastException.
        Component parent = (Component) args[0];
        Dimension size = (Dimension) args[1];
        // The dialog is modal, so setVisible below blocks until OK or Cancel disposes it.
        final JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(parent),
                "Image export options", Dialog.ModalityType.APPLICATION_MODAL);
        GridBagLayout gridbag = new GridBagLayout();
        dialog.setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.insets.set(5, 5, 5, 5);
        // The spinners start at the given size. A width or height outside 1 to 10000 makes
        // SpinnerNumberModel throw IllegalArgumentException.
        JSpinner width = new JSpinner(new SpinnerNumberModel(size.width, 1, 10000, 10));
        JSpinner height = new JSpinner(new SpinnerNumberModel(size.height, 1, 10000, 10));
        JPanel sizePanel = new JPanel(new GridLayout(2, 2, 5, 5));
        sizePanel.add(new JLabel("Width (pixels)"));
        sizePanel.add(width);
        sizePanel.add(new JLabel("Height (pixels)"));
        sizePanel.add(height);
        dialog.add(sizePanel, c);
        // This is reset so that a box from an earlier call does not decide getBackground when no
        // alpha panel is added this time.
        alphaBox = null;
        // Subclasses add their rows here, and the buttons go one row below c.gridy as addPanels
        // leaves it.
        addPanels(gridbag, c, dialog);
        // An array is used because the anonymous listener can only capture final locals.
        final boolean[] ok = {false};
        ActionListener close = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only the OK command counts. Closing the window by its frame is treated like
                // Cancel.
                ok[0] = "OK".equals(e.getActionCommand());
                dialog.dispose();
            }
        };
        JButton okButton = new JButton("OK");
        okButton.addActionListener(close);
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(close);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        c.gridy++;
        c.anchor = GridBagConstraints.EAST;
        dialog.add(buttons, c);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        if (!ok[0]) {
            return null;
        }
        Dimension chosen = new Dimension(((Number) width.getValue()).intValue(),
                ((Number) height.getValue()).intValue());
        // args[2] is the number of images to create.
        return createBackgrounds(chosen, ((Integer) args[2]).intValue());
    }

    /**
     * Adds a panel with the check box of the transparent background.
     * @param dialog the dialog
     * @return the panel
     */
    protected JPanel addAlphaPanel(JDialog dialog) {
        // The box is kept after the dialog closes, so getBackground reflects the user's choice.
        alphaBox = new JCheckBox("Transparent background");
        JPanel panel = new JPanel();
        panel.add(alphaBox);
        // The panel is added without constraints, so GridBagLayout places it with default
        // constraints.
        dialog.add(panel);
        return panel;
    }

    /**
     * @return the background of the images: white, transparent if the user
     * chose so
     */
    public Color getBackground() {
        if (alphaBox != null && alphaBox.isSelected()) {
            // White with zero alpha.
            return new Color(255, 255, 255, 0);
        }
        return Color.white;
    }

    /**
     * Creates the images to paint.
     * @param d the size of the images
     * @param modesNum the number of images
     * @return the images
     */
    protected abstract Object[] createBackgrounds(Dimension d, int modesNum);

    /** @return whether the format supports a transparent background */
    protected abstract boolean isAlphaSupported();

    /**
     * Adds the rows of the format's own options below the size.
     * @param gridbag the layout of the dialog
     * @param c the constraints of the last row
     * @param ret the dialog
     */
    protected abstract void addPanels(GridBagLayout gridbag, GridBagConstraints c,
            JDialog ret);
}
