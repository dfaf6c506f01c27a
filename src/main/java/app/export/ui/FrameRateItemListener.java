/*
 * Writes the frame rate selected in the owning dialog into the export settings on each item event;
 * during both the deselect and select events the box returns the new item, so both writes store
 * it.
 */
package app.export.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FrameRateItemListener implements ItemListener {

    private FcpxmlExportDialog owner;

    FrameRateItemListener(FcpxmlExportDialog dialog) {
        this.owner = dialog;
    }

    public final void itemStateChanged(ItemEvent e) {
        ExportSettings.getInstance().setFrameRate((Float) owner.frameRateBox.getSelectedItem());

    }
}
