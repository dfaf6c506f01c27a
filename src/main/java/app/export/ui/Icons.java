package app.export.ui;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * The window icon: a blank placeholder image.
 */
enum Icons {
	INSTANCE;

	/**
	 * Fully transparent: a new ARGB image starts with every pixel zero.
	 */
	final Image appIcon = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
}
