/*
 * Shows the message in a modal error box that has no parent window.
 */
package dialogs;

import i18n.Messages;

import javax.swing.JOptionPane;

public final class ErrorDialogs {

	public static final void show(String message) {
		JOptionPane.showMessageDialog(null, message, Messages.errorTitle, JOptionPane.ERROR_MESSAGE);
	}
}
