/*
 * Reads and writes a project descriptor as XML. openProjectPath splits a file path into directory
 * and name, then runs a SAX handler that fills this object's fields, while saveProject serializes
 * the same fields back under a Prj root. The descriptor holds a map entry, a reference entry and a
 * Zmp entry, each with Name, Mode, RP, DAP and EAP children, plus timestamps, a data dictionary, a
 * project type, a collector and optional control point check coordinates. A parse succeeds only
 * when the root carries a version attribute, and isValid also needs a map entry with an EAP value.
 */
package com.meldara.database;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlSerializer;

/**
 * 工程管理
 */
public class ProjectInfo implements Serializable {
	private static final String TAG = "ProjectInfo";
	
	/**
	 * Reads and writes share one pattern, so a timestamp written here parses back with the same
	 * pattern.
	 */
	private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private String projectPath;
	private String projectDir;
	private String projectName;
	private String projectVersion;
	/**
	 * These defaults stay when a file lacks the matching tags: type 0, and both times set to when
	 * the object was built.
	 */
	private int projectType=0;
	private Date createTime=new Date();
	private Date updateTime=new Date();

	private String dataDic;
	private PrjFile mapFile;
	private PrjFile refFile;
	private PrjFile zmpFile;
	private PointCheckInfo pointCheckInfo;
	private String collector;
	
	public String getProjectPath() {
		return this.projectPath;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public void setMapFile(PrjFile mapFile) {
		this.mapFile = mapFile;

	}

	public void setRefFile(PrjFile refFile) {
		this.refFile = refFile;

	}

	public void setZmpFile(PrjFile zmpFile) {
		this.zmpFile = zmpFile;

	}

	public String getProjectVersion() {
		return this.projectVersion;
	}

	public void setProjectDirPath(String dirPath, String name) {
		projectDir = dirPath;
		// 工程名中是否包含后缀名
		if (name.lastIndexOf(".") == -1) {
			// A name without any dot gets ".prj" added, so "survey" becomes "survey.prj"; a name
			// such as "a.b" is kept as given.
			name = String.format("%s.prj", name);
		}
		projectName = name;
		projectPath = String.format("%s/%s", dirPath, name);
	}

	private PrjFile getPrjFile(String type) {
		if (type == "Map") {
			return mapFile;
		} else if (type == "Zmp") {
			return zmpFile;
		} else if (type == "Ref" || type == "Dam") {
			return refFile;
		} else {
			return null;
		}
	}

	public String getPrjName(String type) {
		PrjFile file = getPrjFile(type);
		if (file != null) {
			return file.Name;
		} else {
			return null;
		}
	}

	public String getName() {
		return this.projectName;
	}

	public boolean isValid() {
		// A descriptor is valid only with a non-empty path and a map entry whose EAP was read.
		return projectPath != null && projectPath.length() != 0 && mapFile != null && mapFile.EAP != null;
	}

	/**
	 * @return the collector
	 */
	public String getCollector() {
		return collector;
	}

	/**
	 * @param collector the collector to set
	 */
	public void setCollector(String collector) {
		this.collector = collector;
	}

	/**
	 * @return the pointCheckInfo
	 */
	public PointCheckInfo getPointCheckInfo() {
		return pointCheckInfo;
	}

	/**
	 * @param pointCheckInfo the pointCheckInfo to set
	 */
	public void setPointCheckInfo(PointCheckInfo pointCheckInfo) {
		this.pointCheckInfo = pointCheckInfo;
	}

	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * @return the updateTime
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * @return the dataDic
	 */
	public String getDataDic() {
		return dataDic;
	}

	/**
	 * @param dataDic the dataDic to set
	 */
	public void setDataDic(String dataDic) {
		this.dataDic = dataDic;
	}

	public boolean openProjectPath(String path) {
		boolean ret = false;
		File file = new File(path);
		if (file.exists()) {
			this.projectPath = path;
			// The path is split at the last slash: "/sdcard/p/site.prj" gives directory
			// "/sdcard/p" and name "site.prj".
			int index = path.lastIndexOf("/");
			this.projectDir = path.substring(0, index);
			this.projectName = path.substring(index + 1);

			ret = readXML();
		}
		return ret;
	}

	public boolean saveProject(File file) {
		try {

			FileOutputStream outs = new FileOutputStream(file);
			OutputStreamWriter outw = new OutputStreamWriter(outs);
			BufferedWriter bw = new BufferedWriter(outw);
			

			// The result is whatever writeXML reports; closing the buffered writer also closes the
			// file stream beneath it.
			boolean ret = this.writeXML(bw);
			bw.flush();
			bw.close();

			return ret;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage() + "\r\n" + e.getStackTrace());
		}
		return false;
	}

	public boolean saveProject() {
		// Any existing file is deleted and recreated before writing, so the new XML replaces the
		// old content rather than adding to it. A failed create is only logged, and the write is
		// still tried.
		File f = new File(projectPath);
		if (f.exists()) {
			f.delete();
		}
		try {
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return saveProject(f);
	}

	private boolean readXML() {
		boolean ret = false;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			SAXParser sp = spf.newSAXParser();
			File file = new File(projectPath);

			if (file.exists()) {
				sp.parse(file, new XMLHandler());

				// projectVersion is set only from the version attribute of a Prj element, so a
				// well-formed file with another root still returns false.
				if (projectVersion != null)
					ret = true;
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	private boolean writeXML(Writer write) {
		boolean ret = true;

		// The update time is stamped on every write, while the create time keeps the value that
		// was parsed or set at construction.
		this.updateTime=new Date();

		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(write);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "Prj");
			// Writing a version attribute here means a file saved by this class passes the version
			// check in readXML.
			serializer.attribute("", "version", "1.0.3");

			// Create_Time
			writeTag(serializer, "Create_Time", SIMPLE_DATE_FORMAT.format(createTime));

			// Update_Time
			writeTag(serializer, "Update_Time", SIMPLE_DATE_FORMAT.format(updateTime));
			
			// Data_Dictionary
			if(!TextUtils.isEmpty(dataDic))
				writeTag(serializer, "Data_Dictionary", dataDic);
			
			// Entries are written in the order map, reference, Zmp, and any entry that is null is
			// left out.
			if (mapFile != null)
				writePrjFile(mapFile, serializer);

			if (refFile != null)
				writePrjFile(refFile, serializer);

			if (zmpFile != null)
				writePrjFile(zmpFile, serializer);
			
			// PrjType
			writeTag(serializer, "PrjType", String.valueOf(projectType));
			
			// 工程所有者
			writeTag(serializer, "Collector", collector==null?"":collector);
			
			// 控制点检测信息
			if(pointCheckInfo!=null){
				serializer.startTag("", "Point_Check");
				writeTag(serializer, "Check_Using",pointCheckInfo.isUsing()?"1":"0");
				
				// 原始坐标
				serializer.startTag("", "Check_Src");
				// Angles B and L are held in radians and written in degrees, and the parser
				// converts them back with toRadians; for example, π/4 radians is written as about
				// 45. H, N, E and Z are written unchanged.
				writeTag(serializer, "Check_Src_B",String.valueOf(Math.toDegrees(pointCheckInfo.getCheckSrcB())));
				writeTag(serializer, "Check_Src_L",String.valueOf(Math.toDegrees(pointCheckInfo.getCheckSrcL())));
				writeTag(serializer, "Check_Src_H",String.valueOf(pointCheckInfo.getCheckSrcH()));
				writeTag(serializer, "Check_Src_N",String.valueOf(pointCheckInfo.getCheckSrcN()));
				writeTag(serializer, "Check_Src_E",String.valueOf(pointCheckInfo.getCheckSrcE()));
				writeTag(serializer, "Check_Src_Z",String.valueOf(pointCheckInfo.getCheckSrcZ()));
				serializer.endTag("", "Check_Src");
				
				// 检测坐标
				serializer.startTag("", "Check_Dst");
				writeTag(serializer, "Check_Dst_B",String.valueOf(Math.toDegrees(pointCheckInfo.getCheckDstB())));
				writeTag(serializer, "Check_Dst_L",String.valueOf(Math.toDegrees(pointCheckInfo.getCheckDstL())));
				writeTag(serializer, "Check_Dst_H",String.valueOf(pointCheckInfo.getCheckDstH()));
				writeTag(serializer, "Check_Dst_N",String.valueOf(pointCheckInfo.getCheckDstN()));
				writeTag(serializer, "Check_Dst_E",String.valueOf(pointCheckInfo.getCheckDstE()));
				writeTag(serializer, "Check_Dst_Z",String.valueOf(pointCheckInfo.getCheckDstZ()));
				serializer.endTag("", "Check_Dst");
				
				// 坐标差值
				serializer.startTag("", "Check_Delta");
				writeTag(serializer, "Check_Delta_B",String.valueOf(Math.toDegrees(pointCheckInfo.getCheckDeltaB())));
				writeTag(serializer, "Check_Delta_L",String.valueOf(Math.toDegrees(pointCheckInfo.getCheckDeltaL())));
				writeTag(serializer, "Check_Delta_H",String.valueOf(pointCheckInfo.getCheckDeltaH()));
				writeTag(serializer, "Check_Delta_N",String.valueOf(pointCheckInfo.getCheckDeltaN()));
				writeTag(serializer, "Check_Delta_E",String.valueOf(pointCheckInfo.getCheckDeltaE()));
				writeTag(serializer, "Check_Delta_Z",String.valueOf(pointCheckInfo.getCheckDeltaZ()));
				serializer.endTag("", "Check_Delta");
				
				serializer.endTag("", "Point_Check");
			}
			serializer.endTag("", "Prj");
			serializer.endDocument();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			ret = false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			ret = false;

		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	private void writePrjFile(PrjFile file, XmlSerializer serializer) {
		try {
			serializer.startTag("", file.type);
			writeTag(serializer, "Name", file.Name);
			serializer.startTag("", "Mode");
			// Mode true is written as "0" and false as "1". This matches the parser, which sets
			// true for 0, so the value survives a save and reload.
			if (file.Mode) {
				serializer.text("0");
			} else {
				serializer.text("1");
			}
			serializer.endTag("", "Mode");
			writeTag(serializer, "RP", file.RP);
			writeTag(serializer, "DAP", file.DAP);
			writeTag(serializer, "EAP", file.EAP);

			serializer.endTag("", file.type);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void writeTag(XmlSerializer serializer, String tag, String text) throws IOException {
		serializer.startTag("", tag);
		// A null value becomes an empty element, so the tag is still written.
		if(text==null)
			serializer.text("");
		else
			serializer.text(text);
		serializer.endTag("", tag);
	}

	public String getRefPath() {
		if (mapFile != null && refFile != null) {
			// Both paths join the project directory, the map entry's RP and a file name: directory
			// "/p", RP "data" and reference name "r.shp" give "/p/data/r.shp" when the separator
			// is "/".
			return projectDir + File.separator + mapFile.RP + File.separator + refFile.Name;
		} else {
			return null;
		}
	}

	public String getMapPath() {
		// This needs the reference entry as well as the map entry; without the reference entry it
		// returns null.
		if (mapFile != null && refFile != null) {
			return projectDir + File.separator + mapFile.RP + File.separator + mapFile.Name;
		} else {
			return null;
		}
	}

	public String getZmpPath() {
		return zmpFile.EAP;
	}

	public String getProjectDir() {
		return projectDir;
	}

	public String getPhotosDir() {
		return projectDir + "/photos";
	}

	/**
	 * Text is routed through currentFile. A Map, Zmp, Ref or Dam start tag creates an entry and
	 * registers it. Child tags such as Name or RP create nothing and only update flag, so their
	 * text lands in the enclosing entry. Single-value tags get a throwaway entry that carries only
	 * the flag and is cleared once its text is read.
	 */
	private class XMLHandler extends DefaultHandler {
		private PrjFile currentFile;

		// 不加载外部实体
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			// Every external entity resolves to empty input, so none is loaded from outside the
			// file.
			return new InputSource(new StringReader(""));
		}

		@Override
		public void characters(char[] ch, int start, int length) {

			if (currentFile != null) {
				String string = new String(ch, start, length);
				// Any text that contains a newline, starts with a space or is empty is ignored.
				// This drops the indentation between tags, and it also drops any value that begins
				// with a space.
				if (string.contains("\n") || string.startsWith(" ") || string.equals("")) {
				} else {
					if (currentFile.flag.equals("Name")) {
						currentFile.Name = string;
					} else if (currentFile.flag.equals("Mode")) {
						int mode = Integer.parseInt(string);
						if (mode == 0) {
							currentFile.Mode = true;
						} else {
							currentFile.Mode = false;
						}
					} else if (currentFile.flag.equals("RP")) {

						// RP and EAP are passed together with the descriptor path to their
						// setters, while DAP is stored as read.
						currentFile.setRP(string, projectPath);
					} else if (currentFile.flag.equals("DAP")) {
						currentFile.DAP = string;
					} else if (currentFile.flag.equals("EAP")) {
						currentFile.setEAP(string, projectPath);
					}
					else if (currentFile.flag.equals("Create_Time")) {
						try {
							createTime=SIMPLE_DATE_FORMAT.parse(string);
						} catch (Exception e) {
							createTime=new Date();
						}
						// Clearing the target means text from tags that follow, with no target of
						// their own, is not written into this one.
						currentFile = null;
					}
					else if (currentFile.flag.equals("Update_Time")) {
						try {
							updateTime=SIMPLE_DATE_FORMAT.parse(string);
						} catch (Exception e) {
							updateTime=new Date();
						}
						currentFile = null;
					}
					else if(currentFile.flag.equals("Data_Dictionary")) {
						dataDic=string;
						currentFile = null;
					}
					else if(currentFile.flag.equals("PrjType")) {
						projectType=parseInt(string);
						currentFile = null;
					}
					else if(currentFile.flag.equals("Collector")) {
						collector=string;
						currentFile = null;
					}
					// Point_Check
					
					else if(currentFile.flag.equals("Check_Using")) {
						// The Check_ tags write into the pointCheckInfo that was created at
						// Point_Check; text counts as in use only when it is exactly "1".
						pointCheckInfo.setUsing(TextUtils.isEmpty(string)?false:string.equals("1"));
					}
					else if(currentFile.flag.equals("Check_Src_B")) {
						pointCheckInfo.setCheckSrcB(Math.toRadians(parseDouble(string)));
					}
					else if(currentFile.flag.equals("Check_Src_L")) {
						pointCheckInfo.setCheckSrcL(Math.toRadians(parseDouble(string)));
					}
					else if(currentFile.flag.equals("Check_Src_H")) {
						pointCheckInfo.setCheckSrcH(parseDouble(string));
					}
					else if(currentFile.flag.equals("Check_Src_N")) {
						pointCheckInfo.setCheckSrcN(parseDouble(string));
					}
					else if(currentFile.flag.equals("Check_Src_E")) {
						pointCheckInfo.setCheckSrcE(parseDouble(string));
					}
					else if(currentFile.flag.equals("Check_Src_Z")) {
						pointCheckInfo.setCheckSrcZ(parseDouble(string));
					}
					
					else if(currentFile.flag.equals("Check_Dst_B")) {
						pointCheckInfo.setCheckDstB(Math.toRadians(parseDouble(string)));
					}
					else if(currentFile.flag.equals("Check_Dst_L")) {
						pointCheckInfo.setCheckDstL(Math.toRadians(parseDouble(string)));
					}
					else if(currentFile.flag.equals("Check_Dst_H")) {
						pointCheckInfo.setCheckDstH(parseDouble(string));
					}
					else if(currentFile.flag.equals("Check_Dst_N")) {
						pointCheckInfo.setCheckDstN(parseDouble(string));
					}
					else if(currentFile.flag.equals("Check_Dst_E")) {
						pointCheckInfo.setCheckDstE(parseDouble(string));
					}
					else if(currentFile.flag.equals("Check_Dst_Z")) {
						pointCheckInfo.setCheckDstZ(parseDouble(string));
					}
					
					else if(currentFile.flag.equals("Check_Delta_B")) {
						pointCheckInfo.setCheckDeltaB(Math.toRadians(parseDouble(string)));
					}
					else if(currentFile.flag.equals("Check_Delta_L")) {
						pointCheckInfo.setCheckDeltaL(Math.toRadians(parseDouble(string)));
					}
					else if(currentFile.flag.equals("Check_Delta_H")) {
						pointCheckInfo.setCheckDeltaH(parseDouble(string));
					}
					else if(currentFile.flag.equals("Check_Delta_N")) {
						pointCheckInfo.setCheckDeltaN(parseDouble(string));
					}
					else if(currentFile.flag.equals("Check_Delta_E")) {
						pointCheckInfo.setCheckDeltaE(parseDouble(string));
					}
					else if(currentFile.flag.equals("Check_Delta_Z")) {
						pointCheckInfo.setCheckDeltaZ(parseDouble(string));
					}
				}
			}
		}
		
		/**
		 * Unparsable text falls back to 0, so a PrjType of "abc" reads as type 0.
		 */
		private int parseInt(String string){
			int value=0;
			try {
				value=Integer.parseInt(string);
			} catch (Exception e) {
			}
			return value;
		}
		
		private double parseDouble(String string){
			double value=0f;
			try {
				value=Double.parseDouble(string);
			} catch (Exception e) {
			}
			return value;
		}

		@Override
		public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {

			// Only the root Prj element supplies the version that readXML checks.
			if (qName.equals("Prj"))
				projectVersion = atts.getValue("version");

			if (qName.equals("Create_Time") || qName.equals("Update_Time") || qName.equals("Data_Dictionary")) {
				currentFile = new PrjFile(qName);
			} else if (qName.equals("Map")) {
				currentFile = new PrjFile(qName);
				currentFile.type = qName;
				mapFile = currentFile;
			} else if (qName.equals("Zmp")) {
				currentFile = new PrjFile(qName);
				currentFile.type = qName;
				zmpFile = currentFile;
			} else if (qName.equals("Ref") || qName.equals("Dam")) {
				// A Ref tag is stored as type Dam, so saving writes it back as a Dam element.
				currentFile = new PrjFile("Dam");
				currentFile.type = "Dam";
				refFile = currentFile;
			}
			else if(qName.equals("PrjType")) {
				currentFile = new PrjFile("PrjType");
			}
			else if(qName.equals("Collector")) {
				currentFile = new PrjFile("Collector");
			}
			else if(qName.equals("Point_Check")) {
				// 控制点检测信息
				pointCheckInfo=new PointCheckInfo();
				currentFile = new PrjFile("Point_Check");
			}

			if (currentFile != null) {
				// The flag always follows the latest element name whenever a target exists, and
				// characters() uses it to pick the field to fill.
				currentFile.flag = qName;
			}
		}

	}
}
