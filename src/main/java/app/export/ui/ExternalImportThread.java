/*
 * Writes a project file built from external data on a background thread. In exchange mode the
 * chooser only asks for an output file, and the data comes from the "xaet" entry in the
 * application directory. Otherwise the chooser dialog supplies the input file, and the output path
 * comes from its content pane's name. FcpxmlExporter.importFrom fills the static content, which is
 * then written as UTF-8. An indeterminate progress dialog shows status and has no cancel flag.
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

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

final class ExternalImportThread extends Thread {
    /**
     * Set at construction; it decides both where the input comes from and how the output file is
     * chosen.
     */
    private boolean exchange = false;
    private JDialog dialog;
    private JLabel statusLabel;
    private JProgressBar progressBar;

    public ExternalImportThread(boolean exchange) {
       this.exchange = exchange;
    }

    public final void run() {
       if (Project.getInstance().getSubtitles().size() == 0) {
           ErrorDialogs.show(Messages.emptyProject);
          return;
       }

       PlaybackController.getInstance().setPlaying(false);
       FileChooserDialog chooser = new FileChooserDialog();
       File outputFile;
       if (this.exchange) {
          // A null result means no file was chosen, and the thread ends with nothing written.
          outputFile = chooser.chooseOutputFile(true);
          chooser.dispose();
          if (outputFile == null) {
             return;
          }
       } else {
          chooser.setVisible(true);
          if (chooser.getResult() != JOptionPane.OK_OPTION) {
             return;
          }

          outputFile = new File(chooser.getContentPane().getName());
       }

       // A failed license check ends the whole process with status 1.
       if (!LicenseCheck.verify(false)) {
          System.exit(1);
       }

       ExportPreparation.prepare();
       ExportLog.log(Labels.externalImportStarted);
       ExportLog.log(Labels.targetFilePrefix + outputFile.getAbsolutePath());
       this.dialog = new JDialog();
       this.dialog.setTitle(Labels.externalImportTitle);
       this.dialog.setBounds(10, 10, 360, 90);
       this.dialog.setMinimumSize(new Dimension(360, 60));
       this.dialog.setLayout(new BorderLayout());
       this.dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
       this.progressBar = new JProgressBar();
       this.progressBar.setIndeterminate(true);
       this.dialog.add(this.progressBar, BorderLayout.SOUTH);
       this.statusLabel = new JLabel(Labels.preparing);
       this.dialog.add(this.statusLabel, BorderLayout.NORTH);
       FileHelper.setupWindow(this.dialog);
       this.dialog.setVisible(true);
       this.dialog.setAlwaysOnTop(true);
       this.dialog.pack();

       try {
          if (this.exchange) {
             FcpxmlExporter.importFrom(new File(FileHelper.getAppDirectory(), "xaet"), true);
          } else {
             FcpxmlExporter.importFrom(chooser.getInputFile(), false);
          }

          ExportLog.log(Labels.externalDataLoaded);
          this.statusLabel.setText(Labels.writingFile);
          FileHelper.writeText(outputFile, FcpxmlExporter.content, "UTF-8");
          this.statusLabel.setText(Labels.projectFileWritten);
          ExportLog.log(Labels.projectFileWritten);
       } catch (Exception e) {
          e.printStackTrace();
          this.statusLabel.setText(Labels.exportFailed);
          ExportLog.log(Labels.exportFailed);
       }

       try {
          sleep(2000L);
       } catch (InterruptedException ignored) {
       }

       new DialogAutoCloser(this.dialog).start();
       FileHelper.openDirectory(ExportSettings.getInstance().getExportDirectory());
    }
 }
