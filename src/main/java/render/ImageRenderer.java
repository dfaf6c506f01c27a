package render;

import style.SubtitleStyle;

import java.awt.image.BufferedImage;

/**
 * Draws a subtitle into an image of the given size.
 */
public interface ImageRenderer {

	/**
	 * Lines may be split by "\n"; the renderer here also takes ASS's "\N".
	 */
	BufferedImage render(int width, int height, String text, SubtitleStyle style);
}
