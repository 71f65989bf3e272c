/*
 * Converts one WGS84 longitude and latitude pair to Baidu coordinates on its own thread, and
 * always posts the outcome to the given Handler. The message's what is the caller's tag, and its
 * bundle holds the caller's id under getTagUUId and a two-element array {longitude, latitude}
 * under getTagTransResult. The web geoconv service is used only when network checking was
 * requested and SystemHelper found a network; otherwise the map SDK CoordinateConverter does the
 * conversion. The static helpers run the same SDK conversion synchronously on single points or
 * lists, from GPS or COMMON input.
 */
package com.meldara.gis.systemsetting.presenter.track;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.meldara.gis.systemsetting.R;
import com.meldara.utils.SystemHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LngLatTransThread extends Thread {
    private static final String TAG = LngLatTransThread.class.getSimpleName();
    private Handler mHandler;
    private int mTag;
    private Context mContext;
    private double mLongitude;
    private double mLatitude;
    private static final int GET_TRANS_CODE = 2;
    private static final String TAG_UUID = "Tag_UUId";
    private static final String TAG_TRANS_RESULT = "Tag_Trans_Result";
    private String mUUId;
    private boolean mIsOnline = false;

    public static String getTagUUId() {
        return TAG_UUID;
    }

    public static String getTagTransResult() {
        return TAG_TRANS_RESULT;
    }

    public LngLatTransThread(Context context, Handler handler, int tag, String ID, double longitude, double latitude, boolean isCheckNetWork) {
        mContext = context;
        mHandler = handler;
        mTag = tag;
        mUUId = ID;
        mLongitude = longitude;
        mLatitude = latitude;
        // With isCheckNetWork false the thread is offline whatever the network state.
        mIsOnline = isCheckNetWork ? SystemHelper.hasNetWork(context) : false;
    }

    /**
     * WGS84 经度，纬度 转百度
     *
     * @param lng
     * @param lat
     * @return
     */
    public static LatLng getLatLngFromGPS(double lng, double lat) {
        LatLng latLngResult = null;

        // Returns whatever the SDK converter yields; run treats a null result as failure and sends
        // zeros.
        latLngResult = getLatLngTranResult(lng, lat, CoordinateConverter.CoordType.GPS);
        return latLngResult;
    }

    /**
     * WGS84 经度，纬度 转百度
     *
     * @param wgs84Lnglats
     * @return
     */
    public static List<LatLng> getLatLngFromGPS(List<LatLng> wgs84Lnglats) {
        // Callers always get a list, empty for a null input, otherwise one converted point per
        // source point in the same order.
        List<LatLng> latLngs = new ArrayList<>();
        List<LatLng> bdLatlngs = getLatLngTranResult(wgs84Lnglats, CoordinateConverter.CoordType.GPS);
        if (null != bdLatlngs) {
            latLngs = bdLatlngs;
        }
        return latLngs;
    }

    /**
     * GCJ-02 转百度
     *
     * @param lng
     * @param lat
     * @return
     */
    public static LatLng getLatLngFromOtherMap(double lng, double lat) {
        LatLng latLngResult = null;
        latLngResult = getLatLngTranResult(lng, lat, CoordinateConverter.CoordType.COMMON);
        return latLngResult;
    }

    /**
     * GCJ-02 转百度
     *
     * @param gcj02Lnglats
     * @return
     */
    public static List<LatLng> getLatLngFromOtherMap(List<LatLng> gcj02Lnglats) {
        List<LatLng> latLngs = new ArrayList<>();
        List<LatLng> bdLatlngs = getLatLngTranResult(gcj02Lnglats, CoordinateConverter.CoordType.COMMON);
        if (null != bdLatlngs) {
            latLngs = bdLatlngs;
        }
        return latLngs;
    }

    private static LatLng getLatLngTranResult(double longitude, double latitude, CoordinateConverter.CoordType coordType) {
        LatLng latLngResult = null;
        // LatLng takes latitude first, so the parameters are swapped here.
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(coordType);
        converter.coord(sourceLatLng);
        latLngResult = converter.convert();
        return latLngResult;
    }

    private static LatLng getLatLngTranResult(LatLng sourceLatLng, CoordinateConverter.CoordType coordType) {
        LatLng latLngResult = null;
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(coordType);
        converter.coord(sourceLatLng);
        latLngResult = converter.convert();
        return latLngResult;
    }

    /**
     * Converts each point with its own converter; a null source list yields an empty list.
     */
    public static List<LatLng> getLatLngTranResult(List<LatLng> sourceLatLngs, CoordinateConverter.CoordType coordType) {
        List<LatLng> latLngFromOthers = new ArrayList<>();
        if (null != sourceLatLngs) {
            for (LatLng GCJ02 : sourceLatLngs) {
                latLngFromOthers.add(LngLatTransThread.getLatLngTranResult(GCJ02, coordType));
            }
        }
        return latLngFromOthers;
    }

    @Override
    public void run() {
        String baiduSeriverUrl = null;
        HttpURLConnection con = null;
        String key = null;

        BufferedReader buffer = null;
        InputStreamReader inputStream = null;
        // Both entries start at 0.0 and stay there on any failure, which the setting presenter
        // reads as not converted.
        double[] dpoint = new double[2];
        try {
            if (mIsOnline) {
                // Puts the point in the request as longitude,latitude and takes both keys from
                // string resources.
                baiduSeriverUrl = "http://api.map.baidu.com/geoconv/v1/?coords=" + mLongitude + "," + mLatitude +
                        "&from=1&to=5&mcode=" + mContext.getString(R.string.bd_map_code_key) + "&ak=" + mContext.getString(R.string.bd_map_key);

                URL url = new URL(baiduSeriverUrl);
                con = (HttpURLConnection) url.openConnection();

                con.setDoOutput(true);
                con.setDoInput(true);

                StringBuilder buff = new StringBuilder();
                JSONArray resultArray;
                inputStream = new InputStreamReader(con.getInputStream());
                buffer = new BufferedReader(inputStream);
                // Each line read re-parses the whole buffer, so a response split over several
                // lines throws on the partial first line; only the first result's x and y are
                // kept, as longitude and latitude.
                while ((key = buffer.readLine()) != null) {
                    buff.append(key);
                    // {"status":0,"result":[{"x":116.38147000741646,"y":39.92091611061634}]}
                    String inforArrayResult = buff.toString();
                    JSONObject infor = new JSONObject(inforArrayResult);
                    resultArray = infor.getJSONArray("result");
                    dpoint[0] = resultArray.getJSONObject(0).getDouble("x");
                    dpoint[1] = resultArray.getJSONObject(0).getDouble("y");
                }
            } else {
                LatLng resultLatLng = getLatLngFromGPS(mLongitude, mLatitude);
                if (null == resultLatLng) {
                    dpoint[0] = 0.0;
                    dpoint[1] = 0.0;
                } else {
                    dpoint[0] = resultLatLng.longitude;
                    dpoint[1] = resultLatLng.latitude;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the InputStreamReader it wraps, so only
                // one close is needed.
                if (null != buffer) {
                    buffer.close();
                } else if (null != inputStream) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != con) {
                con.disconnect();
            }
            //无论成功与否都把结果发回给处理器
            Message message = new Message();
            message.what = mTag;
            Bundle bundle = new Bundle();
            bundle.putString(TAG_UUID, mUUId);
            bundle.putDoubleArray(TAG_TRANS_RESULT, dpoint);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }
}
