/*
 * Reads and writes the tools settings XML, whose structure is ToolsSettings > Classify > Item >
 * Parameters. Two readers run the same event loop, one over a compiled resource parser and one
 * over a raw UTF-8 stream. Each builds one ToolsClassify per Classify element, holding the
 * ToolsItemInfo objects collected since the previous Classify end. The name and classname
 * attributes are string resource names, resolved through IDReflectHelper and the context into
 * display text; the raw names are kept alongside. setSettingToXML writes the same structure back
 * with those raw names, so its output can be read again by getSettingFromStorage.
 */
package com.meldara.peripheral.model;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.meldara.controlset.utils.XMLHelper;
import com.meldara.log.LogUtil;
import com.meldara.utils.IDReflectHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class ToolsXMLHelper extends XMLHelper{
    private static final String TAG = ToolsXMLHelper.class.getSimpleName();

    public ToolsXMLHelper(Context context) {
        super(context);
    }

    /**
     * Returns null when xrp is null. Otherwise it walks the parser once to the end of the
     * document. The parser must be positioned at START_DOCUMENT, because the result and item lists
     * are created only on that event.
     */
    @Override
    public List<ToolsClassify> getSettingFromXML(XmlResourceParser xrp) throws IOException, XmlPullParserException {
        List<ToolsClassify> toolsClassifies = null;

        if (xrp != null) {
            String name;
            String title;
            String resStr;

            // The switch reads this local copy while the loop condition asks the parser. The two
            // stay in step because next() both advances the parser and updates the local.
            int eventType = xrp.getEventType();
            int id;
            ToolsClassify classify = null;
            ToolsItemInfo item = null;
            List<ToolsItemInfo> itemArrayList = null;

            String image;
            String className;

            // XmlResourceParser.END_DOCUMENT is the constant inherited from XmlPullParser.
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                // getName is null for text events, and the equals checks below then simply fail.
                name = xrp.getName();

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        toolsClassifies = new ArrayList<>();
                        itemArrayList = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("Classify".equals(name)) {
                            classify = new ToolsClassify();
                            // The name attribute is a string resource name. The classify keeps
                            // both the resolved text and the raw name, which is what
                            // setSettingToXML writes back.
                            resStr = xrp.getAttributeValue(null, "name");

                            if (resStr != null) {
                                id = IDReflectHelper.getStringId(mContext, resStr);
                                title = mContext.getString(id);
                                classify.setTitle(title);
                                classify.setTitleResourceStr(resStr);
                            }
                        } else if ("Item".equals(name)) {
                            item = new ToolsItemInfo();
                            resStr = xrp.getAttributeValue(null, "name");
                            image = xrp.getAttributeValue(null, "image");
                            className = xrp.getAttributeValue(null, "classname");

                            // All three attributes are required. If any is missing, the item stays
                            // blank but is still added at its end tag.
                            if (resStr != null && image != null && className != null) {
                                int titleId = IDReflectHelper.getStringId(mContext, resStr);
                                int classNameId = IDReflectHelper.getStringId(mContext, className);

                                item.setTitle(mContext.getString(titleId));
                                item.setTitleResourceStr(resStr);
                                item.setImage(image);
                                // Stores the string value of the classname resource, not the
                                // resource name itself, which goes to setClassNameResourceStr.
                                item.setClassName(mContext.getString(classNameId));
                                item.setClassNameResourceStr(className);
                            }
                        } else if ("Parameters".equals(name)) {
                            // A Parameters element seen before any Item is ignored. nextText
                            // consumes the text and leaves the parser on the Parameters end tag,
                            // so that end tag never reaches the switch.
                            if (item != null)
                                item.setParameters(xrp.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("Item".equals(name)) {
                            // Adds the most recently started item. Items accumulate until the next
                            // Classify end, whatever element encloses them.
                            itemArrayList.add(item);
                        } else if ("Classify".equals(name)) {
                            if (classify != null) {
                                classify.setToolsItemInfos(itemArrayList);
                            }
                            toolsClassifies.add(classify);
                            // Starts a fresh list for each category so categories do not share one
                            // list. For example, Classify A with two Items, then B with one, gives
                            // A two items and B one.
                            itemArrayList = new ArrayList<>();
                        }
                        break;
                    default:
                        break;
                }
                // Advances to the next event; the loop then re-checks for END_DOCUMENT.
                eventType = xrp.next();
            }
        }

        return toolsClassifies;
    }

    /**
     * Same state machine as getSettingFromXML, driven by a new pull parser over the stream. A null
     * stream returns null.
     */
    @Override
    public List<ToolsClassify> getSettingFromStorage(InputStream inputStream) throws IOException, XmlPullParserException {
        List<ToolsClassify> toolsClassifies = null;

        if (inputStream != null) {
            XmlPullParser pullParser = Xml.newPullParser();
            // The stream is decoded as UTF-8, the same encoding setSettingToXML writes.
            pullParser.setInput(inputStream, "UTF-8");

            String name;
            String title;
            String resStr;

            // The lists are again created only on START_DOCUMENT, which a freshly opened parser
            // reports first.
            int eventType = pullParser.getEventType();
            int id;
            ToolsClassify classify = null;
            ToolsItemInfo item = null;
            List<ToolsItemInfo> itemArrayList = null;

            String image;
            String className;

            while (pullParser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                name = pullParser.getName();

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        toolsClassifies = new ArrayList<>();
                        itemArrayList = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("Classify".equals(name)) {
                            classify = new ToolsClassify();
                            resStr = pullParser.getAttributeValue(null, "name");

                            // Resolves the category title the same way as the resource reader,
                            // keeping both the text and the raw resource name.
                            if (resStr != null) {
                                id = IDReflectHelper.getStringId(mContext, resStr);
                                title = mContext.getString(id);
                                classify.setTitle(title);
                                classify.setTitleResourceStr(resStr);
                            }
                        } else if ("Item".equals(name)) {
                            item = new ToolsItemInfo();
                            resStr = pullParser.getAttributeValue(null, "name");
                            image = pullParser.getAttributeValue(null, "image");
                            className = pullParser.getAttributeValue(null, "classname");

                            // As in the resource reader, an Item missing any of the three
                            // attributes is still added, only with no title, image or class name.
                            if (resStr != null && image != null && className != null) {
                                int titleId = IDReflectHelper.getStringId(mContext, resStr);
                                int classNameId = IDReflectHelper.getStringId(mContext, className);

                                item.setTitle(mContext.getString(titleId));
                                item.setTitleResourceStr(resStr);
                                item.setImage(image);
                                item.setClassName(mContext.getString(classNameId));
                                item.setClassNameResourceStr(className);
                            }
                        } else if ("Parameters".equals(name)) {
                            if (item != null)
                                item.setParameters(pullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("Item".equals(name)) {
                            itemArrayList.add(item);
                        } else if ("Classify".equals(name)) {
                            if (classify != null) {
                                classify.setToolsItemInfos(itemArrayList);
                            }
                            toolsClassifies.add(classify);
                            // Each category gets its own list, so items from one Classify never
                            // leak into the next.
                            itemArrayList = new ArrayList<>();
                        }
                        break;
                    default:
                        break;
                }
                eventType = pullParser.next();
            }
        }

        return toolsClassifies;
    }

    /**
     * Returns false when either argument is null or an IOException occurs. Only the success path
     * flushes the stream; once serializing starts, it is closed on every path.
     */
    public boolean setSettingToXML(List<ToolsClassify> arrayList, OutputStream outputSteam) {
        if (arrayList != null && outputSteam != null) {
            try {
                XmlSerializer serializer = Xml.newSerializer();
                serializer.setOutput(outputSteam, "UTF-8");
                // Passing true writes standalone="yes" in the XML declaration.
                serializer.startDocument("UTF-8", true);
                serializer.startTag(null, "ToolsSettings");

                for (ToolsClassify classify : arrayList) {
                    serializer.startTag(null, "Classify");
                    // Writes the resource name rather than the resolved title, so a later read
                    // resolves it again against the current resources.
                    serializer.attribute(null, "name", classify.getTitleResourceStr());

                    // Iterates each category's list directly, so every ToolsClassify passed in
                    // needs a non-null item list.
                    for (ToolsItemInfo item : classify.getToolsItemInfos()) {
                        serializer.startTag(null, "Item");
                        serializer.attribute(null, "name", item.getTitleResourceStr());
                        serializer.attribute(null, "classname", item.getClassNameResourceStr());
                        serializer.attribute(null, "image", item.getImage());

                        serializer.startTag(null, "Parameters");
                        // Prefers the toString of the item's parameter object and falls back to
                        // the parameters string only when that object is null.
                        Object obj = item.getParameter();
                        if (obj == null) {
                            serializer.text(item.getParameters());
                        } else {
                            serializer.text(obj.toString());
                        }
                        serializer.endTag(null, "Parameters");
                        serializer.endTag(null, "Item");
                    }
                    serializer.endTag(null, "Classify");
                }
                serializer.endTag(null, "ToolsSettings");
                serializer.endDocument();
                // Flushes first so the serializer's buffered output reaches the stream before it
                // is closed.
                outputSteam.flush();
                outputSteam.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.addError(e, TAG, "setSettingToXML()");
            } finally {
                try {
                    outputSteam.close();
                } catch (IOException e) {
                    LogUtil.addError(e, TAG, "setSettingToXML()");
                }
            }
        }
        return false;
    }
}
