/*
 * Exports subtitles as ETL files on a background thread. After checking that the project has
 * subtitles and stopping playback, it shows an options dialog, has FcpxmlExporter prepare and
 * build a project file, and writes that file. It then writes one UTF-16LE .etl file per
 * FcpxmlExporter.subtitles entry by filling the chosen template with the entry's XML-escaped text
 * and its character count. A progress dialog shows status, and closing it sets the volatile
 * cancelled flag through EtlDialogCloseListener; the loop checks that flag before each entry. A
 * failed license check ends the whole process.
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
import java.util.regex.Matcher;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

import org.apache.commons.io.FileUtils;
import org.apache.commons.text.StringEscapeUtils;

/**
 * Only the byte constructor is visible outside the class; its argument is ignored and it delegates
 * to the private no-arg constructor.
 */
final class EtlExportThread extends Thread {
    /**
     * Written by EtlDialogCloseListener on the event thread and read by this thread, hence
     * volatile; the shown code only ever sets it to true.
     */
    volatile boolean cancelled = false;
    private JDialog dialog;
    private JLabel statusLabel;
    private JProgressBar progressBar;

    public final void run() {
       // An empty project shows an error and ends the thread before any dialog opens or any file
       // is written.
       if (Project.getInstance().getSubtitles().size() == 0) {
           ErrorDialogs.show(Messages.emptyProject);
          return;
       }

       PlaybackController.getInstance().setPlaying(false);
       EtlOptionsDialog optionsDialog = new EtlOptionsDialog();
       optionsDialog.setVisible(true);
       // Any result but OK_OPTION from the options dialog ends the thread with nothing written.
       if (optionsDialog.getResult() != JOptionPane.OK_OPTION) {
          ;
       } else {
          // A failed license check ends the whole process with status 1 right away, with no
          // further cleanup.
          if (!LicenseCheck.verify(false)) {
             System.exit(1);
          }

          ExportPreparation.prepare();
          String template = optionsDialog.getTemplate();
          // Elapsed seconds in the summary are counted from here, so time spent in the options
          // dialog is left out; 4500 ms shows as 4 after integer division.
          long startTime = System.currentTimeMillis();
          // The target project path is carried as the name of the options dialog's content pane.
          File projectFile = new File(optionsDialog.getContentPane().getName());
          ExportLog.log(Labels.etlExportStarted);
          ExportLog.log(Labels.targetFilePrefix + projectFile.getAbsolutePath());
          this.dialog = new JDialog();
          this.dialog.setTitle(Labels.etlExportTitle);
          this.dialog.setBounds(10, 10, 360, 90);
          this.dialog.setMinimumSize(new Dimension(360, 60));
          this.dialog.setLayout(new BorderLayout());
          // windowClosing still fires, so closing also sets the cancel flag.
          this.dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
          // The bar runs from 0 to 100: 1 once work starts, 2 after the project file is written, 2
          // to 99 across the entries, and 100 at the end.
          this.progressBar = new JProgressBar(0, 100);
          this.progressBar.setStringPainted(true);
          this.dialog.add(this.progressBar, BorderLayout.SOUTH);
          this.statusLabel = new JLabel(Labels.preparing);
          this.dialog.add(this.statusLabel, BorderLayout.NORTH);
          FileHelper.setupWindow(this.dialog);
          this.dialog.setVisible(true);
          this.dialog.setAlwaysOnTop(true);
          // The listener is added only after the dialog is shown, so a close that happens before
          // this line does not set cancelled.
          this.dialog.addWindowListener(new EtlDialogCloseListener(this));
          this.dialog.pack();
          try {
             this.progressBar.setValue(1);
             // prepare is called with the "Subtitle_ETL_" prefix before export. When export
             // returns false, no project file is written, but the per-entry loop below still runs.
             FcpxmlExporter.prepare("Subtitle_ETL_", false);
             ExportLog.log(Labels.dataPrepared);
             this.statusLabel.setText(Labels.generatingProject);
             if (FcpxmlExporter.export(".etl")) {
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

          // A close during project-file generation skips the loop, the summary and opening the
          // directory.
          if (this.cancelled) {
             ;
          } else {
             if (!LicenseCheck.verify(false)) {
                System.exit(1);
             }

             // Each entry is a String[] with the text at [0] and the base file name at [1]. A
             // repeated name overwrites the earlier file. Only written files count in the summary.
             int exported = 0;
             // The size is read again on every pass, and the progress below divides by that same
             // size.
             for(int i = 0; i < FcpxmlExporter.subtitles.size(); ++i) {
                // A cancel stops the loop at the next entry; files already written stay on disk,
                // and no summary is shown.
                if (this.cancelled) {
                   ExportLog.log(Labels.etlExportCancelled);
                   return;
                }
                   this.statusLabel.setText(Labels.processingPrefix + FcpxmlExporter.subtitles.get(i)[0]);
                   // The target is <export dir>/<entry[1]>.etl; for example, [1] = "clip7" gives
                   // clip7.etl.
                   File outputFile = new File(ExportSettings.getInstance().getExportDirectory(), FcpxmlExporter.subtitles.get(i)[1] + ".etl");
                   String text = FcpxmlExporter.subtitles.get(i)[0];
                   // Unlike the check before the loop, this per-entry check exits with status 2.
                   if (!LicenseCheck.verify(false)) {
                      System.exit(2);
                   }

                   // The count is taken from the raw text before XML escaping, so "a&b" counts 3
                   // even though it is written as "a&amp;b".
                   int length = text.length();
                   // '$' would be read as a group reference by replaceFirst, so it is masked until the end;
                   // quoteReplacement keeps a backslash in the text literal
                   String escaped;
                   if ((escaped = StringEscapeUtils.escapeXml10(text)).contains("$")) {
                      escaped = escaped.replace("$", "@DOLLOR↔CHAR@");
                   }

                   String result;
                   // A template containing the @@@@@ placeholder is filled in place. Any other
                   // template has its first <m_sText> element replaced as a whole.
                   if (template.contains("@@@@@")) {
                      // The count adds the template text between "<m_sText>" (9 characters) and
                      // the placeholder, minus one. For example, with "<m_sText>ab@@@@@" and a
                      // 5-character text, this gives 5 + 2 - 1 = 6.
                      int charCount = length + (template.substring(template.indexOf("<m_sText>") + 9, template.indexOf("@@@@@")).length() - 1);
                      // Each replaceFirst changes only the first match. m_nCharCount and the
                      // leading number before ';' in each style tag all become charCount, and
                      // Author gets a fixed string. The masked '$' is restored last, after every
                      // regex step.
                      result = template.replaceFirst("@@@@@", Matcher.quoteReplacement(escaped)).replaceFirst("<Author>.+?</Author>", "<Author>Arctime Pro Pro 4.1</Author>").replaceFirst("<m_nCharCount>\\d+</m_nCharCount>", "<m_nCharCount>" + charCount + "</m_nCharCount>").replaceFirst("<sFontName>\\d+;", "<sFontName>" + charCount + ";").replaceFirst("<bBold>\\d+;", "<bBold>" + charCount + ";").replaceFirst("<bItalic>\\d+;", "<bItalic>" + charCount + ";").replaceFirst("<bUnderline>\\d+;", "<bUnderline>" + charCount + ";").replaceFirst("<iCharSpace>\\d+;", "<iCharSpace>" + charCount + ";").replaceFirst("<iAveCharWidth>\\d+;", "<iAveCharWidth>" + charCount + ";").replaceFirst("<iLineSpace>\\d+;", "<iLineSpace>" + charCount + ";").replaceFirst("<iAveCharHeight>\\d+;", "<iAveCharHeight>" + charCount + ";").replaceFirst("<iSize>\\d+;", "<iSize>" + charCount + ";").replace("@DOLLOR↔CHAR@", "$");
                   } else {
                      // This matches the first <m_sText ...>...</m_sText> with non-empty text on
                      // one line, since '.' skips line breaks. If nothing matches, no text is
                      // inserted, and the counts use the raw length.
                      result = template.replaceFirst("<m_sText.*?>.+?</m_sText>", "<m_sText>" + Matcher.quoteReplacement(escaped) + "</m_sText>").replaceFirst("<Author>.+?</Author>", "<Author>Arctime Pro Pro 4.1</Author>").replaceFirst("<m_nCharCount>\\d+</m_nCharCount>", "<m_nCharCount>" + length + "</m_nCharCount>").replaceFirst("<sFontName>\\d+;", "<sFontName>" + length + ";").replaceFirst("<bBold>\\d+;", "<bBold>" + length + ";").replaceFirst("<bItalic>\\d+;", "<bItalic>" + length + ";").replaceFirst("<bUnderline>\\d+;", "<bUnderline>" + length + ";").replaceFirst("<iCharSpace>\\d+;", "<iCharSpace>" + length + ";").replaceFirst("<iAveCharWidth>\\d+;", "<iAveCharWidth>" + length + ";").replaceFirst("<iLineSpace>\\d+;", "<iLineSpace>" + length + ";").replaceFirst("<iAveCharHeight>\\d+;", "<iAveCharHeight>" + length + ";").replaceFirst("<iSize>\\d+;", "<iSize>" + length + ";").replace("@DOLLOR↔CHAR@", "$");
                   }

                   try {
                      // A failed write is printed and left out of the count, and the loop goes on.
                      FileUtils.writeStringToFile(outputFile, result, "UTF-16LE");
                      ++exported;
                   } catch (IOException e) {
                      System.out.println(Labels.etlWriteFailedPrefix + FcpxmlExporter.subtitles.get(i)[0]);
                   }

                   // With 4 entries, i = 0..3 gives 2, 26, 51 and 75; the bar is then set to 100
                   // after the loop.
                   this.progressBar.setValue(2 + (int)(i * 98.0F / FcpxmlExporter.subtitles.size()));
             }

             this.progressBar.setValue(100);
             long endTime = System.currentTimeMillis();
             // Shows the number of files written and the whole seconds since the start time.
             this.statusLabel.setText(String.format(Labels.exportSummaryFormat, exported, (endTime - startTime) / 1000L));
             ExportLog.log(Labels.etlExportFinished);

             // The summary stays visible for two seconds before DialogAutoCloser is started on the
             // dialog and the export directory is opened.
             try {
                sleep(2000L);
             } catch (InterruptedException ignored) {
             }

             new DialogAutoCloser(this.dialog).start();
             FileHelper.openDirectory(ExportSettings.getInstance().getExportDirectory());
          }
       }
    }

    private EtlExportThread() {
    }

    // Package-level entry point to the private constructor.
    EtlExportThread(byte marker) {
       this();
    }
 }
