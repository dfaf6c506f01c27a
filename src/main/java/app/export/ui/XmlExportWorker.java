/*
 * Runs the XML export off the calling thread with the same opening steps as the title export. It
 * stops at an empty project, pauses playback, asks for options in FcpxmlExportDialog, checks the
 * license, prepares and shows a progress dialog. The chosen format picks one exporter call, and on
 * success FcpxmlExporter.content is written as UTF-8 to the target path. It ends by starting the
 * dialog closer and showing the written file. Any exception is logged and shown in a message box.
 */
package app.export.ui;

import core.ExportPreparation;
import dialogs.ErrorDialogs;
import i18n.Messages;
import i18n.Texts;
import license.LicenseCheck;
import logging.ExportLog;
import player.PlaybackController;
import project.Project;
import tasks.DialogAutoCloser;
import util.FileHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

final class XmlExportWorker extends Thread {
	
	@Override
	public final void run() {
		if (Project.getInstance().getSubtitles().size() == 0) {
			ErrorDialogs.show(Messages.emptyProject);
			return;
		}
		PlaybackController.getInstance().setPlaying(false);
		FcpxmlExportDialog exportDialog = new FcpxmlExportDialog();
		exportDialog.setVisible(true);
		// Any result other than OK_OPTION means the dialog was cancelled.
		if (exportDialog.getResult() != JOptionPane.OK_OPTION) {
			return;
		}
		if (!LicenseCheck.verify(false)) {
			System.exit(1);
		}
		ExportPreparation.prepare();
		// The target path is read from the dialog's content pane name.
		File exportFile = new File(exportDialog.getContentPane().getName());
		ExportLog.log(Texts.LOG_XML_EXPORT);
		ExportLog.log(Texts.LOG_EXPORT_PATH + exportFile.getAbsolutePath());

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
		FileHelper.setupWindow(progressFrame);
		progressFrame.setVisible(true);
		progressFrame.setAlwaysOnTop(true);
		progressFrame.addWindowListener(new XmlExportWindowListener(this));
		progressFrame.pack();

		try {
			boolean result;

			// Formats 1.6 and 1.4 each use a single exporter call. Any other format prepares
			// subtitles with the flag true, where the title export passes false, and exports with
			// the target file.
			if (exportDialog.getVersion() == ExportFormat.FCPXML1_6) {
				result = FcpxmlExporter.exportFcpxml16();
			} else if (exportDialog.getVersion() == ExportFormat.FCPXML1_4) {
				result = FcpxmlExporter.exportFcpxml14();
			} else {
				FcpxmlExporter.prepare("Subtitle_TEXT_", true);
				ExportLog.log(Texts.LOG_SUBTITLES_PREPARED);
				result = FcpxmlExporter.exportToFile(exportFile);
			}

			if (result) {
				if (!LicenseCheck.verify(false)) {
					System.exit(1);
				}
				ExportLog.log(Texts.LOG_XML_WRITING);
				// Runs for every format whenever the export returned true, and writes whatever
				// content the exporter holds at that point.
				FileHelper.writeText(exportFile, FcpxmlExporter.content, "UTF-8");
				ExportLog.log(Texts.LOG_XML_WRITTEN);
			} else {
				ExportLog.log(Texts.LOG_XML_EXPORT_FAILED);
			}

			progressFrame.setTitle(Texts.EXPORT_FINISHED);

			// Unlike the title export, there is no pause here, so no shown call reacts to the
			// interrupt from closing the progress dialog.
			new DialogAutoCloser(progressFrame).start();
			FileHelper.showFile(exportFile);

		} catch (Exception e) {
			ExportLog.log(Texts.XML_EXPORT_ERROR);
			progressFrame.dispose();
			JOptionPane.showMessageDialog(progressFrame, Texts.XML_EXPORT_ERROR);
		}
	}
	
}
