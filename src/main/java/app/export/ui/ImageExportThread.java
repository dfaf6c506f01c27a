/*
 * Exports each subtitle as a PNG image on a background thread, after writing a project file. The
 * project path from the options dialog picks the mode: a name ending in .fcpxml has FcpxmlExporter
 * prepare with true and build FCPXML with the chosen option, while any other name uses
 * exportSubtitles. Each entry of FcpxmlExporter.subtitles is then rendered by TextImageRenderer at
 * the export settings' size and style. It is saved as <export dir>/<entry[1]>.png, optionally with
 * JSON metadata written by PngMetadataWriter. Closing the progress dialog sets the cancelled flag
 * through ImageDialogCloseListener.
 */
package app.export.ui;

import core.ExportPreparation;
import dialogs.ErrorDialogs;
import i18n.Labels;
import i18n.Messages;
import logging.ExportLog;
import player.PlaybackController;
import png.PngMetadataWriter;
import project.Project;
import render.ImageRenderer;
import render.TextImageRenderer;
import tasks.DialogAutoCloser;
import util.FileHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

import org.apache.commons.text.StringEscapeUtils;

final class ImageExportThread extends Thread {
    /**
     * Written by ImageDialogCloseListener on the event thread and read by this thread, hence
     * volatile.
     */
    volatile boolean cancelled = false;
    private JDialog dialog;
    private JLabel statusLabel;
    private JProgressBar progressBar;
    /**
     * The default is replaced by the constructor's argument, which is passed to
     * ImageOptionsDialog.
     */
    private ExportFormat format = ExportFormat.XML_PNG;

    public ImageExportThread(ExportFormat format) {
       this.format = format;
    }

    public final void run() {
       if (Project.getInstance().getSubtitles().size() == 0) {
           ErrorDialogs.show(Messages.emptyProject);
          return;
       }

       PlaybackController.getInstance().setPlaying(false);
       ImageOptionsDialog optionsDialog = new ImageOptionsDialog(this.format);
       optionsDialog.setVisible(true);
       if (optionsDialog.getResult() != JOptionPane.OK_OPTION) {
          ;
       } else {
          // Both options are read once here and apply to every image.
          boolean embedMetadata = optionsDialog.isEmbedMetadata();
          String fcpxmlOption = optionsDialog.getFcpxmlOption();
          ExportPreparation.prepare();
          long startTime = System.currentTimeMillis();
          // The project path is carried as the name of the options dialog's content pane, and its
          // extension picks the mode below.
          File projectFile = new File(optionsDialog.getContentPane().getName());
          ExportLog.log(Labels.imageExportStarted);
          ExportLog.log(Labels.targetFilePrefix + projectFile.getAbsolutePath());
          this.dialog = new JDialog();
          this.dialog.setTitle(Labels.imageExportTitle);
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
          this.dialog.addWindowListener(new ImageDialogCloseListener(this));
          this.dialog.pack();
          boolean written;
          try {
             this.progressBar.setValue(1);
             // endsWith is case-sensitive, so "a.FCPXML" takes the non-FCPXML path in both checks.
             if (projectFile.getName().endsWith(".fcpxml")) {
                FcpxmlExporter.prepare("Subtitle_IMG_", true);
             } else {
                FcpxmlExporter.prepare("Subtitle_IMG_", false);
             }

             ExportLog.log(Labels.dataPrepared);
             this.statusLabel.setText(Labels.generatingProject);
             if (projectFile.getName().endsWith(".fcpxml")) {
                written = FcpxmlExporter.exportFcpxml(fcpxmlOption);
             } else {
                written = FcpxmlExporter.exportSubtitles();
             }

             // When the exporter returns false, no project file is written, but the images below
             // are still rendered.
             if (written) {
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

          // A close during project generation skips rendering, the summary and opening the
          // directory.
          if (this.cancelled) {
             ;
          } else {
             ImageRenderer renderer = new TextImageRenderer();
             int i = 0;
             // Only written images count in the summary.
             int exported = 0;
             // i is advanced at the end of each pass, so an entry whose write fails is skipped
             // rather than retried.
             while (i < FcpxmlExporter.subtitles.size()) {
             	// A cancel stops at the next entry; images already written stay on disk, and no
             	// summary is shown.
             	if (this.cancelled) {
                   ExportLog.log(Labels.imageExportCancelled);
                   return;
                }
                   this.statusLabel.setText(Labels.processingPrefix + FcpxmlExporter.subtitles.get(i)[0]);
                   // Size and style are read from ExportSettings again for each entry. The render
                   // call sits outside the try, so its exceptions are not caught by the per-entry
                   // handler.
                   BufferedImage image = renderer.render(ExportSettings.getInstance().getWidth(), ExportSettings.getInstance().getHeight(), FcpxmlExporter.subtitles.get(i)[0], ExportSettings.getInstance().getStyle());
                   try {
                      // The metadata is
                      // {"array":[{"key":"TextContent","value":text},{"key":"AssStyleString","value":style}]},
                      // and both values pass through escapeJson before being added.
                      if (embedMetadata) {
                         JsonObject metadata = new JsonObject();
                         JsonArray entries = new JsonArray();
                         JsonObject textEntry = new JsonObject();
                         textEntry.addProperty("key", "TextContent");
                         textEntry.addProperty("value", StringEscapeUtils.escapeJson(FcpxmlExporter.subtitles.get(i)[0]));
                         entries.add(textEntry);
                         JsonObject styleEntry = new JsonObject();
                         styleEntry.addProperty("key", "AssStyleString");
                         styleEntry.addProperty("value", StringEscapeUtils.escapeJson(ExportSettings.getInstance().getStyle().toString()));
                         entries.add(styleEntry);
                         metadata.add("array", entries);
                         PngMetadataWriter.write(image, new File(ExportSettings.getInstance().getExportDirectory(), FcpxmlExporter.subtitles.get(i)[1] + ".png"), metadata);
                         ++exported;
                      } else {
                         ImageIO.write(image, "PNG", new File(ExportSettings.getInstance().getExportDirectory(), FcpxmlExporter.subtitles.get(i)[1] + ".png"));
                         ++exported;
                         // The 100 ms pause follows only plain ImageIO writes, not metadata
                         // writes.
                         ImageExportThread.sleep(100L);
                      }
                   } catch (Exception e) {
                      e.printStackTrace();
                   }

                   // Same mapping as the other exports: with 4 entries the bar shows 2, 26, 51 and
                   // 75, then 100 after the loop.
                   this.progressBar.setValue(2 + (int)(i * 98.0F / FcpxmlExporter.subtitles.size()));
                   ++i;
             }

             this.progressBar.setValue(100);
             long endTime = System.currentTimeMillis();
             // Shows the number of images written and the whole seconds since the start time,
             // which was taken after the options dialog closed.
             this.statusLabel.setText(String.format(Labels.exportSummaryFormat, exported, (endTime - startTime) / 1000L));
             this.dialog.setTitle(Labels.exportFinishedTitle);
             ExportLog.log(Labels.imageExportFinished);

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
 }
