package app.export.ui;

import util.FileHelper;
import util.UiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * The look that the options dialogs share with ExportDialog: a modal dialog of labelled rows with
 * its buttons along the bottom right.
 */
final class DialogForm {

	/**
	 * Sets the dialog up and returns its form, to which rows are added.
	 */
	static final JPanel create(JDialog dialog, String title) {
		dialog.setIconImage(Icons.INSTANCE.appIcon);
		dialog.setResizable(false);
		// Modal, so setVisible(true) blocks until the dialog is disposed, and callers read its
		// result afterwards.
		dialog.setModal(true);
		dialog.setTitle(title);
		// Closing the window disposes it without setting any result, the same as Cancel.
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.getContentPane().setLayout(new BorderLayout());
		JPanel form = new JPanel(new GridBagLayout());
		form.setBorder(new EmptyBorder(10, 10, 5, 10));
		dialog.getContentPane().add(form, BorderLayout.CENTER);
		return form;
	}

	/**
	 * Adds a row: the label on the right of the first column, the field filling the second. An
	 * empty label gives the field the whole row. Returns the label.
	 */
	static final JLabel row(JPanel form, String text, Component field) {
		JLabel label = new JLabel(text);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(0, 0, 5, 5);
		// An empty label is never added, so the field starts in the first column and spans the
		// whole row.
		if (!text.isEmpty()) {
			form.add(label, constraints);
		}
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 5, 0);
		constraints.weightx = 1;
		// REMAINDER ends the row, so the next add starts a new one.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		form.add(field, constraints);
		return label;
	}

	static final JButton button(String text, ActionListener listener) {
		JButton button = new JButton(text);
		// Not focusable, so focus stays in the fields and Enter still reaches the default button.
		button.setFocusable(false);
		UiUtils.sizeButton(button, 34, 20);
		button.addActionListener(listener);
		return button;
	}

	/**
	 * Adds the buttons, the last one taking Enter, then sizes and centres the dialog.
	 */
	static final void finish(JDialog dialog, JButton... buttons) {
		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (JButton button : buttons) {
			buttonPane.add(button);
		}
		// Enter presses the last button; an empty buttons array throws here.
		dialog.getRootPane().setDefaultButton(buttons[buttons.length - 1]);
		dialog.getContentPane().add(buttonPane, BorderLayout.SOUTH);
		// Must come after every row and button is added, since pack sizes the dialog to its
		// contents.
		dialog.pack();
		FileHelper.setupWindow(dialog);
	}
}
