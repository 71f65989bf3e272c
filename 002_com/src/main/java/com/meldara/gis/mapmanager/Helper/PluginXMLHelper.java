/*
 * Reads plugin definitions from a compiled XML resource with a pull parser and turns them into
 * entity lists. Each child tag of a Plugin element sets one field on the object being built. Text
 * values other than numbers and flags are resource names, resolved through IDReflectHelper to
 * string or drawable ids, so the XML holds resource names rather than literal class names. A
 * Plugin is appended at its end tag to the list created at the Plugins start tag.
 * getMapTypeFromXml reuses the plain reader and copies each result, while getMapToolPluginFromXml
 * also groups nested PluginType elements per tool.
 */
package com.meldara.gis.mapmanager.Helper;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.meldara.gis.mapmanager.Entity.MapPlugin;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Entity.PluginType;
import com.meldara.log.LogUtil;
import com.meldara.utils.IDReflectHelper;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图插件XML解析
 */

public class PluginXMLHelper {
    private static final String TAG = "PluginXMLHelper";
    /**
     * Element names the parsers match; matching is case-sensitive, and elements with other names
     * are passed over without effect.
     */
    private static final String TAG_IS_CLOSE_OTHER = "IsCloseOther";
    private static final String TAG_IS_CLOSE = "IsClose";
    private static final String TAG_IS_IMMEDIATELY = "IsImmediately";
    private static final String TAG_PLUGIN_IS_ENABLE = "Enable";
    private static final String TAG_PLUGIN_PRESENTER = "PresenterClassName";
    private static final String TAG_PLUGIN_CLASS_NAME = "ViewClassName";
    private static final String TAG_PLUGIN_ID = "ID";
    private static final String TAG_PLUGIN_NAME = "Name";
    private static final String TAG_PLUGIN = "Plugin";
    private static final String TAG_PLUGINS = "Plugins";
    private static final String TAG_PLUGIN_ICO = "Ico";
    private static final String TAG_TYPE = "Type";
    private static final String TAG_PLUGIN_PLUGIN_TYPE = "PluginType";
    private static final String TAG_PLUGIN_PARENT = "ParentMapViewClassName";
    private static final String TAG_TYPES = "Types";


    /**
     * @param context context
     * @param xmlId   xmlId
     * @return 插件集合
     */
    public static ArrayList<MapPlugin> getMapPluginFromXml(Context context, int xmlId) {
        // The parser is opened here and closed in the finally block, including after errors.
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        // Stays null unless a Plugins start tag is read, so a document without that element yields
        // null rather than an empty list.
        ArrayList<MapPlugin> mapPlugins = null;
        if (parser == null)
            return null;
        // The plugin currently being filled; the field tags below write into it, so they are
        // expected inside a Plugin element.
        MapPlugin mapPlugin = null;
        try {
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName() gives the element name for start and end tags and null for text and
                // other events, which matches none of the tag constants.
                String nodeName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (TAG_PLUGINS.equals(nodeName)) {
                            mapPlugins = new ArrayList<MapPlugin>();
                        } else if (TAG_PLUGIN.equals(nodeName)) {
                            mapPlugin = new MapPlugin();
                        } else if (TAG_PLUGIN_ICO.equals(nodeName)) {
                            // nextText() returns the element's text and leaves the parser on its
                            // end tag, so the loop's next() moves past that end tag.
                            String ico = parser.nextText();
                            if (!ico.isEmpty()) {
                                // An empty Ico leaves the icon unset; otherwise the text is a
                                // drawable resource name turned into its id.
                                mapPlugin.setIco(IDReflectHelper.getDrawableId(context, ico));
                            }
                        } else if (TAG_PLUGIN_CLASS_NAME.equals(nodeName)) {
                            String className = parser.nextText();
                            if (!className.isEmpty()) {
                                // The text names a string resource whose value is the class name,
                                // so the class can be changed in resources without editing this
                                // XML.
                                mapPlugin.setViewClassName(context.getString(IDReflectHelper.getStringId(context, className)));
                            }
                        } else if (TAG_PLUGIN_NAME.equals(nodeName)) {
                            String pluginName = parser.nextText();
                            if (!pluginName.isEmpty()) {
                                mapPlugin.setName(context.getString(IDReflectHelper.getStringId(context, pluginName)));
                            }
                        } else if (TAG_PLUGIN_ID.equals(nodeName)) {
                            String id = parser.nextText();
                            if (!id.isEmpty()) {
                                try {
                                    // A non-numeric ID is logged with the offending text appended,
                                    // and parsing continues with the ID left unset.
                                    mapPlugin.setId(Integer.parseInt(id));
                                } catch (Exception e) {
                                    LogUtil.addError(e,TAG,"getMapPluginFromXml"+id);
                                }
                            }
                        } else if (TAG_PLUGIN_IS_ENABLE.equals(nodeName)) {
                            String id = parser.nextText();
                            if (!id.isEmpty()) {
                                try {
                                    // A flag is true only for the number 1: "0" or "2" give false,
                                    // while non-numeric text fails to parse and leaves the flag
                                    // unset.
                                    mapPlugin.setIsEnable(Integer.parseInt(id)==1);
                                } catch (Exception e) {
                                    LogUtil.addError(e,TAG,"getMapPluginFromXml"+id);
                                }
                            }
                        } else if (TAG_PLUGIN_PRESENTER.equals(nodeName)) {
                            String presenterClassName = parser.nextText();
                            if (!presenterClassName.isEmpty()) {
                                mapPlugin.setPresenterClassName(context.getString(IDReflectHelper.getStringId(context, presenterClassName)));
                            }
                        } else if (TAG_IS_IMMEDIATELY.equals(nodeName)) {
                            // IsImmediately, IsClose and IsCloseOther follow the same rule as
                            // Enable, where only 1 means true.
                            String id = parser.nextText();
                            if (!id.isEmpty()) {
                                try {
                                    mapPlugin.setIsWorkImmediately(Integer.parseInt(id)==1);
                                } catch (Exception e) {
                                    LogUtil.addError(e,TAG,"getMapPluginFromXml"+id);
                                }
                            }
                        } else if (TAG_IS_CLOSE.equals(nodeName)) {
                            String id = parser.nextText();
                            if (!id.isEmpty()) {
                                try {
                                    mapPlugin.setIsClose(Integer.parseInt(id)==1);
                                } catch (Exception e) {
                                    LogUtil.addError(e,TAG,"getMapPluginFromXml"+id);
                                }
                            }
                        } else if (TAG_IS_CLOSE_OTHER.equals(nodeName)) {
                            String id = parser.nextText();
                            if (!id.isEmpty()) {
                                try {
                                    mapPlugin.setIsCloseOther(Integer.parseInt(id)==1);
                                } catch (Exception e) {
                                    LogUtil.addError(e,TAG,"getMapPluginFromXml"+id);
                                }
                            }
                        } else if (TAG_TYPE.equals(nodeName)) {
                            String type = parser.nextText();
                            if (!type.isEmpty()) {
                                try {
                                    // Type is stored as the raw parsed integer, with the same
                                    // log-and-continue handling for bad text.
                                    mapPlugin.setmType(Integer.parseInt(type));
                                } catch (Exception e) {
                                    LogUtil.addError(e,TAG,"getMapPluginFromXml"+type);
                                }
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // A plugin is added only at its Plugin end tag, so the list keeps document
                        // order.
                        if (TAG_PLUGIN.equals(nodeName)) {
                            mapPlugins.add(mapPlugin);
                        }
                        break;
                    default:
                        break;
                }
                //如果xml没有结束，则导航到下一个节点
                eventType = parser.next();
            }
        } catch (Exception e) {
            // An error stops the loop, but plugins completed before it stay in the returned list.
            e.printStackTrace();
            LogUtil.addError(e,TAG,"getMapPluginFromXml");
        } finally {
            parser.close();
        }
        return mapPlugins;
    }


    /**
     * Copies each parsed plugin into a MapTypeInfo with its name, presenter and view class names,
     * icon, id, enabled flag and type, and marks each one unselected; the close and immediate
     * flags are not copied. A null or empty result from the reader gives an empty list, never
     * null.
     */
    public static ArrayList<MapTypeInfo> getMapTypeFromXml(Context context, int xmlId) {
        ArrayList<MapTypeInfo> mapTypeInfos = new ArrayList<>();
        ArrayList<MapPlugin> mapPlugins = getMapPluginFromXml(context, xmlId);
        if (mapPlugins == null || mapPlugins.size() == 0) {
            return mapTypeInfos;
        }

        for (MapPlugin p : mapPlugins) {
            MapTypeInfo t = new MapTypeInfo();
            t.setIsSelected(false);
            t.setName(p.getName());
            t.setPresenterClassName(p.getPresenterClassName());
            t.setIco(p.getIco());
            t.setViewClassName(p.getViewClassName());
            t.setId(p.getId());
            t.setIsEnable(p.isEnable());
            t.setmType(p.getmType());
            mapTypeInfos.add(t);
        }
        return mapTypeInfos;
    }

    /**
     * Parses tool plugins whose view and presenter class names sit in nested PluginType elements,
     * each tied to a parent map view class name; runPlugin later picks the entry that matches the
     * running map view. Returns null if no Plugins element is read.
     */
    public static ArrayList<MapToolPlugin> getMapToolPluginFromXml(Context context, int xmlId) {
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        ArrayList<MapToolPlugin> plugins = null;
        if (parser == null)
            return null;
        MapToolPlugin plugin = null;
        // pluginType1 is the PluginType being filled and pluginType is the list for the current
        // tool; each Plugin start tag makes a new list, so tools never share type entries.
        PluginType pluginType1 = null;
        List<PluginType> pluginType = null;
        try {
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (TAG_PLUGINS.equals(nodeName)) {
                            plugins = new ArrayList<>();
                        } else if (TAG_PLUGIN.equals(nodeName)) {
                            plugin = new MapToolPlugin();
                             // A new list per Plugin keeps types from one tool out of the next.
                             pluginType = new ArrayList<>();
                        } else if (TAG_PLUGIN_ID.equals(nodeName)) {
                            String id = parser.nextText();
                            if (!id.isEmpty()) {
                                try {
                                    plugin.setId(Integer.parseInt(id));
                                } catch (Exception e) {
                                    LogUtil.addError(e,TAG,"getMapToolPluginFromXml"+id);
                                }
                            }
                        } else if (TAG_PLUGIN_NAME.equals(nodeName)) {
                            String pluginName = parser.nextText();
                            if (!pluginName.isEmpty()) {
                                plugin.setName(context.getString(IDReflectHelper.getStringId(context, pluginName)));
                            }
                        } else if (TAG_PLUGIN_ICO.equals(nodeName)) {
                            String ico = parser.nextText();
                            if (!ico.isEmpty()) {
                                plugin.setIco(IDReflectHelper.getDrawableId(context, ico));
                            }
                        } else if (TAG_PLUGIN_IS_ENABLE.equals(nodeName)) {
                            String id = parser.nextText();
                            if (!id.isEmpty()) {
                                try {
                                    plugin.setIsEnable(Integer.parseInt(id)==1);
                                } catch (Exception e) {
                                    LogUtil.addError(e,TAG,"getMapToolPluginFromXml"+id);
                                }
                            }
                        } else if (TAG_PLUGIN_PLUGIN_TYPE.equals(nodeName)) {
                            // Each PluginType element starts a new object, which the following
                            // ParentMapViewClassName, PresenterClassName and ViewClassName tags
                            // fill.
                            pluginType1 = new PluginType();

                        } else if (TAG_PLUGIN_PARENT.equals(nodeName)) {
                            String p = parser.nextText();
                            if (!p.isEmpty()) {
                                // The stored value is the string resource's content, which
                                // runPlugin compares with the map view's getClass().getName(), so
                                // it must be the fully qualified class name.
                                pluginType1.setParentViewName(context.getString(IDReflectHelper.getStringId(context, p)));
                            }
                        } else if (TAG_PLUGIN_PRESENTER.equals(nodeName)) {
                            String presenterClassName = parser.nextText();
                            if (!presenterClassName.isEmpty()) {

                                // In this reader, PresenterClassName and ViewClassName go to the
                                // current PluginType, not to the tool itself.
                                pluginType1.setPluginPresenterName(context.getString(IDReflectHelper.getStringId(context, presenterClassName)));
                            }
                        } else if (TAG_PLUGIN_CLASS_NAME.equals(nodeName)) {
                            String viewClassName = parser.nextText();
                            if (!viewClassName.isEmpty()) {
                                pluginType1.setPluginViewClassName(context.getString(IDReflectHelper.getStringId(context, viewClassName)));
                            }
                        } else if (TAG_IS_IMMEDIATELY.equals(nodeName)) {
                            // The IsImmediately, IsClose and IsCloseOther flags apply to the whole
                            // tool and use the same rule, where only 1 means true.
                            String id = parser.nextText();
                            if (!id.isEmpty()) {
                                try {
                                    plugin.setIsWorkImmediately(Integer.parseInt(id)==1);
                                } catch (Exception e) {
                                    LogUtil.addError(e,TAG,"getMapToolPluginFromXml"+id);
                                }
                            }
                        } else if (TAG_IS_CLOSE.equals(nodeName)) {
                            String id = parser.nextText();
                            if (!id.isEmpty()) {
                                try {
                                    plugin.setIsClose(Integer.parseInt(id)==1);
                                } catch (Exception e) {
                                    LogUtil.addError(e,TAG,"getMapToolPluginFromXml"+id);
                                }
                            }
                        } else if (TAG_IS_CLOSE_OTHER.equals(nodeName)) {
                            String id = parser.nextText();
                            if (!id.isEmpty()) {
                                try {
                                    plugin.setIsCloseOther(Integer.parseInt(id)==1);
                                } catch (Exception e) {
                                    LogUtil.addError(e,TAG,"getMapToolPluginFromXml"+id);
                                }
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if (TAG_PLUGIN.equals(nodeName)) {
                            // At the tool's end tag its type list is attached, and at each
                            // PluginType end tag the finished type is appended, so types keep
                            // document order; a Plugin with two PluginType children ends with a
                            // list of size two.
                            plugin.setPluginTypes(pluginType);
                            plugins.add(plugin);
                        }
                        else if(TAG_PLUGIN_PLUGIN_TYPE.equals(nodeName)){
                            pluginType.add(pluginType1);
                        }
                        break;
                    default:
                        break;
                }
                //如果xml没有结束，则导航到下一个节点
                eventType = parser.next();
            }
        } catch (Exception e) {
            // As in the plain reader, tools completed before an error are still returned.
            e.printStackTrace();
            LogUtil.addError(e,TAG,"getMapToolPluginFromXml");
        } finally {
            parser.close();
        }
        return plugins;
    }
}
