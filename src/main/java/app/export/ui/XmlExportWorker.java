package app.export.ui;

import dialogs.DialogCloser;
import gui.MessagePopup;
import i18n.Messages;
import i18n.Texts;
import license.LicenseCheck;
import log.Log;
import player.Player;
import session.Session;
import subtitle.SubtitleStore;
import util.SystemUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * Runs the XML export off the event thread. It asks for options, shows an indeterminate progress
 * dialog while exporting, writes the output and then shows the file.
 */
final class XmlExportWorker extends Thread {
	
	@Override
	public final void run() {
		// With no subtitles it stops before any dialog is shown.
		if (SubtitleStore.getInstance().getSubtitles().size() == 0) {
			MessagePopup.show(Messages.NO_SUBTITLES);
			return;
		}
		Player.getInstance().setPlaying(false);
		FcpxmlExportDialog exportDialog = new FcpxmlExportDialog();
		exportDialog.setVisible(true);
		// Any result other than 0 means the dialog was cancelled.
		if (exportDialog.getResult() != 0) {
			return;
		}
		if (!LicenseCheck.verify(false)) {
			System.exit(1);
		}
		Session.save();
		// The export dialog passes the chosen output path through its content pane's name.
		File exportFile = new File(exportDialog.getContentPane().getName());
		Log.info(Texts.LOG_XML_EXPORT);
		Log.info(Texts.LOG_EXPORT_PATH + exportFile.getAbsolutePath());

		JDialog progressFrame = new JDialog();
		JProgressBar progressBar = new JProgressBar(0, 100);
		progressBar.setIndeterminate(true);
		progressFrame.setTitle(Texts.XML_EXPORT_PROGRESS);
		progressFrame.setBounds(10, 10, 360, 60);
		progressFrame.setResizable(false);
		progressFrame.setMinimumSize(new Dimension(360, 60));
		progressFrame.setLayout(new BorderLayout());
		progressFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		progressFrame.add(progressBar, BorderLayout.CENTER);
		SystemUtil.centerWindow(progressFrame);
		progressFrame.setVisible(true);
		progressFrame.setAlwaysOnTop(true);
		// Closing the progress dialog interrupts this thread. The export calls below do not check
		// the interrupt.
		progressFrame.addWindowListener(new XmlExportWindowListener(this));
		progressFrame.pack();

		try {
			boolean result;

			// FCPXML 1.6 and 1.4 have their own exporters. Any other version prepares the
			// subtitles and exports to the chosen file.
			if (exportDialog.getVersion() == FcpxmlVersion.FCPXML1_6) {
				result = FcpxmlExporter.exportFcpxml16();
			} else if (exportDialog.getVersion() == FcpxmlVersion.FCPXML1_4) {
				result = FcpxmlExporter.exportFcpxml14();
			} else {
				FcpxmlExporter.prepareSubtitles("Subtitle_TEXT_", true);
				Log.info(Texts.LOG_SUBTITLES_PREPARED);
				result = FcpxmlExporter.exportToFile(exportFile);
			}

			if (result) {
				if (!LicenseCheck.verify(false)) {
					System.exit(1);
				}
				Log.info(Texts.LOG_XML_WRITING);
				// Output is written only when the exporter reports success. The file is shown
				// either way.
				SystemUtil.writeFile(exportFile, FcpxmlExporter.output, "UTF-8");
				Log.info(Texts.LOG_XML_WRITTEN);
			} else {
				Log.info(Texts.LOG_XML_EXPORT_FAILED);
			}

			progressFrame.setTitle(Texts.EXPORT_FINISHED);

			new DialogCloser(progressFrame).start();
			SystemUtil.showFile(exportFile);

		} catch (Exception e) {
			Log.info(Texts.XML_EXPORT_ERROR);
			progressFrame.dispose();
			// The dialog is disposed before the message, so the message is shown with a disposed
			// parent.
			JOptionPane.showMessageDialog(progressFrame, Texts.XML_EXPORT_ERROR);
		}
	}
	
}
