/*
 * Writes a PNG whose metadata holds subtitle text and style, then checks that PngTextEditor loads
 * them along with the image size. It also checks that a PNG without them is refused and that the
 * editor then stays in its empty state. The metadata is a JSON object holding an array of
 * key/value entries.
 */
package app.export.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import i18n.Texts;
import png.PngMetadataWriter;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.apache.commons.text.StringEscapeUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class PngTextEditorTest {

	@Test
	void aPngWithTextAndStyleLoadsBackAndOneWithoutIsRefused(@TempDir Path dir) throws Exception {
		String text = "Say \"你好\"";
		String style = ExportSettings.getInstance().getStyle().toString();
		JsonArray entries = new JsonArray();
		for (String[] entry : new String[][] { { "TextContent", text }, { "AssStyleString", style } }) {
			JsonObject object = new JsonObject();
			object.addProperty("key", entry[0]);
			// Each value is JSON-escaped here and then escaped again by Gson, so loadFile must
			// undo the inner escaping for the quotes in the text to come back unchanged.
			object.addProperty("value", StringEscapeUtils.escapeJson(entry[1]));
			entries.add(object);
		}
		JsonObject json = new JsonObject();
		json.add("array", entries);
		File png = new File(dir.toFile(), "a.png");
		PngMetadataWriter.write(new BufferedImage(320, 180, BufferedImage.TYPE_INT_ARGB), png, json);

		PngTextEditor editor = new PngTextEditor();
		editor.loadFile(png);
		assertEquals(text, editor.text);
		assertEquals(text, editor.textField.getText());
		assertEquals(style, editor.subtitleStyle.toString());
		// Width and height come from the image itself: 320 by 180 as written above.
		assertEquals(320, editor.width);
		assertEquals(180, editor.height);
		// After a successful load the status label shows the file path; after the refused load
		// below, it keeps the hint.
		assertEquals(png.getPath(), editor.statusLabel.getText());

		File plain = new File(dir.toFile(), "plain.png");
		ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB), "PNG", plain);
		PngTextEditor other = new PngTextEditor();
		// The refusal is a message dialog: loadFile runs on a thread of its own, and until it ends
		// the event thread keeps closing the dialogs it owns (closing one again is harmless).
		Thread load = new Thread(() -> other.loadFile(plain));
		load.start();
		while (load.isAlive()) {
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : other.getOwnedWindows()) {
					window.dispose();
				}
			});
			// The bounded wait lets the loop run again and close a dialog that appears after the
			// previous pass.
			load.join(20);
		}
		assertEquals(Texts.PNG_EDITOR_HINT, other.statusLabel.getText());
		assertEquals("", other.textField.getText());
		editor.dispose();
		other.dispose();
	}
}
