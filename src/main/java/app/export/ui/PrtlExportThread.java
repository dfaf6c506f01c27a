/*
 * Exports subtitles as PRTL files on a background thread. After checking that the project has
 * subtitles and stopping playback, it shows an options dialog, has FcpxmlExporter prepare and
 * build a project file, and writes that file as UTF-8. Each FcpxmlExporter.subtitles entry then
 * becomes a UTF-16LE .prtl file, whose content comes from the TitleDocument chosen in the options
 * dialog. Closing the progress dialog sets the volatile cancelled flag through
 * PrtlDialogCloseListener, and the loop checks it before each entry. A failed license check ends
 * the whole process.
 */
package app.export.ui;

import core.ExportPreparation;
import dialogs.ErrorDialogs;
import i18n.Labels;
import i18n.Messages;
import license.LicenseCheck;
import logging.ExportLog;
import player.PlaybackController;
import project.Project;
import tasks.DialogAutoCloser;
import util.FileHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

import org.apache.commons.io.FileUtils;

/**
 * Only the byte constructor is visible outside the class; its argument is ignored.
 */
final class PrtlExportThread extends Thread {
    /**
     * Written by PrtlDialogCloseListener on the event thread and read by this thread, hence
     * volatile.
     */
    volatile boolean cancelled = false;
    private JDialog dialog;
    private JLabel statusLabel;
    private JProgressBar progressBar;

    public final void run() {
       if (Project.getInstance().getSubtitles().size() == 0) {
           ErrorDialogs.show(Messages.emptyProject);
          return;
       }
       PlaybackController.getInstance().setPlaying(false);
       PrtlOptionsDialog optionsDialog = new PrtlOptionsDialog();
       optionsDialog.setVisible(true);
       if (optionsDialog.getResult() != JOptionPane.OK_OPTION) {
          ;
       } else {
          // A failed license check ends the whole process with status 1.
          if (!LicenseCheck.verify(false)) {
             System.exit(1);
          }

          ExportPreparation.prepare();
          // The encoder builds each file's whole content from the raw subtitle text; no escaping
          // is done in this class.
          TitleDocument encoder = optionsDialog.getEncoder();
          // Elapsed seconds in the summary are counted from here, after the options dialog has
          // closed.
          long startTime = System.currentTimeMillis();
          File projectFile = new File(optionsDialog.getContentPane().getName());
          ExportLog.log(Labels.prtlExportStarted);
          ExportLog.log(Labels.targetFilePrefix + projectFile.getAbsolutePath());
          this.dialog = new JDialog();
          this.dialog.setTitle(Labels.prtlExportTitle);
          this.dialog.setBounds(10, 10, 360, 90);
          this.dialog.setMinimumSize(new Dimension(360, 60));
          this.dialog.setLayout(new BorderLayout());
          this.dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
          this.progressBar = new JProgressBar(0, 100);
          this.progressBar.setStringPainted(true);
          this.dialog.add(this.progressBar, BorderLayout.SOUTH);
          this.statusLabel = new JLabel(Labels.preparing);
          this.dialog.add(this.statusLabel, BorderLayout.NORTH);
          FileHelper.setupWindow(this.dialog);
          this.dialog.setVisible(true);
          this.dialog.setAlwaysOnTop(true);
          this.dialog.addWindowListener(new PrtlDialogCloseListener(this));
          this.dialog.pack();
          try {
             this.progressBar.setValue(1);
             FcpxmlExporter.prepare("Subtitle_PRTL_", false);
             ExportLog.log(Labels.dataPrepared);
             this.statusLabel.setText(Labels.generatingProject);
             // When export returns false, no project file is written, but the per-entry loop still
             // runs.
             if (FcpxmlExporter.export(".prtl")) {
                this.progressBar.setValue(2);
                ExportLog.log(Labels.writingProjectFile);
                FileHelper.writeText(projectFile, FcpxmlExporter.content, "UTF-8");
                ExportLog.log(Labels.projectFileWritten);
             }
          } catch (Exception e) {
             e.printStackTrace();
             this.statusLabel.setText(Labels.exportFailed);
             JOptionPane.showMessageDialog(this.dialog, Labels.exportFailed);
             ExportLog.log(Labels.exportFailed);
             this.dialog.dispose();
             return;
          }

          // A close during project generation skips the loop, the summary and opening the
          // directory.
          if (this.cancelled) {
             ;
          } else {
             // This is the last license check; unlike the ETL export, there is none inside the
             // loop.
             if (!LicenseCheck.verify(false)) {
                System.exit(1);
             }

             // Entries hold the text at [0] and the base file name at [1]. A repeated name
             // overwrites the earlier file. Only written files count in the summary.
             int exported = 0;
             for(int i = 0; i < FcpxmlExporter.subtitles.size(); ++i) {
                // A cancel stops at the next entry; files already written stay on disk, and no
                // summary is shown.
                if (this.cancelled) {
                   ExportLog.log(Labels.prtlExportCancelled);
                   return;
                }
                   this.statusLabel.setText(Labels.processingPrefix + FcpxmlExporter.subtitles.get(i)[0]);
                   // The target is <export dir>/<entry[1]>.prtl; for example, [1] = "clip7" gives
                   // clip7.prtl.
                   File outputFile = new File(ExportSettings.getInstance().getExportDirectory(), FcpxmlExporter.subtitles.get(i)[1] + ".prtl");
                   String text = FcpxmlExporter.subtitles.get(i)[0];
                   String content = encoder.withText(text);

                   try {
                      // A failed write is printed and left out of the count, and the loop goes on.
                      FileUtils.writeStringToFile(outputFile, content, "UTF-16LE");
                      ++exported;
                   } catch (IOException e) {
                      System.out.println(Labels.prtlWriteFailedPrefix + FcpxmlExporter.subtitles.get(i)[0]);
                   }

                   // With 4 entries the bar shows 2, 26, 51 and 75, then 100 after the loop.
                   this.progressBar.setValue(2 + (int)(i * 98.0F / FcpxmlExporter.subtitles.size()));
             }

             this.progressBar.setValue(100);
             long endTime = System.currentTimeMillis();
             // Shows the number of files written and the whole seconds since the start time.
             this.statusLabel.setText(String.format(Labels.exportSummaryFormat, exported, (endTime - startTime) / 1000L));
             ExportLog.log(Labels.prtlExportFinished);

             // The summary stays up for two seconds before DialogAutoCloser is started and the
             // export directory is opened.
             try {
                sleep(2000L);
             } catch (InterruptedException ignored) {
             }

             new DialogAutoCloser(this.dialog).start();
             FileHelper.openDirectory(ExportSettings.getInstance().getExportDirectory());
          }
       }
    }

    private PrtlExportThread() {
    }

    // Package-level entry point to the private constructor.
    PrtlExportThread(byte marker) {
       this();
    }
 }
