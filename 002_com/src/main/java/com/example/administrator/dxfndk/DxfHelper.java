/*
 * Bridges Java and a native DXF library: the static initializer loads it, and static native
 * methods read a DXF file into typed entity lists, both top level and per block. Other native
 * methods write point, polyline, polygon and text lists back to a file. onNativeMessage shows a
 * message as a Toast and resultCallBack logs one. Two pure Java helpers re-encode a file from one
 * charset to another and build UTF-8 bytes from a Java string by hand.
 */
package com.example.administrator.dxfndk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class DxfHelper {

    /**
     * Used only by onNativeMessage to build the Toast, and held for the helper's lifetime.
     */
    private Context mContext;
    static {
        // Runs once when the class is first initialized, before any native method can be called; a
        // missing library throws UnsatisfiedLinkError here.
        System.loadLibrary("DXF");
    }
    public DxfHelper(Context context){
        mContext = context;
    }
    //注意下面两个回调方法不能修改
    /**
     * jni回调函数
     */
    public void onNativeMessage(String message){
        // Toast needs a thread with a Looper, so this must run on such a thread, usually the main
        // one.
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }

    /**
     *
     * @param message 回调函数所需要返回的message
     */
    public static void resultCallBack(String message){
        Log.d("MainActivity",message);
    }

    /**
     * java调用c函数
     */
    public static native boolean readDxfFile(String filename);
    /**
     * The get methods take no file argument and return lists built on the native side; each
     * element type shows which entity kind the list holds.
     */
    public static native ArrayList<DxfLine> getLineDatas();
    public static native ArrayList<DxfArc> getArcDatas();
    public static native ArrayList<DxfPoint> getPointDatas();
    public static native ArrayList<DxfPolyline> getPolylineDatas();
    public static native ArrayList<DxfEllipse> getEllipseDatas();
    public static native ArrayList<DxfCircle> getCircleDatas();
    public static native ArrayList<DxfSpline> getSplineDatas();
    public static native ArrayList<DxfPolygon> getPolygonDatas();
    public static native ArrayList<DxfBlock> getBlockDatas();
    public static native ArrayList<DxfLine> getBlockLineDatas();
    public static native ArrayList<DxfArc> getBlockArcDatas();
    public static native ArrayList<DxfCircle> getBlockCircleDatas();
    public static native ArrayList<DxfEllipse> getBlockEllipseDatas();
    public static native ArrayList<DxfSpline> getBlockSplineDatas();
    public static native ArrayList<DxfPoint> getBlockPointDatas();
    public static native ArrayList<DxfPolyline> getBlockPolylineDatas();
    public static native ArrayList<DxfPolygon> getBlockPolygonDatas();
    public static native ArrayList<DxfTextData> getTextDatas();
    public static native ArrayList<DxfTextData> getBlockTextDatas();
    public static native ArrayList<DxfMTextData> getMTextDatas();
    public static native ArrayList<DxfMTextData> getBlockMTextDatas();
    public static native ArrayList<DxfInsertData> getInsertDatas();
    public static native void release();
    public static native DxfPoint getPoint();
    public static native void writeDxfFile(String name);

    /**
     * Each write method takes the target path and the lists to write, and returns nothing to Java.
     */
    public static native void writePointLayerToDxfFile(String filePath, ArrayList<DxfPoint> pointDatas);
    public static native void writePolylineLayerToDxfFile(String filePath, ArrayList<DxfPolyline> polylineDatas);
    public static native void writePolygonLayerToDxfFile(String filePath, ArrayList<DxfPolygon> polygonDatas);
    public static native void writeLayerToDxfFile(String filePath, ArrayList<DxfPoint> pointDatas, ArrayList<DxfPolyline> polylineDatas, ArrayList<DxfPolygon> polygonDatas,
                                                  ArrayList<DxfTextData> textDatas, ArrayList<DxfMTextData> mTextDatas);
    public static native void writeMixLayerToDxfFile(String filePath, ArrayList<DxfPoint> pointDatas, ArrayList<DxfPolyline> polylineDatas, ArrayList<DxfPolygon> polygonDatas);


    /**
     * Reads the whole file in the old charset, then overwrites it in the new one. Returns false
     * for an empty argument or for a path that is not a regular file, and true after writing. An
     * unknown charset name throws from Charset.forName.
     */
    public static boolean convertFileCharaset(String filePath, String oldCharset,
                                        String newCharset) throws IOException {

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(oldCharset)
                || TextUtils.isEmpty(newCharset)) {
            return false;
        }
        File file = new File(filePath);
        Charset charsetOldObj = Charset.forName(oldCharset);
        //校验目标字符集
        Charset.forName(newCharset);
        InputStreamReader inputStreamReader;
        BufferedReader bufferedReader;
        if (file.isFile()) {
            FileInputStream fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream,charsetOldObj);
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            String tempStr;
            while ((tempStr = bufferedReader.readLine())!=null){
                // readLine drops line terminators, so every line is rewritten ending in \n. CRLF
                // files come out with LF, and a last line without a newline gains one.
                stringBuffer.append(tempStr + "\n");
            }
            bufferedReader.close();
            inputStreamReader.close();
            // Opening truncates the file. The whole content is already in stringBuffer at this
            // point, which is why the reader is drained first.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream,newCharset);
            outputStreamWriter.write(stringBuffer.toString());
            outputStreamWriter.close();
            return true;
        }
        return false;
    }


    public static String getUTF8StringFromGBKString(String gbkStr) {
        try {
            return new String(getUTF8BytesFromGBKString(gbkStr), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch maps a checked exception that
            // cannot occur to an error.
            throw new InternalError();
        }
    }

    /**
     * Encodes each Java char: 0-127 as one byte, up to U+07FF as two bytes, a surrogate pair as
     * four bytes, every other char as three bytes. For example, U+4E2D becomes E4 B8 AD.
     */
    public static byte[] getUTF8BytesFromGBKString(String gbkStr) {
        int n = gbkStr.length();
        // Three bytes per char is enough: only a surrogate pair needs four bytes, and it spans two
        // chars, which leaves six bytes of room.
        byte[] utfBytes = new byte[3 * n];
        int k = 0;
        for (int i = 0; i < n; i++) {
            int m = gbkStr.charAt(i);
            if (m < 128 && m >= 0) {
                utfBytes[k++] = (byte) m;
                continue;
            }
            if (m < 0x800) {
                // Two-byte form, for example U+00E9: 0xE9>>6 = 3 gives C3, and 0xE9&0x3F = 0x29
                // gives A9.
                utfBytes[k++] = (byte) (0xc0 | (m >> 6));
                utfBytes[k++] = (byte) (0x80 | (m & 0x3f));
                continue;
            }
            if (Character.isHighSurrogate((char) m) && i + 1 < n
                    && Character.isLowSurrogate(gbkStr.charAt(i + 1))) {
                // ++i consumes the low surrogate so it is not encoded a second time. Example:
                // U+1F600 gives F0 9F 98 80.
                int c = Character.toCodePoint((char) m, gbkStr.charAt(++i));
                utfBytes[k++] = (byte) (0xf0 | (c >> 18));
                utfBytes[k++] = (byte) (0x80 | ((c >> 12) & 0x3f));
                utfBytes[k++] = (byte) (0x80 | ((c >> 6) & 0x3f));
                utfBytes[k++] = (byte) (0x80 | (c & 0x3f));
                continue;
            }
            // A surrogate without a partner also reaches this line and is written as three bytes
            // of its own value.
            utfBytes[k++] = (byte) (0xe0 | (m >> 12));
            utfBytes[k++] = (byte) (0x80 | ((m >> 6) & 0x3f));
            utfBytes[k++] = (byte) (0x80 | (m & 0x3f));
        }
        // Trims the buffer to the bytes actually used; for example, "a中" fills 4 of 6.
        if (k < utfBytes.length) {
            byte[] tmp = new byte[k];
            System.arraycopy(utfBytes, 0, tmp, 0, k);
            return tmp;
        }
        return utfBytes;
    }

}
