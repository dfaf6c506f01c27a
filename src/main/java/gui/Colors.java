package gui;

import java.awt.Color;

/**
 * CANVAS is black at alpha 60 of 255, so the checkerboard shows through.
 */
public final class Colors {

	/**
	 * The light cells of the checkerboard behind a transparent image.
	 */
	public static final Color CHECKER = Color.GRAY;

	/**
	 * Laid over the checkerboard where the image stands.
	 */
	public static final Color CANVAS = new Color(0, 0, 0, 60);
}
