package com.meldara.controlset.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Base of the helpers that read a settings list from an XML resource or from a stored copy.
 */
public abstract class XMLHelper {
    protected Context mContext;

    public XMLHelper(Context context) {
        mContext = context;
    }

    public abstract List<?> getSettingFromXML(XmlResourceParser xmlParser) throws IOException, XmlPullParserException;

    public abstract List<?> getSettingFromStorage(InputStream inputStream) throws IOException, XmlPullParserException;
}
