/*
 * Window listener that sets the owning image export thread's volatile cancelled flag when its
 * progress dialog starts closing.
 */
package app.export.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ImageDialogCloseListener extends WindowAdapter {
    private ImageExportThread owner;
    ImageDialogCloseListener(ImageExportThread owner) {
       this.owner = owner;
    }

    public void windowClosing(WindowEvent event) {
       owner.cancelled = true;
    }
 }
