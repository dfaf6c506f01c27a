/*
 * Runs a title export off the calling thread. It stops at an empty project, pauses playback, shows
 * ExportDialog and continues only on OK. It then checks the license, prepares the project, takes
 * the target path from the dialog's content pane name and shows an indeterminate progress dialog.
 * Next it runs the exporter, writes its content as UTF-8, closes the progress dialog and opens the
 * export folder. Any exception is logged and reported in a message box.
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

final class WorkerExportThread extends Thread {

	@Override
	public final void run() {
		if (Project.getInstance().getSubtitles().size() == 0) {
			ErrorDialogs.show(Messages.emptyProject);
			return;
		}
		PlaybackController.getInstance().setPlaying(false);

		ExportDialog exportDialog = new ExportDialog();
		exportDialog.setVisible(true);
		// The result is read straight after setVisible returns, so the dialog has to block until
		// it is closed.
		if (exportDialog.getResult() != JOptionPane.OK_OPTION) {
			return;
		}

		if (!LicenseCheck.verify(false)) {
			System.exit(1);
		}
		ExportPreparation.prepare();

		File exportFile = new File(exportDialog.getContentPane().getName());
		ExportLog.log(Texts.LOG_TITLE_EXPORT);
		ExportLog.log(Texts.LOG_EXPORT_PATH + exportFile.getAbsolutePath());

		JDialog progressFrame = new JDialog();
		JProgressBar progressBar = new JProgressBar(0, 100);
		progressBar.setIndeterminate(true);
		progressFrame.setTitle(Texts.TITLE_EXPORT_PROGRESS);
		progressFrame.setBounds(10, 10, 360, 60);
		progressFrame.setResizable(false);
		progressFrame.setMinimumSize(new Dimension(360, 60));
		progressFrame.setLayout(new BorderLayout());
		progressFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		progressFrame.add(progressBar, BorderLayout.CENTER);
		FileHelper.setupWindow(progressFrame);
		progressFrame.setVisible(true);
		progressFrame.setAlwaysOnTop(true);

		// Closing the progress dialog interrupts this thread. The two-second sleep is the only
		// shown call that reacts, and it swallows the interrupt.
		progressFrame.addWindowListener(new WorkerWindowListener(this));
		progressFrame.pack();

		try {
			FcpxmlExporter.prepare("Subtitle_TEXT_", false);
			boolean result = FcpxmlExporter.exportTitles();

			ExportLog.log(Texts.LOG_SUBTITLES_PREPARED);
			// On false nothing is written and only a failure line is logged.
			if (result) {
				if (!LicenseCheck.verify(false)) {
					System.exit(1);
				}
				ExportLog.log(Texts.LOG_TITLE_WRITING);
				FileHelper.writeText(exportFile, FcpxmlExporter.content, "UTF-8");
				ExportLog.log(Texts.LOG_TITLE_WRITTEN);
			} else {
				ExportLog.log(Texts.LOG_TITLE_EXPORT_FAILED);
			}
			progressFrame.setTitle(Texts.EXPORT_FINISHED);

			// The closer is started twice, two seconds apart.
			new DialogAutoCloser(progressFrame).start();

			try {
				sleep(2000);
			} catch (InterruptedException e1) {
			}

			new DialogAutoCloser(progressFrame).start();

			FileHelper.openDirectory(ExportSettings.getInstance().getExportDirectory());
		} catch (Exception e) {
			ExportLog.log(Texts.TITLE_EXPORT_ERROR);
			progressFrame.dispose();
			JOptionPane.showMessageDialog(progressFrame, Texts.TITLE_EXPORT_ERROR);
		}
	}

}
