/*
 * Lets the user open a PNG, reads its size and text metadata into fields, previews the text
 * re-rendered with the stored style, and saves edited text back. The fields are package-private
 * because helper classes work on them directly. TextCaretListener updates text, PreviewPanel
 * paints from size, text, style and the loaded image, PreviewMouseListener toggles mousePressed,
 * and SaveAction renders and writes to file. Both the Open button and drag-and-drop go through
 * loadFile, which enables saving only for a file with enough recognised entries.
 */
package app.export.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.imageio.plugins.png.PNGMetadata;

import i18n.Texts;
import render.TextImageRenderer;
import style.SubtitleStyle;
import util.FileHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import org.apache.commons.text.StringEscapeUtils;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Dialog for editing PNG images whose text and subtitle style are stored in
 * the PNG text metadata (keys TextContent and AssStyleString).
 */
public final class PngTextEditor extends JDialog implements DropTargetListener {

	JTextField textField;

	/**
	 * Set at the start of loadFile, before the file is checked, and used by SaveAction as the
	 * write target.
	 */
	File file;
	/**
	 * Frame size used for rendering and for the preview's aspect ratio until a loaded file
	 * supplies its own.
	 */
	int width = 1280;
	int height = 720;
	SubtitleStyle subtitleStyle = new SubtitleStyle("XML");
	/**
	 * Shown in the preview until a file or typing replaces it. TextCaretListener puts a default
	 * text here when the field is emptied.
	 */
	String text = "Please open a PNG file";

	/**
	 * True only while the Show Original button is held down. PreviewPanel then draws loadedImage
	 * instead of a fresh render.
	 */
	boolean mousePressed = false;
	BufferedImage loadedImage;

	TextImageRenderer imageRenderer;
	/**
	 * Holds the most recent render, since every paint and every save overwrite it.
	 */
	BufferedImage previewImage;

	PreviewPanel previewPanel;

	private JButton saveButton;

	JLabel statusLabel;

	private JPanel buttonPanel;
	private JButton showOriginalButton;

	public PngTextEditor() {
		this.setIconImage(Icons.INSTANCE.appIcon);
		this.setTitle(Texts.PNG_EDITOR_TITLE);
		imageRenderer = new TextImageRenderer();
		this.setMinimumSize(new Dimension(650, 420));
		this.setBounds(100, 100, 800, 600);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		previewPanel = new PreviewPanel(this);
		previewPanel.setBorder(new LineBorder(Color.RED));
		this.getContentPane().add(previewPanel, BorderLayout.CENTER);

		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(10, 30));
		this.getContentPane().add(panel, BorderLayout.SOUTH);
		panel.setLayout(new BorderLayout(0, 0));

		JButton btnOpenFile = new JButton(Texts.PNG_EDITOR_OPEN);
		btnOpenFile.addActionListener(new OpenFileAction(this));
		panel.add(btnOpenFile, BorderLayout.WEST);

		textField = new JTextField();
		textField.setFont(Fonts.INSTANCE.textFont);
		textField.setColumns(10);
		// Fires on every caret move, including each keystroke, so the preview re-renders as the
		// user types.
		textField.addCaretListener(new TextCaretListener(this));
		panel.add(textField, BorderLayout.CENTER);

		buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout(0, 0));
		panel.add(buttonPanel, BorderLayout.EAST);

		saveButton = new JButton(Texts.PNG_EDITOR_SAVE);
		saveButton.setFocusable(false);
		saveButton.setEnabled(false);
		buttonPanel.add(saveButton, BorderLayout.EAST);

		showOriginalButton = new JButton(Texts.PNG_EDITOR_SHOW_ORIGINAL);
		showOriginalButton.setToolTipText(Texts.PNG_EDITOR_SHOW_ORIGINAL_TIP);
		// This is a mouse listener rather than an action listener, so the original shows only
		// while the button is held down.
		showOriginalButton.addMouseListener(new PreviewMouseListener(this));
		showOriginalButton.setFocusable(false);
		showOriginalButton.setEnabled(false);
		buttonPanel.add(showOriginalButton, BorderLayout.WEST);
		saveButton.addActionListener(new SaveAction(this));

		statusLabel = new JLabel(Texts.PNG_EDITOR_HINT);
		this.getContentPane().add(statusLabel, BorderLayout.NORTH);
		FileHelper.setupWindow(this);

		// Registers this dialog as its own drop listener, so drops arrive in drop below.
		new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
	}

	final void loadFile(File file) {
		this.file = file;

		try {
			JsonArray list;

			// Takes the first PNG reader. Seek-forward-only input is enough because only image 0
			// is read.
			ImageReader imageReader = ImageIO.getImageReadersByFormatName("png").next();
			ImageInputStream stream = ImageIO.createImageInputStream(file);
			imageReader.setInput(stream, true);

			IIOMetadata metadata = imageReader.getImageMetadata(0);
			if (metadata == null) {
				list = null;
			} else {
				// The PNG-specific metadata class exposes the text entries as a node list.
				PNGMetadata pngMetadata = (PNGMetadata) metadata;
				if (pngMetadata.getStandardTextNode() != null) {
					NodeList childNodes = pngMetadata.getStandardTextNode().getChildNodes();
					JsonArray infoList = new JsonArray();

					// Width and height go in first as ordinary key and value entries, so the loop
					// below counts them like the text entries.
					JsonObject object = new JsonObject();
					object.addProperty("key", "width");
					object.addProperty("value", imageReader.getWidth(0));
					infoList.add(object);

					object = new JsonObject();
					object.addProperty("key", "height");
					object.addProperty("value", imageReader.getHeight(0));
					infoList.add(object);

					// Each child node carries a keyword and a value attribute, copied as one more
					// entry.
					for (int i = 0; i < childNodes.getLength(); i++) {
						Node item = childNodes.item(i);

						String key = item.getAttributes().getNamedItem("keyword").getNodeValue();
						String value = item.getAttributes().getNamedItem("value").getNodeValue();

						object = new JsonObject();
						object.addProperty("key", key);
						object.addProperty("value", value);
						infoList.add(object);
					}

					list = infoList;
				} else {
					list = null;
				}
			}
			imageReader.dispose();
			stream.close();

			// Each recognised key adds one, and a duplicate key counts again. A file with width,
			// height, TextContent and AssStyleString reaches 4 and is accepted. One lacking
			// AssStyleString stops at 3 and is rejected, though fields set in this loop keep their
			// new values.
			int infoCount = 0;
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					JsonObject object = list.get(i).getAsJsonObject();
					String key = object.get("key").getAsString();
					String value = object.get("value").getAsString();

					if (key.equals("width")) {
						width = Integer.parseInt(value);
						infoCount++;
					}

					if (key.equals("height")) {
						height = Integer.parseInt(value);
						infoCount++;
					}

					if (key.equals("TextContent")) {
						// Reverses the escapeJson that SaveAction applies before writing.
						text = StringEscapeUtils.unescapeJson(value);
						textField.setText(text);
						infoCount++;
					}

					if (key.equals("AssStyleString")) {
						subtitleStyle.parse(StringEscapeUtils.unescapeJson(value), false);
						System.out.println(StringEscapeUtils.unescapeJson(value));
						infoCount++;
					}
				}
			}

			// list is null when the image has no metadata or no text entries.
			if (list == null || infoCount < 4) {
				JOptionPane.showMessageDialog(this, Texts.PNG_EDITOR_INVALID_FILE);
			} else {
				saveButton.setEnabled(true);
				showOriginalButton.setEnabled(true);
				statusLabel.setText(this.file.getPath());
				// ImageIO reads the pixels separately, reopening the file, for the Show Original
				// view.
				loadedImage = ImageIO.read(this.file);
				previewPanel.repaint();
			}
		} catch (IOException e) {
			statusLabel.setText(Texts.PNG_EDITOR_READ_ERROR);
		}
	}

	@Override
	public final void dragEnter(DropTargetDragEvent event) {
	}

	@Override
	public final void dragExit(DropTargetEvent dte) {
	}

	@Override
	public final void dragOver(DropTargetDragEvent dtde) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void drop(DropTargetDropEvent event) {
		// Only file-list drops are accepted. The first name ending in ".png", in any case, is loaded
		// and the rest are ignored.
		if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			try {
				// The drop has to be accepted before getTransferData is called on it.
				event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				List<File> fileList = (List<File>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
				for (File file : fileList) {
					if (file.getName().toLowerCase().endsWith(".png")) {
						loadFile(file);
						break;
					}
				}
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reported complete whether or not the list held a PNG.
			event.dropComplete(true);
		} else {
			event.rejectDrop();
		}
	}

	@Override
	public final void dropActionChanged(DropTargetDragEvent dtde) {
	}

}
