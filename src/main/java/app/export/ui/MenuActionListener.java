/*
 * Dispatches on the action command, which is the clicked menu item's text, so each branch depends
 * on an exact match with its Messages string. Most items start a worker thread or open a window;
 * the items left over for the last branches are the two Encore exports, which run on the event
 * thread itself.
 */
package app.export.ui;

import export.HardwareSerialExporter;
import i18n.Messages;
import metadata.PngMetadataWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Starts the job of the main window's menu item.
 */
final class MenuActionListener implements ActionListener {

	private Main owner;

	MenuActionListener(Main owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String item = e.getActionCommand();
		if (item.equals(Messages.menuFcpxml)) {
			new XmlExportWorker().start();
		} else if (item.equals(Messages.menuPremiere)) {
			new WorkerExportThread().start();
		} else if (item.equals(Messages.menuXmlPng)) {
			new ImageExportThread(ExportFormat.XML_PNG).start();
		} else if (item.equals(Messages.menuFcpxmlPng)) {
			new ImageExportThread(ExportFormat.FCPXML_PNG).start();
		} else if (item.equals(Messages.menuEtl)) {
			new EtlExportThread((byte) 0).start();
		} else if (item.equals(Messages.menuPrtl)) {
			new PrtlExportThread((byte) 0).start();
		} else if (item.equals(Messages.menuImport) || item.equals(Messages.menuImportExchange)) {
			new ExternalImportThread(item.equals(Messages.menuImportExchange)).start();
		} else if (item.equals(Messages.menuPngEditor)) {
			new PngTextEditor().setVisible(true);
		} else if (!PngMetadataWriter.isTargetSelected()) {
			JOptionPane.showMessageDialog(owner, Messages.noFileOpen, Messages.errorTitle, JOptionPane.ERROR_MESSAGE);
		} else {
			// The second argument is true for the PAL item and false for the NTSC item.
			HardwareSerialExporter.buildExportText(true, item.equals(Messages.menuEncorePal));
			String path = HardwareSerialExporter.exportSubtitles();
			// A null path is taken as a failed export and reported as an error.
			if (path == null) {
				JOptionPane.showMessageDialog(owner, Messages.encoreFailed, Messages.errorTitle, JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(owner, Messages.encoreWritten + path);
			}
		}
	}
}
