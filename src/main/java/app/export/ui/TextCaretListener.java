/*
 * Copies the text field into the editor's text on every caret change, using a default text when
 * the field is empty, and then repaints the preview.
 */
package app.export.ui;

import i18n.Texts;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class TextCaretListener implements CaretListener {

	private PngTextEditor owner;

	TextCaretListener(PngTextEditor owner) {
		this.owner = owner;
	}

	@Override
	public final void caretUpdate(CaretEvent e) {
		if (owner.textField.getText().equals("")) {
			owner.text = Texts.PNG_EDITOR_DEFAULT_TEXT;
		} else {
			owner.text = owner.textField.getText();
		}
		owner.previewPanel.repaint();
	}

}
