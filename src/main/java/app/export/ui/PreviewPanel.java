/*
 * Paints the editor's preview in three layers. First comes a checkerboard background, then the
 * frame scaled to fit the panel with its aspect ratio kept and centred, then the frame size in red
 * at the top left.
 */
package app.export.ui;

import gui.Colors;
import i18n.Formats;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

final class PreviewPanel extends JPanel {
	
	private PngTextEditor owner;

	private int cellSize = 12;
	
	PreviewPanel(PngTextEditor owner) {
		this.owner = owner;
	}

	@Override
	protected final void paintComponent(Graphics graphics) {
		graphics.clearRect(0, 0, this.getWidth(), this.getHeight());

		// draw background pattern
		graphics.setColor(Color.DARK_GRAY);
		graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
		graphics.setColor(Colors.CHECKER);
		// Rows step by one and columns by two, and odd rows are shifted one cell right, which
		// gives 12-pixel checker squares.
		for (int i = 0; i * cellSize <= this.getHeight(); i++) {
			for (int j = 0; j * cellSize <= this.getWidth(); j += 2) {
				if (i % 2 == 0) {
					graphics.fillRect(j * cellSize, i * cellSize, cellSize, cellSize);
				} else {
					graphics.fillRect((j + 1) * cellSize, i * cellSize, cellSize, cellSize);
				}
			}
		}

		graphics.setColor(Colors.CANVAS);

		// Fits by height when scaling to the panel width would overflow the panel. For a 1280x720
		// frame in an 800x500 panel, 800/1280*720 is 450, which is not above 500, so the else
		// branch draws at 800x450 starting 25 pixels down.
		if ((float) this.getWidth() / owner.width * owner.height > this.getHeight()) {
			int height = this.getHeight();
			int width = (int) ((float) height / owner.height * owner.width);
			int startX = (this.getWidth() - width) / 2;
			graphics.fillRect(startX, 0, width, height);
			if (owner.mousePressed && owner.loadedImage != null) {
				graphics.drawImage(owner.loadedImage, startX, 0, width, height, null);
			} else {
				// The text is rendered at the full frame size on every paint and is scaled only
				// when drawn.
				owner.previewImage = owner.imageRenderer.render(owner.width, owner.height, owner.text, owner.subtitleStyle);
				graphics.drawImage(owner.previewImage, startX, 0, width, height, null);
			}
		} else {
			int width = this.getWidth();
			int height = (int) ((float) width / owner.width * owner.height);
			int startY = (this.getHeight() - height) / 2;
			graphics.fillRect(0, startY, width, height);
			if (owner.mousePressed && owner.loadedImage != null) {
				graphics.drawImage(owner.loadedImage, 0, startY, width, height, null);
			} else {
				owner.previewImage = owner.imageRenderer.render(owner.width, owner.height, owner.text, owner.subtitleStyle);
				graphics.drawImage(owner.previewImage, 0, startY, width, height, null);
			}
		}

		graphics.setColor(Color.RED);
		graphics.setFont(Fonts.INSTANCE.textFont);
		graphics.drawString(String.format(Formats.RESOLUTION, owner.width, owner.height), 20, 32);
	}
}
