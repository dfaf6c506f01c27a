package render;

import style.SubtitleStyle;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Draws the text, line by line, on a transparent image in the style's font, colours, outline,
 * alignment and margins.
 */
public final class TextImageRenderer implements ImageRenderer {

	@Override
	public final BufferedImage render(int width, int height, String text, SubtitleStyle style) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		// ASS writes a hard break as "\N"; both forms split lines.
		String[] lines = text.replace("\\N", "\n").split("\n");
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		// Built at size 1, then derived to the float size, since the Font constructor takes only
		// an int size.
		Font font = new Font(style.getFontName(), (style.isBold() ? Font.BOLD : 0) | (style.isItalic() ? Font.ITALIC : 0), 1).deriveFont(style.getFontSize());
		FontRenderContext context = g.getFontRenderContext();
		// One height for every row, taken from "Ag" with its ascender and descender, so rows step
		// evenly whatever their text.
		float lineHeight = font.getLineMetrics("Ag", context).getHeight();
		int alignment = style.getAlignment();
		// Rows of the numpad: 1-3 bottom, 4-6 middle, 7-9 top; columns: left, centre, right.
		float top;
		if (alignment >= 7) {
			top = style.getMarginV();
		} else if (alignment >= 4) {
			// The middle rows centre the block on the full height; the vertical margin is ignored.
			top = (height - lineHeight * lines.length) / 2;
		} else {
			top = height - style.getMarginV() - lineHeight * lines.length;
		}
		// Column 0 left, 1 centre, 2 right: alignment 8 gives the top row, centre column.
		int column = (alignment - 1) % 3;
		for (int i = 0; i < lines.length; i++) {
			// An empty line is not drawn but keeps its row, since y is taken from i.
			if (lines[i].isEmpty()) {
				continue;
			}
			// A line that the style's font has no glyphs for is drawn in the logical font, which
			// falls back across the system's fonts.
			Font lineFont = font.canDisplayUpTo(lines[i]) == -1 ? font : new Font(Font.DIALOG, font.getStyle(), 1).deriveFont(font.getSize2D());
			TextLayout layout = new TextLayout(lines[i], lineFont, context);
			float lineWidth = layout.getAdvance();
			float x;
			if (column == 0) {
				x = style.getMarginL();
			} else if (column == 2) {
				x = width - style.getMarginR() - lineWidth;
			} else {
				// Centred between the left and right margins, not on the full width.
				x = style.getMarginL() + (width - style.getMarginL() - style.getMarginR() - lineWidth) / 2;
			}
			// The translation puts the baseline one ascent below the row's top.
			Shape outline = layout.getOutline(AffineTransform.getTranslateInstance(x, top + i * lineHeight + layout.getAscent()));
			if (style.getOutline() > 0) {
				g.setColor(style.getOutlineColour());
				// The stroke straddles the glyph edge, so twice the outline width leaves the
				// outline's width outside; the fill then covers the inner half.
				g.setStroke(new BasicStroke(style.getOutline() * 2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g.draw(outline);
			}
			g.setColor(style.getPrimaryColour());
			g.fill(outline);
		}
		g.dispose();
		return image;
	}
}
