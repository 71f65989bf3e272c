/*
 * Saves one string as the text of a single Key element in a fixed XML file on external storage. It
 * reads back the text of the first Key element from any file it is given. Both static methods
 * open, use and close their own stream. The getInstance singleton holds no state.
 */
package com.meldara.democors;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the settings password as the text of a Key element in /sdcard/ZHDCORS/Key/Key.xml.
 */
public class XmlUtil {
	private static final File KEY_FILE = new File(new File("/sdcard/ZHDCORS/Key"), "Key.xml");
	private static final String TAG_KEY = "Key";
	private static XmlUtil instance;

	public static synchronized XmlUtil getInstance() {
		if (instance == null) {
			instance = new XmlUtil();
		}
		return instance;
	}

	/**
	 * Text of the Key element, or null when the file is missing or can't be read.
	 */
	public static String readXmlFile(File file) {
		// A null path, a missing file or a directory returns null without opening anything.
		if (file == null || !file.isFile()) return null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e == XmlPullParser.START_TAG && TAG_KEY.equals(parser.getName())) {
					// Only the first Key element counts; any later ones are ignored.
					return parser.nextText();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * 保存密码
	 */
	public static boolean save(String value) {
		OutputStream out = null;
		try {
			// The Key folder is created first because FileOutputStream fails when the parent
			// folder does not exist.
			KEY_FILE.getParentFile().mkdirs();
			out = new FileOutputStream(KEY_FILE);
			XmlSerializer s = Xml.newSerializer();
			s.setOutput(out, "UTF-8");
			s.startDocument("UTF-8", true);
			s.startTag(null, TAG_KEY);
			// The serializer escapes characters such as < and &, and nextText in readXmlFile turns
			// them back.
			s.text(value);
			s.endTag(null, TAG_KEY);
			s.endDocument();
			// The stream is closed in finally after this return; a failure on close is ignored and
			// the result stays true.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}
}
