/*
 * Builds a modal dialog for an XML export in which the user sets the project name, resolution,
 * width, height and frame rate, seeded from the shared export settings. Listener objects in the
 * same package read and change its package-private fields. The spinner and box listeners copy each
 * change into the settings, and the resolution box and the two spinners keep each other matched
 * through the syncing flag. The buttons set the result and close the dialog. Because the dialog is
 * modal, a caller that shows it waits until it is disposed and then reads getResult.
 */
package app.export.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import i18n.Messages;
import models.FrameRateModel;
import util.FileHelper;
import util.UiUtils;

public final class ExportDialog extends JDialog {
	
	 private final JPanel contentPanel = new JPanel();
    /**
     * These fields are package-private so that the listener classes can read and change the
     * controls directly.
     */
    JTextField nameField;
    JComboBox resolutionBox;
    JComboBox frameRateBox;
    JSpinner heightSpinner;
    JSpinner widthSpinner;

    /**
     * The resolution box listener sets this to true while it writes both spinners; while it is
     * true, the spinner listeners still store their values but do not match a preset.
     */
    boolean syncing = false;//是否正在更新参数
    /**
     * Starts as CANCEL_OPTION, and only the confirm listener sets OK_OPTION, so closing the window
     * any other way reports a cancel.
     */
    int result = JOptionPane.CANCEL_OPTION;
    
  	public ExportDialog() {
  		setIconImage(Icons.INSTANCE.appIcon);
  		setResizable(false);
  		setModal(true);
  		setTitle(Messages.exportXmlTitle);
  		setModalityType(DEFAULT_MODALITY_TYPE);
  		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
  		setBounds(100, 100, 457, 352);
  		getContentPane().setLayout(new BorderLayout());
  		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
  		getContentPane().add(contentPanel, BorderLayout.CENTER);
  		contentPanel.setLayout(new BorderLayout(0, 8));
  		{
  			JPanel panel = new JPanel();
  			panel.setBorder(new EmptyBorder(5, 5, 5, 5));
  			contentPanel.add(panel, BorderLayout.CENTER);
  			GridBagLayout gbl_panel = new GridBagLayout();
  			// The grid has two columns: right-aligned labels on the left, and a field column with
  			// weight 1.0 that takes all extra width.
  			gbl_panel.columnWidths = new int[] { 79, 44 };
  			gbl_panel.rowHeights = new int[6];
  			gbl_panel.columnWeights = new double[] { 0.0, 1.0 };
  			gbl_panel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
  			panel.setLayout(gbl_panel);
  			{
  				JLabel nameLabel = new JLabel(Messages.projectNameLabel);
  				nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
  				GridBagConstraints gbc_nameLabel = new GridBagConstraints();
  				gbc_nameLabel.anchor = GridBagConstraints.EAST;
  				gbc_nameLabel.insets = new Insets(0, 0, 5, 5);
  				gbc_nameLabel.gridx = 0;
  				gbc_nameLabel.gridy = 0;
  				panel.add(nameLabel, gbc_nameLabel);
  			}
  			{
  				nameField = new JTextField();
  				nameField.setToolTipText(Messages.projectNameTip);
  				nameField.setColumns(10);
  				nameField.setText(ExportSettings.getInstance().getProjectName());
  				GridBagConstraints gbc_nameField = new GridBagConstraints();
  				gbc_nameField.insets = new Insets(0, 0, 5, 0);
  				gbc_nameField.fill = GridBagConstraints.HORIZONTAL;
  				gbc_nameField.gridx = 1;
  				gbc_nameField.gridy = 0;
  				panel.add(nameField, gbc_nameField);
  			}
  			{
  				JLabel resolutionLabel = new JLabel(Messages.resolutionLabel);
  				resolutionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
  				GridBagConstraints gbc_resolutionLabel = new GridBagConstraints();
  				gbc_resolutionLabel.anchor = GridBagConstraints.EAST;
  				gbc_resolutionLabel.insets = new Insets(0, 0, 5, 5);
  				gbc_resolutionLabel.gridx = 0;
  				gbc_resolutionLabel.gridy = 1;
  				panel.add(resolutionLabel, gbc_resolutionLabel);
  			}
  			{
  				resolutionBox = new JComboBox();
  				resolutionBox.setFocusable(false);
  				resolutionBox.setModel(new DefaultComboBoxModel(ExportSettings.RESOLUTIONS));
  				// Index 7 is selected before the listener is added, so no item event reaches the
  				// spinners, which do not exist yet; they are seeded from the settings below, not
  				// from this entry.
  				resolutionBox.setSelectedIndex(7);
  				resolutionBox.addItemListener(new ResolutionItemListener(this));
  				GridBagConstraints gbc_resolutionBox = new GridBagConstraints();
  				gbc_resolutionBox.insets = new Insets(0, 0, 5, 0);
  				gbc_resolutionBox.fill = GridBagConstraints.HORIZONTAL;
  				gbc_resolutionBox.gridx = 1;
  				gbc_resolutionBox.gridy = 1;
  				panel.add(resolutionBox, gbc_resolutionBox);
  			}
  			{
  				JLabel label = new JLabel(Messages.widthLabel);
  				label.setHorizontalAlignment(SwingConstants.RIGHT);
  				GridBagConstraints gbc_label = new GridBagConstraints();
  				gbc_label.anchor = GridBagConstraints.EAST;
  				gbc_label.insets = new Insets(0, 0, 5, 5);
  				gbc_label.gridx = 0;
  				gbc_label.gridy = 2;
  				panel.add(label, gbc_label);
  			}
  			{
  				// The spinner accepts 64 to 12800 in steps of 1; the 1280 default is replaced at
  				// once by the stored width.
  				widthSpinner = new JSpinner(new SpinnerNumberModel(1280, 64, 12800, 1));
  				// The value is set before the change listener is attached, so seeding neither
  				// writes back to the settings nor moves the resolution box.
  				widthSpinner.setValue(ExportSettings.getInstance().getWidth());
  				widthSpinner.addChangeListener(new DialogWidthChangeListener(this));
  				widthSpinner.setFocusable(false);
  				widthSpinner.setOpaque(false);
  				GridBagConstraints gbc_widthSpinner = new GridBagConstraints();
  				gbc_widthSpinner.fill = GridBagConstraints.HORIZONTAL;
  				gbc_widthSpinner.insets = new Insets(0, 0, 5, 0);
  				gbc_widthSpinner.gridx = 1;
  				gbc_widthSpinner.gridy = 2;
  				panel.add(widthSpinner, gbc_widthSpinner);
  			}
  			{
  				JLabel label = new JLabel(Messages.heightLabel);
  				label.setHorizontalAlignment(SwingConstants.RIGHT);
  				GridBagConstraints gbc_label = new GridBagConstraints();
  				gbc_label.anchor = GridBagConstraints.EAST;
  				gbc_label.insets = new Insets(0, 0, 5, 5);
  				gbc_label.gridx = 0;
  				gbc_label.gridy = 3;
  				panel.add(label, gbc_label);
  			}
  			{
  				// The height range is 48 to 12800, and the spinner is seeded before its listener
  				// is attached, in the same way as the width.
  				heightSpinner = new JSpinner(new SpinnerNumberModel(720, 48, 12800, 1));
  				heightSpinner.setValue(ExportSettings.getInstance().getHeight());
  				// This listener also reads widthSpinner, which already exists by this point.
  				heightSpinner.addChangeListener(new DialogHeightChangeListener(this));
  				heightSpinner.setOpaque(false);
  				heightSpinner.setFocusable(false);
  				GridBagConstraints gbc_spinner = new GridBagConstraints();
  				gbc_spinner.fill = GridBagConstraints.HORIZONTAL;
  				gbc_spinner.insets = new Insets(0, 0, 5, 0);
  				gbc_spinner.gridx = 1;
  				gbc_spinner.gridy = 3;
  				panel.add(heightSpinner, gbc_spinner);
  			}
  			{
  				JLabel label = new JLabel(Messages.frameRateLabel);
  				label.setHorizontalAlignment(SwingConstants.RIGHT);
  				GridBagConstraints gbc_label = new GridBagConstraints();
  				gbc_label.anchor = GridBagConstraints.EAST;
  				gbc_label.insets = new Insets(0, 0, 0, 5);
  				gbc_label.gridx = 0;
  				gbc_label.gridy = 4;
  				panel.add(label, gbc_label);
  			}
  			{
  				frameRateBox = new JComboBox();
  				// The listener is attached before the model and the selection are set, so
  				// selecting the stored rate can fire it, which writes that same rate back to the
  				// settings.
  				frameRateBox.addItemListener(new DialogFrameRateItemListener(this));
  				frameRateBox.setFocusable(false);
  				frameRateBox.setModel(new FrameRateModel());
  				frameRateBox.setSelectedItem(ExportSettings.getInstance().getFrameRate());
  				GridBagConstraints gbc_frameRateBox = new GridBagConstraints();
  				gbc_frameRateBox.fill = GridBagConstraints.HORIZONTAL;
  				gbc_frameRateBox.gridx = 1;
  				gbc_frameRateBox.gridy = 4;
  				panel.add(frameRateBox, gbc_frameRateBox);
  			}
  		}

  		{
  			JScrollPane scrollPane = new JScrollPane();
  			scrollPane.setBorder(null);
  			scrollPane.setPreferredSize(new Dimension(200, 50));
  			contentPanel.add(scrollPane, BorderLayout.SOUTH);
  			{
  				// The note is disabled and not editable, so it only displays text; the caret call
  				// below needs the note to have at least one character.
  				JTextArea textArea = new JTextArea(Messages.exportNote);
  				textArea.setLineWrap(true);
  				textArea.setEnabled(false);
  				textArea.setOpaque(false);
  				textArea.setEditable(false);
  				textArea.setCaretPosition(1);
  				scrollPane.setViewportView(textArea);
  			}
  		}
  		{
  			JPanel buttonPane = new JPanel();
  			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
  			getContentPane().add(buttonPane, BorderLayout.SOUTH);
  			{
  				JButton cancelButton = new JButton(Messages.cancel);
  				cancelButton.setFocusable(false);
  				UiUtils.sizeButton(cancelButton, 34, 20);
  				cancelButton.addActionListener(new CancelActionListener(this));
  				{
  					// Help is added to the pane before Cancel, so the right-aligned row reads
  					// Help, Cancel, OK.
  					JButton button = new JButton(Messages.help);
  					button.setFocusable(false);
  					UiUtils.sizeButton(button, 34, 20);
  					button.addActionListener(new DialogHelpActionListener(this));
  					buttonPane.add(button);
  				}
  				buttonPane.add(cancelButton);
  			}
  			{
  				JButton okButton = new JButton(Messages.ok);
  				okButton.setFocusable(false);
  				UiUtils.sizeButton(okButton, 34, 50);
  				okButton.addActionListener(new ConfirmActionListener(this));
  				buttonPane.add(okButton);
  				// As the default button, OK receives Enter pressed in the name field, which runs
  				// the confirm listener.
  				getRootPane().setDefaultButton(okButton);
  			}
  		}
  		FileHelper.setupWindow(this);
  	}

    //获得对话框返回值
  	public final int getResult() {
  		return result;
  	}
}
