/*
 * Export-options dialog for vector graphics that can drop the alpha option: modfunc turns a
 * "noalpha" message into a flag, which later makes addPanels skip the alpha panel, and other
 * messages pass to the superclass.
 */
package beldetia.marvin.swing.modules;

import beldetia.marvin.swing.ExportGraphics;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JDialog;

public class VectGraphicsExportOptsDialog extends ImageExportOptsDialog {

    private static final long serialVersionUID = 1L;
    boolean alphaSupported = true;

    @Override
    public Object modfunc(Object o) {
        // The flag is read when addPanels runs, so "noalpha" must arrive before that.
        if (o instanceof String && "noalpha".equals(o)) { // $codepro.audit.disable
                                                          // nullDereference
            alphaSupported = false;
            return null;
        }
        return super.modfunc(o);
    }

    protected Object[] createBackgrounds(Dimension d, int modesNum) {
        // One ExportGraphics per mode, each sized d with the current background; zero modes give
        // an empty array.
        Object[] retobjs = new Object[modesNum];
        for (int i = 0; i < retobjs.length; i++) {
            retobjs[i] = new ExportGraphics(d, getBackground());
        }
        return retobjs;
    }

    protected boolean isAlphaSupported() {
        return alphaSupported;
    }

    protected void addPanels(GridBagLayout gridbag, GridBagConstraints c,
            JDialog ret) {
        if (!isAlphaSupported()) {
            return;
        }
        c.gridy++;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = 1;
        gridbag.setConstraints(addAlphaPanel(ret), c);
    }

}
