/*
 * Holds a dictionary as an ordered list of FeatureInfo entries, loaded from an XML file and
 * written back to it together with a companion .msf symbol file. The path constructor sets the
 * path, which derives the display name and opens a symbol manager for the .msf beside it. It then
 * runs a SAX handler that appends features and fills their fields and attributes one element at a
 * time. commit rebuilds the .msf first, then serializes the features to a temporary file and moves
 * it over the dictionary. A Context must be set through setCtx before getVersion runs with no
 * version loaded, and before setVersion can compare against the app's version resource.
 */
package com.meldara.dicmanager.model;

import android.content.Context;
import android.util.Xml;

import com.meldara.database.Symbol;
import com.meldara.database.SymbolManager;
import com.meldara.dicmanager.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlSerializer;

public class DictionaryInfo implements Iterable<FeatureInfo>
{
	/**
	 * Order matters: parsing appends in document order and commit writes in list order.
	 */
	private ArrayList<FeatureInfo> features = new ArrayList<FeatureInfo>();
	private String version;//版本号
	private String name;
	/**
	 * Set only by setVersion: true when the stored version equals the dictionary_version string
	 * resource.
	 */
	private boolean isLegitimate;
	private String dictionaryPath;
	/**
	 * Bound by setDictionaryPath to the .msf beside the dictionary, replaced by commitMsf, and
	 * switched during parsing when a FeatureStyle value names another path.
	 */
	private SymbolManager symbolManger;
	private Context ctx;
	
	public DictionaryInfo(){}
	
	public DictionaryInfo(String dictionayPath)
	{
		setDictionaryPath(dictionayPath);
		// Parse errors are only printed, and a missing file leaves the feature list empty.
		readXML();
	}
	
	public String getVersion()
	{
		// Falls back to the app resource when no version was read, which needs setCtx to have been
		// called first.
		if(version == null)
			 version = ctx.getResources().getString(R.string.dictionary_version);
		
		return version;
	}
	
	public String getMsfPath()
	{
		// Null only until a path has been set.
		return symbolManger==null?null:symbolManger.getPath();
	}
	
	public int getFeatureCount()
	{
		return features.size();
	}
	
	public void Add(FeatureInfo info)
	{
		features.add(info);
	}
	
	public boolean remove(String name)
	{
		int size = features.size();
		for(int index=0;index<size;index++)
		{
			// Removes only the first match, and calls equals on each Name it checks, so those
			// names must be non-null.
			if(features.get(index).Name.equals(name))
			{
				features.remove(index);
				return true;
			}
		}
		
		return false;
	}
	
	public boolean remove(int index)
	{
		if(index < 0 || index >= features.size())
			return false;
		
		features.remove(index);
		return true;
	}
	
	public FeatureInfo getFeature(int index)
	{
		// Only the upper bound is checked here, so a negative index goes straight to
		// ArrayList.get, unlike remove(int).
		return index<features.size()?features.get(index):null;
	}
	
	public ArrayList<FeatureInfo> getFeatureList()
	{
		// Returns the live list, so a caller's changes alter this dictionary.
		return features;
	}
	
	public FeatureInfo getFeature(String Name)
	{
		int size = features.size();
		for(int index=0;index<size;index++)
		{
			FeatureInfo tempInfo = features.get(index);
			if(tempInfo.Name.equals(Name))
				return tempInfo;
		}
		
		return null;
	}

	@Override
	public Iterator<FeatureInfo> iterator() {
		// Walks from the last feature to the first; see FeatureTerator.
		return new FeatureTerator();
	}
	
	public void setVersion(String _ver)
	{
		// Only the first non-empty version is kept, and later calls change nothing.
		if(version==null || version.length() == 0)
		{
			version = _ver;
			// Without a Context the version is stored but isLegitimate keeps its previous value,
			// which is the case during the path constructor.
			if(ctx ==null) return;
			String _tver = ctx.getResources().getString(R.string.dictionary_version);
			if(version.equals(_tver))
				isLegitimate = true;
			else
				isLegitimate = false;
		}
	}
	
	public String getDictionaryPath()
	{
		return dictionaryPath;
	}

	public void setDictionaryPath(String dictionaryPath) {
		this.dictionaryPath = dictionaryPath;
		// The name is the text after the last '/', e.g. "/sdcard/dic/roads.xml" gives "roads.xml".
		name = dictionaryPath.substring(dictionaryPath.lastIndexOf("/")+1);
		// The manager is bound only once, so a later path change keeps the old one until commitMsf
		// replaces it.
		if(symbolManger == null)
		{
			int lastindex = dictionaryPath.lastIndexOf(".");
			// Swaps the extension, e.g. "/sdcard/dic/roads.xml" gives "/sdcard/dic/roads.msf"; a
			// path with no '.' makes lastIndexOf return -1 and substring throw.
			String msffile = String.format("%s.msf", dictionaryPath.substring(0,lastindex));
			symbolManger = SymbolManager.getSymbolManager(msffile);
		}
	}
	
	public void setCtx(Context _ctx)
	{
		ctx = _ctx;
	}
	
	public String getName()
	{
		return name;
	}

	public boolean isLegitimate() {
		return isLegitimate;
	}
	
	private boolean readXML()
	{
		// True only when the file exists and parsing completes.
		boolean result = false;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try 
		{
			SAXParser parser = spf.newSAXParser();
			// do not resolve external entities; ignored where the parser lacks the features
			try
			{
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e) {
				e.printStackTrace();
			}
			File file = new File(dictionaryPath);
			if(!file.exists()) return false;
			// The handler writes features, the version and the symbol manager straight into this
			// instance.
			parser.parse(file, new xmlhander());
			result = true;
		} 
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean commit()
	{
		boolean result = false;
		if(dictionaryPath == null) return result;
		try 
		{
			File file = new File(dictionaryPath);
			File tmpFile = new File(dictionaryPath + ".tmp");
			
			// The .msf is rebuilt before the XML is written, and stays rebuilt even if the XML
			// write then fails.
			commitMsf();
			
			// Writing to "<path>.tmp" first leaves the existing dictionary untouched when
			// serialization fails, since the temporary file is then deleted instead.
			FileOutputStream btFile = new FileOutputStream(tmpFile);
			OutputStreamWriter out = new OutputStreamWriter(btFile);
			BufferedWriter txtFile = new BufferedWriter(out);
			try
			{
				result=writeXML(txtFile);
				txtFile.flush();
			}
			finally
			{
				txtFile.close();
			}
			if(result)
			{
				// The old file is removed before the rename, and the result becomes whether
				// renameTo succeeded.
				if(file.exists())
					file.delete();
				result = tmpFile.renameTo(file);
			}
			else
				tmpFile.delete();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	/**
	 * Builds a new symbol file sized by the feature count and adds each feature's symbol in list
	 * order between beginEdit and endEdit.
	 */
	private void commitMsf()
	{
		int lastindex = dictionaryPath.lastIndexOf(".");
		String msffile = String.format("%s.msf", dictionaryPath.substring(0,lastindex));
		File _msffile = new File(msffile);
		// Any existing .msf is deleted before the new manager is created.
		if(_msffile.exists()) _msffile.delete();
		symbolManger = SymbolManager.createSymbolManager(msffile,getFeatureCount());
		symbolManger.beginEdit();
		for (FeatureInfo fInfo : features) {
			Symbol symbol = fInfo.getSymbol();
			symbolManger.addSymbol(symbol);
		}
		
		symbolManger.endEdit();
	}
	
	/**
	 * Save-as: switches this object's path and name before writing; commitMsf then creates the
	 * .msf beside the new path.
	 */
	public boolean commit(String otherdicPath)
	{
		if(otherdicPath == null) return false;
		setDictionaryPath(otherdicPath);
		return commit();
	}
	
	/**
	 * Returns false only if the serializer throws here; writeFeature catches its own errors, so a
	 * failure inside a feature still returns true with partial output.
	 */
	private boolean writeXML(BufferedWriter xmlStr)
	{
		boolean result = true;
		XmlSerializer serializer = Xml.newSerializer();  
		try 
		{
			serializer.setOutput(xmlStr);
			serializer.startDocument("UTF-8", true);   
			serializer.startTag("", "Dictionary");
			// getVersion needs the Context when no version was loaded or set.
			serializer.attribute("", "version", getVersion());
			writeFeature(serializer);
			serializer.endTag("", "Dictionary");
			serializer.endDocument();   
		} catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
			result = false;
		} catch (IllegalStateException e) 
		{
			e.printStackTrace();
			result = false;
		} catch (IOException e) 
		{
			e.printStackTrace();
			result = false;
		} 
		
		return result;
	}
	
	/**
	 * Each Feature element holds Name, Type, Comment, Alias, FeatureStyle, an Attributes block and
	 * IndexLabel.
	 */
	private void writeFeature(XmlSerializer serializer)
	{
		try
		{
			for (FeatureInfo featrue : features) 
			{
				serializer.startTag("", "Feature");
				writeTag(serializer,"Name",featrue.Name);
				writeTag(serializer,"Type",featrue.Type.name());
				writeTag(serializer,"Comment",featrue.Comment);
				writeTag(serializer,"Alias",featrue.Alias);
				// The path part is left empty, e.g. ",12", so on load the handler keeps its
				// current symbol manager and takes only the index after the comma.
				writeTag(serializer, "FeatureStyle",String.format(",%d",featrue.getSymbol().getIndex()));
				writeAttribute(featrue, serializer);
				
				// Labels are joined with '+', e.g. [0, 2] becomes "0+2"; a null or empty list
				// writes an empty tag.
				StringBuilder indexlabel = new StringBuilder();
				if(featrue.IndexLabel != null)
				{
					int size = featrue.IndexLabel.size();
					for(int index=0;index<size;index++)
					{
						indexlabel.append(featrue.IndexLabel.get(index));
						indexlabel.append("+");
					}
				}
				if(indexlabel.length() != 0)
					indexlabel.deleteCharAt(indexlabel.length()-1);
				
				writeTag(serializer, "IndexLabel", indexlabel.toString());
				serializer.endTag("", "Feature");
			}
		} 
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} 
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	private void writeAttribute(FeatureInfo feature,XmlSerializer serializer) throws IOException
	{
		serializer.startTag("", "Attributes");
		for (AttributeInfo attribute : feature.attributes) 
		{
			serializer.startTag("", "Attribute");
			writeTag(serializer,"AttName",attribute.Name);
			writeTag(serializer,"AttAlias",attribute.Alias);
			writeTag(serializer,"AttType",attribute.getType().name());
			writeTag(serializer,"AttDefault",attribute.DefaultValue);
			writeTag(serializer,"AttStep",String.valueOf(attribute.Step));
			// AttMaxLength carries the maximum value for Int and Float and the maximum length
			// otherwise; the handler splits it by the already-read type, so AttType must come
			// before it, as here.
			switch (attribute.getType())
			{
			case Int:
			case Float:
				writeTag(serializer,"AttMaxLength",String.valueOf(attribute.getMaxValue()));
				break;
			default:
				writeTag(serializer,"AttMaxLength",String.valueOf(attribute.maxLength));
				break;
			}
			
			
			writeTag(serializer,"AttMinLength",String.valueOf(attribute.getMinValue()));
			writeTag(serializer,"AttPrecision",String.valueOf(attribute.Precision));
			writeTag(serializer,"AttVisible",String.valueOf(attribute.IsVisibile));
			writeTag(serializer,"AttValid",String.valueOf(attribute.IsValid));
			// IsRequire is an int but written as true/false; the handler maps "true" back to 1 and
			// anything else to 0.
			writeTag(serializer,"AttRequired",String.valueOf(attribute.IsRequire==1));
			writeTag(serializer,"AttEdit",String.valueOf(attribute.CanEdit));
			writeTag(serializer, "AttTag",attribute.Tag);
			writeTag(serializer, "AttDescription", attribute.Description);
			writeTag(serializer, "AttLabel", String.valueOf(attribute.IsLabel));
			serializer.endTag("", "Attribute");
		}
		
		serializer.endTag("", "Attributes");
	}
	
	private void writeTag(XmlSerializer serializer,String tagName,String value) throws IOException
	{
		serializer.startTag("", tagName);
		// Null values become empty elements, which the handler skips on load, so those fields keep
		// their defaults.
		if(value == null)
			serializer.text("");
		else
			serializer.text(value);
		serializer.endTag("", tagName);
	}
	
	/**
	 * SAX handler that tracks the feature being filled and the last element name, gathering text
	 * and assigning it when an element closes.
	 */
	private class xmlhander extends DefaultHandler
	{
		private FeatureInfo currentFeature;
		private DictionaryInfo father = DictionaryInfo.this;
		/**
		 * Cleared at every start tag, so text gathered before a child element opens is dropped.
		 */
		private StringBuilder currentValue = new StringBuilder();
		/**
		 * Not cleared at end tags, so the end of a container such as Attribute is handled again as
		 * its last child, using that child's trimmed text.
		 */
		private String tagName;
		
		@Override
		public void characters(char[] ch, int start, int length) 
		{
			currentValue.append(ch,start,length);
		}

		@Override
		public void startElement(String uri, String localName, String qName,Attributes attributes)
		{
			
			currentValue.delete(0, currentValue.length());
			// The root's version attribute goes through setVersion, which keeps it only when none
			// is set yet.
			if(qName.equals("Dictionary"))
				father.setVersion(attributes.getValue("version"));
			else if(qName.equals("Feature"))
			{
				currentFeature = new FeatureInfo();
				// Appended at once; its Name, Type and other values arrive with later end tags.
				features.add(currentFeature);
			}
			else
			{
				// The Att* end tags that follow write into the attribute through
				// getCurrentAttribute.
				if(qName.equals("Attribute"))
					currentFeature.addAttribute(new AttributeInfo());
				
				tagName = qName;
			}
		}
		
		@Override
		public void endElement(String uri, String localName, String qName)
		{
			if(tagName == null || tagName.equals("")) return;
			String tagValue = currentValue.toString().trim();
			// Empty values, and values that still contain a newline after trimming, are skipped.
			if(tagValue.contains("\n") || tagValue.startsWith(" ") || tagValue.equals("") || tagValue.equals("\n\t\t\t"))
				return;
			// Elements before the first Feature are ignored.
			if(currentFeature == null) return;
			if(tagName.equals("Name"))
				currentFeature.Name = tagValue;
			else if(tagName.equals("Type"))
				currentFeature.Type = FeatureInfo.FeatureType.parseString(tagValue.trim());
			else if(tagName.equals("Comment"))
				currentFeature.Comment = tagValue;
			else if(tagName.equals("Alias"))
				currentFeature.Alias = tagValue;
			else if(tagName.equals("FeatureStyle"))
			{
				// The value is "path,index": ",12" gives an empty path and symbol 12 from the
				// current manager, while "other.msf,3" switches managers first; a value without a
				// comma makes fiel[1] throw.
				String[] fiel = tagValue.split(",");
				int symid = Integer.parseInt(fiel[1]);
				String path = fiel[0];
				if(path != null && path.length() != 0 && !symbolManger.getPath().equals(path))
				{
					symbolManger = SymbolManager.getSymbolManager(path);
				}	
				if(symbolManger != null)
				{
					Symbol symbol = symbolManger.getSymbol(symid);
					currentFeature.setSymbol(symbol);
				}
			}
			else if(tagName.equals("AttName"))
				currentFeature.getCurrentAttribute().Name = tagValue;
			else if(tagName.equals("AttAlias"))
				currentFeature.getCurrentAttribute().Alias = tagValue;
			else if(tagName.equals("AttType"))
				currentFeature.getCurrentAttribute().setType(AttributeType.parseStringByName(tagValue));
			else if(tagName.equals("AttDefault"))
				currentFeature.getCurrentAttribute().DefaultValue = tagValue;
			else if(tagName.equals("AttStep"))
			{
				try
				{
					// An unparsable step becomes -1, which DictionaryToMapConvert treats as no
					// step.
					currentFeature.getCurrentAttribute().Step = Double.parseDouble(tagValue.trim());
				}
				catch(Exception ex)
				{
					currentFeature.getCurrentAttribute().Step = -1;
				}
			}
			else if(tagName.equals("AttMaxLength"))
			{
				try
				{
					AttributeInfo attInfo = currentFeature.getCurrentAttribute();
					// Depends on AttType having been read earlier in the same Attribute.
					if(attInfo.getType() == AttributeType.Int || attInfo.getType() == AttributeType.Float)
					{
						currentFeature.getCurrentAttribute().setMaxValue(
								Integer.parseInt(tagValue.trim()));
					}
					else
					{
					
						currentFeature.getCurrentAttribute().maxLength = Integer.parseInt(tagValue.trim());
					}
				}catch(Exception ex){}
			}
			else if(tagName.equals("AttMinLength"))
			{
				try
				{
					currentFeature.getCurrentAttribute().setMinValue(
							Integer.parseInt(tagValue.trim()));
				}catch(Exception ex){}
			}
			else if(tagName.equals("AttPrecision"))
			{
				try 
				{
					currentFeature.getCurrentAttribute().Precision = Integer.parseInt(tagValue.trim());
				} 
				catch (Exception e) 
				{
					currentFeature.getCurrentAttribute().Precision = -1;
				}
			}
			else if(tagName.equals("AttVisible"))
			{
				// For the visible, valid, edit and label flags only "false" in any case clears the
				// flag, and any other text sets it.
				if(tagValue.toLowerCase().equals("false"))
					currentFeature.getCurrentAttribute().IsVisibile = false;
				else
					currentFeature.getCurrentAttribute().IsVisibile = true;
			}
			else if(tagName.equals("AttValid"))
			{
				if(tagValue.toLowerCase().equals("false"))
					currentFeature.getCurrentAttribute().IsValid = false;
				else
					currentFeature.getCurrentAttribute().IsValid = true;
			}
			else if(tagName.equals("AttRequired"))
			{
				// Reversed here: only "true" in any case gives 1.
				if(tagValue.toLowerCase().equals("true"))
					currentFeature.getCurrentAttribute().IsRequire = 1;
				else
					currentFeature.getCurrentAttribute().IsRequire = 0;
			}
			else if(tagName.equals("AttEdit"))
			{
				if(tagValue.toLowerCase().equals("false"))
					currentFeature.getCurrentAttribute().CanEdit = false;
				else
					currentFeature.getCurrentAttribute().CanEdit = true;
			}
			else if(tagName.equals("AttTag"))
			{
				currentFeature.getCurrentAttribute().Tag = tagValue;
			}
			else if(tagName.equals("AttDescription"))
			{
				currentFeature.getCurrentAttribute().Description = tagValue;
			}
			else if(tagName.equals("AttLabel"))
			{
				if(tagValue.toLowerCase().equals("false"))
					currentFeature.getCurrentAttribute().IsLabel = false;
				else
				{
					currentFeature.getCurrentAttribute().IsLabel = true;
					// Each attribute whose AttLabel isn't "false" is passed to setLabelAttribute,
					// in document order.
					currentFeature.setLabelAttribute(currentFeature.getCurrentAttribute());
				}
			}
		}
	}
	
	/**
	 * Runs from the last feature to the first; hasNext moves the cursor down, so it must be called
	 * exactly once before each next.
	 */
	private class FeatureTerator implements Iterator<FeatureInfo>
	{
		private int selected_index = 0;
		public FeatureTerator()
		{
			selected_index = getFeatureCount();
		}
		@Override
		public boolean hasNext() 
		{
			if(selected_index > 0)
			{
				selected_index--;
				return true;
			}
			else
				return false;
		}

		@Override
		public FeatureInfo next()
		{
			return features.get(selected_index);
		}

		@Override
		public void remove()
		{
			// Deletes the element last returned by next; the indexes below it don't move, so the
			// backward walk carries on unchanged.
			features.remove(selected_index);
		}
		
	}
}
