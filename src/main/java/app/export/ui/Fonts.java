/*
 * One shared plain 14-point sans-serif font for text.
 */
package app.export.ui;

import java.awt.Font;

enum Fonts {
	INSTANCE;

	final Font textFont = new Font(Font.SANS_SERIF, Font.PLAIN, 14);
}
