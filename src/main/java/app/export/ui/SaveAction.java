/*
 * Writes the editor's current text and style back into the opened PNG. Both are JSON-escaped into
 * key and value entries, a new image is rendered at the editor's frame size, and the writer stores
 * the image and entries together to the same file.
 */
package app.export.ui;

import i18n.Texts;
import png.PngMetadataWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.apache.commons.text.StringEscapeUtils;

final class SaveAction implements ActionListener {

	private PngTextEditor owner;

	SaveAction(PngTextEditor owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Does nothing until a file has been loaded.
		if (owner.file != null) {
			JsonObject result = new JsonObject();
			JsonArray listItems = new JsonArray();

			JsonObject object = new JsonObject();
			object.addProperty("key", "TextContent");
			object.addProperty("value", StringEscapeUtils.escapeJson(owner.text));
			listItems.add(object);

			object = new JsonObject();
			object.addProperty("key", "AssStyleString");
			object.addProperty("value", StringEscapeUtils.escapeJson(owner.subtitleStyle.toString()));
			listItems.add(object);

			// Width and height are not stored as entries, because loadFile reads them from the
			// image itself.
			result.add("array", listItems);

			owner.previewImage = owner.imageRenderer.render(owner.width, owner.height, owner.text, owner.subtitleStyle);
			try {
				PngMetadataWriter.write(owner.previewImage, owner.file, result);
				owner.statusLabel.setText(owner.file.getPath() + Texts.PNG_EDITOR_SAVED);
			} catch (Exception e1) {
				owner.statusLabel.setText(owner.file.getPath() + Texts.PNG_EDITOR_SAVE_ERROR);
			}
		}
	}

}
