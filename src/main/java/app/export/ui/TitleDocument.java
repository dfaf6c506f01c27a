package app.export.ui;

import license.LicenseCheck;
import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;

import org.apache.commons.io.FileUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * UTF-16 title XML document whose text is stored in a TRString element
 */
public final class TitleDocument {

	private String xml;
	private String text;

	/**
	 * Keeps the raw XML and takes the first non-blank TRString text as the document's text. The
	 * text stays null if there is none.
	 */
	public TitleDocument(String xml) {
		this.xml = xml;
		Elements trStrings = Jsoup.parse(xml, "", Parser.xmlParser()).getElementsByTag("TRString");
		for (Element element : trStrings) {
			if (!StringUtils.isBlank(element.text())) {
				text = element.text();
				break;
			}
		}
	}

	public final boolean isValid() {
		return xml.matches("(?s).*xml version=\"1.0\" encoding=\"UTF-16\".+<TRString.*>.+</TRString>.+</Adobe_Root>\\s*");
	}

	@Override
	public final String toString() {
		return text;
	}

	/**
	 * Reads the file as UTF-16LE. Returns null if reading fails.
	 */
	public static TitleDocument read(File file) {
		try {
			return new TitleDocument(FileUtils.readFileToString(file, "UTF-16LE"));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 生成替换文字后的XML
	 */
	public final String withText(String text) {
		if (!LicenseCheck.verify(false)) {
			System.exit(2);
		}

		// The text is XML-escaped before it is spliced in as raw markup.
		String escapedText = StringEscapeUtils.escapeXml10(text);
		// A "$" in a replaceFirst replacement is read as a group reference. It is hidden behind a
		// placeholder during the replacements and restored afterwards; quoteReplacement keeps a
		// backslash literal.
		if (escapedText.contains("$")) {
			return xml
					.replaceFirst("<TRString.*?>.+?</TRString>", "<TRString>" + Matcher.quoteReplacement(escapedText.replace("$", "@DOLLOR↔CHAR@")) + "</TRString>")
					.replaceFirst("RunCount=\"\\d+\"", "RunCount=\"" + (text.length() + 1) + "\"").replace("@DOLLOR↔CHAR@", "$");
		} else {
			return xml.replaceFirst("<TRString.*?>.+?</TRString>", "<TRString>" + Matcher.quoteReplacement(escapedText) + "</TRString>").replaceFirst("RunCount=\"\\d+\"",
					"RunCount=\"" + (text.length() + 1) + "\"");
		}
	}

}
