/*
 * Checks that TextImageRenderer draws text into a transparent ARGB image where the style's
 * alignment puts it. It also checks that SubtitleStyle parses an ASS Style line and writes it back
 * unchanged. The rendering style has zero outline and shadow, so every fully opaque pixel must be
 * the primary colour.
 */
package render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import style.SubtitleStyle;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class TextImageRendererTest {

	/**
	 * %d fills the alignment field. Primary &H000000FF is in ASS alpha-blue-green-red order with
	 * alpha 00 meaning opaque, hence opaque red 0xFFFF0000.
	 */
	private static final String LINE = "Style: Test,Dialog,40,&H000000FF,&H000000FF,&H00000000,&H00000000,0,0,0,0,100,100,0,0,1,0,0,%d,10,10,20,1";

	/**
	 * Counts the opaque pixels in the rows and columns given, and checks that they are all the
	 * primary colour.
	 */
	private static int opaque(BufferedImage image, int x0, int x1, int y0, int y1) {
		int count = 0;
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				int argb = image.getRGB(x, y);
				// Only fully opaque pixels are counted; partly transparent ones are skipped.
				if (argb >>> 24 == 255) {
					assertEquals(0xFFFF0000, argb);
					count++;
				}
			}
		}
		return count;
	}

	@Test
	void drawsInThePrimaryColourWhereTheAlignmentPutsIt() {
		SubtitleStyle style = new SubtitleStyle("x");
		style.parse(String.format(LINE, 2), false);
		BufferedImage bottom = new TextImageRenderer().render(400, 300, "HHHH", style);
		assertEquals(BufferedImage.TYPE_INT_ARGB, bottom.getType());
		assertTrue(opaque(bottom, 0, 400, 200, 300) > 100);
		assertEquals(0, opaque(bottom, 0, 400, 0, 200));
		assertEquals(0, bottom.getRGB(0, 0) >>> 24);

		style.parse(String.format(LINE, 7), false);
		BufferedImage topLeft = new TextImageRenderer().render(400, 300, "HHHH", style);
		assertTrue(opaque(topLeft, 0, 200, 0, 100) > 100);
		// Alignment 7 is top left: nothing may lie outside the left half of the top third.
		assertEquals(0, opaque(topLeft, 200, 400, 0, 300) + opaque(topLeft, 0, 400, 100, 300));
	}

	@Test
	void aStyleLineSurvivesParseAndToString() {
		String line = "Style: ForXmlExportStyle,Hiragino Sans GB,48,&H00FFFFFF,&H000000FF,&H0F141414,&H870A0A0A,0,0,0,0,100.0,100.0,0.0,0.0,1,2.3983738,2.0325203,2,200,200,110,1";
		SubtitleStyle style = new SubtitleStyle("XML");
		style.parse(line, false);
		assertEquals(line, style.toString());
		// ASS alpha counts transparency, so the stored 0F equals 255 minus the Java alpha.
		assertEquals(0x0F, 255 - style.getOutlineColour().getAlpha());
		style.setFontName("Other");
		SubtitleStyle copy = new SubtitleStyle("Copy");
		// With true the copy keeps its own name, Copy; with false, as above, the line's name is
		// used.
		copy.parse(style.toString(), true);
		assertEquals(line.replace("Hiragino Sans GB", "Other").replace("ForXmlExportStyle", "Copy"), copy.toString());
		assertThrows(IllegalArgumentException.class, () -> copy.parse("Style: a,b,c", false));
	}
}
