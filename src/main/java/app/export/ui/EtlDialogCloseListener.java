/*
 * Window listener that sets the owning ETL export thread's volatile cancelled flag when its
 * progress dialog starts closing.
 */
package app.export.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class EtlDialogCloseListener extends WindowAdapter {
    private EtlExportThread owner;
    EtlDialogCloseListener(EtlExportThread owner) {
       this.owner = owner;
    }

    public void windowClosing(WindowEvent event) {
       owner.cancelled = true;
    }
 }
