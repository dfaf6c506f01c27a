package models;

import javax.swing.DefaultComboBoxModel;

/**
 * The frame rates an export offers; 25 is selected at first.
 */
public final class FrameRateModel extends DefaultComboBoxModel<Float> {

	public FrameRateModel() {
		super(new Float[] { 23.976f, 24f, 25f, 29.97f, 30f, 50f, 59.94f, 60f });
		setSelectedItem(25f);
	}
}
