/*
 * Window listener that sets the owning PRTL export thread's volatile cancelled flag when its
 * progress dialog starts closing.
 */
package app.export.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PrtlDialogCloseListener extends WindowAdapter {
    private PrtlExportThread owner;
    PrtlDialogCloseListener(PrtlExportThread owner) {
       this.owner = owner;
    }

    public void windowClosing(WindowEvent event) {
       owner.cancelled = true;
    }
 }
