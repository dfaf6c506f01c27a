/*
 * Saves the image as a PNG whose metadata carries one tEXt entry for each object of the JSON's
 * "array" member, with the keyword from "key" and the text from "value", merged into the default
 * metadata for the image's type.
 */
package png;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes a PNG with one tEXt chunk for each {key, value} of the JSON's "array".
 */
public final class PngMetadataWriter {

	public static final void write(BufferedImage image, File file, JsonObject json) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
		IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
		IIOMetadataNode text = new IIOMetadataNode("tEXt");
		// A missing "array" member, an element that is not an object, or a missing key or value
		// makes the loop throw before any file is touched.
		for (JsonElement element : json.getAsJsonArray("array")) {
			IIOMetadataNode entry = new IIOMetadataNode("tEXtEntry");
			entry.setAttribute("keyword", element.getAsJsonObject().get("key").getAsString());
			entry.setAttribute("value", element.getAsJsonObject().get("value").getAsString());
			text.appendChild(entry);
		}
		IIOMetadataNode root = new IIOMetadataNode(metadata.getNativeMetadataFormatName());
		root.appendChild(text);
		metadata.mergeTree(metadata.getNativeMetadataFormatName(), root);
		// An existing file is deleted first, because the output stream writes over a file in place
		// and could leave old trailing bytes behind.
		file.delete();
		try (ImageOutputStream output = ImageIO.createImageOutputStream(file)) {
			writer.setOutput(output);
			writer.write(new IIOImage(image, null, metadata));
		} finally {
			writer.dispose();
		}
	}
}
