package app.export.ui;

import i18n.Messages;
import models.FrameRateModel;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Modal dialog for the FCPXML export: name, size, frame rate, version and, for 1.1, the title
 * template. The listeners in this package read and write its package-private fields.
 */
class FcpxmlExportDialog extends JDialog {

	final JPanel form;
	JTextField nameField;
	JComboBox resolutionBox;
	JSpinner widthSpinner;
	JSpinner heightSpinner;
	JComboBox frameRateBox;
	/**
	 * True while a preset is being copied into the spinners.
	 */
	boolean syncing = false;
	JComboBox versionBox;
	/**
	 * Matches versionBox's first item, which a new JComboBox selects.
	 */
	ExportFormat version = ExportFormat.FCPXML1_6;
	JLabel modeLabel;
	JComboBox modeBox;
	JTextArea noteField;
	/**
	 * The extension of the project file that OK asks for.
	 */
	String extension = "fcpxml";
	/**
	 * Stays CANCEL_OPTION unless OK succeeds, so closing the window counts as a cancel.
	 */
	private int result = JOptionPane.CANCEL_OPTION;

	FcpxmlExportDialog() {
		// finish() is called here and not in the other constructor, so subclasses can add rows
		// before the buttons.
		this(Messages.exportFcpxmlTitle, ExportFormat.FCPXML);
		finish();
	}

	/**
	 * The rows that the format needs: the version row for FCPXML and FCPXML_PNG, the template row
	 * and the note for FCPXML only. The caller adds the buttons with finish().
	 */
	FcpxmlExportDialog(String title, ExportFormat format) {
		form = DialogForm.create(this, title);
		ExportSettings settings = ExportSettings.getInstance();
		nameField = new JTextField(settings.getProjectName(), 24);
		nameField.setToolTipText(Messages.projectNameTip);
		DialogForm.row(form, Messages.projectNameLabel, nameField);
		resolutionBox = new JComboBox(ExportSettings.RESOLUTIONS);
		resolutionBox.setFocusable(false);
		// Selected before the listener is added, so the stored size is kept.
		resolutionBox.setSelectedItem(settings.getWidth() + "x" + settings.getHeight());
		resolutionBox.addItemListener(new PresetItemListener(this));
		DialogForm.row(form, Messages.resolutionLabel, resolutionBox);
		// Width 64 to 12800, height 48 to 12800; a stored size outside that range makes
		// SpinnerNumberModel throw IllegalArgumentException.
		widthSpinner = new JSpinner(new SpinnerNumberModel(settings.getWidth(), 64, 12800, 1));
		// Listeners are added after the models hold the stored size.
		widthSpinner.addChangeListener(new WidthChangeListener(this));
		DialogForm.row(form, Messages.widthLabel, widthSpinner);
		heightSpinner = new JSpinner(new SpinnerNumberModel(settings.getHeight(), 48, 12800, 1));
		heightSpinner.addChangeListener(new HeightChangeListener(this));
		DialogForm.row(form, Messages.heightLabel, heightSpinner);
		frameRateBox = new JComboBox(new FrameRateModel());
		frameRateBox.setFocusable(false);
		// Selected before the listener is added, so the stored rate is kept as is.
		frameRateBox.setSelectedItem(settings.getFrameRate());
		frameRateBox.addItemListener(new FrameRateItemListener(this));
		DialogForm.row(form, Messages.frameRateLabel, frameRateBox);
		// The order is the one FcpxmlVersionListener reads: 1.6, 1.4, 1.1.
		versionBox = new JComboBox(new String[] { "FCPXML 1.6", "FCPXML 1.4", "FCPXML 1.1" });
		versionBox.setFocusable(false);
		modeBox = new JComboBox();
		for (String[] template : ExportSettings.getTitleTemplates()) {
			// The shown name is entry [3]. An index in modeBox equals an index in
			// getTitleTemplates(), which getMode() and exportToFile rely on.
			modeBox.addItem(template[3]);
		}
		// A stored mode outside the list throws IllegalArgumentException.
		modeBox.setSelectedIndex(settings.getMode());
		modeBox.addItemListener(new ProfileItemListener(this));
		noteField = new JTextArea(Messages.fcpxmlNewNote, 3, 24);
		noteField.setLineWrap(true);
		noteField.setWrapStyleWord(true);
		noteField.setEditable(false);
		noteField.setOpaque(false);
		versionBox.addItemListener(new FcpxmlVersionListener(this));
		// XML_PNG gets no version row; the box still exists, so version keeps its default.
		if (format != ExportFormat.XML_PNG) {
			DialogForm.row(form, Messages.versionLabel, versionBox);
		}
		if (format == ExportFormat.FCPXML) {
			modeLabel = DialogForm.row(form, Messages.modeLabel, modeBox);
			DialogForm.row(form, "", noteField);
		} else {
			// A detached label, so the setVisible call below needs no null check.
			modeLabel = new JLabel();
		}
		// Both start hidden, because the template row belongs to 1.1 and the first version shown
		// is 1.6.
		modeLabel.setVisible(false);
		modeBox.setVisible(false);
	}

	final void finish() {
		DialogForm.finish(this, DialogForm.button(Messages.help, new HelpLinkActionListener(this)), DialogForm.button(Messages.cancel, new DialogCancelActionListener(this)),
				DialogForm.button(Messages.ok, new ExportActionListener(this)));
	}

	final int getResult() {
		return result;
	}

	final void setResult(int result) {
		this.result = result;
	}

	final ExportFormat getVersion() {
		return version;
	}
}
