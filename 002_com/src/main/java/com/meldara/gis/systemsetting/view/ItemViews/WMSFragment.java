/*
 * Lets the user enter a WMS server address and credentials, fetch that server's layer list, and
 * mark one stored connection record as the one in use. Button clicks start OkHttp requests whose
 * callbacks run off the main thread and report back only through a main-looper Handler, as a
 * message code plus a Success or Error string in the bundle. The layer fetch leaves the parsed
 * layers and extent in fields, and the later load step reads them to build the request URL, so
 * layers must be fetched before a new address can be saved. The add button's text doubles as the
 * load or remove state, and the inputs stay locked while a record is in use.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.controlset.tree.SimpleTreeAdapter;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.entity.WMSInfo;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.model.WmsExtentInfo;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.utils.OGCLayer;
import com.meldara.utils.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WMSFragment extends Fragment {
    //状态的附加键
    private static final String EXTRA_STATE = "State";
    /**
     * Message codes that tell the handler which request finished: the URL check before listing
     * layers, the layer list request, and the URL check before loading.
     */
    private static final int WHAT_URL_IS_EXIST_LAYER = 0x111;
    private static final int WHAT_REQUEST_LAYER = 0x333;
    private static final int WHAT_URL_IS_EXIST_LOAD = 0x222;
    /**
     * Outcome values stored under EXTRA_STATE in each message bundle.
     */
    private static final String CODE_SUCCESS = "Success";
    private static final String CODE_ERROR = "Error";

    /**
     * Written into every new record; the record's SRS stays EPSG:4326 while the built URL takes
     * its EPSG code from the fetched extent.
     */
    private static final String FINAL_REQUEST_VERSION = "1.1.1";
    private static final String FINAL_REQUEST_NAME = "GetMap";
    private static final String FINAL_EPSG = "EPSG:4326";

    /**
     * Used as a regular expression, so split cuts at either word:
     * "host/arcgis/services/Roads/MapServer/WMSServer" gives "host/arcgis/", "/Roads/" and
     * "/WMSServer".
     */
    private static final String FINAL_URL_SPLIT = "services|MapServer";
    /**
     * With the pieces above this yields "host/arcgis/rest/services/Roads/MapServer?f=pjson", the
     * JSON description that holds the layer list and full extent.
     */
    private static final String FINAL_URL_GET_LAYER = "%1$srest/services%2$sMapServer?f=pjson";

    /**
     * Arguments are the typed address, "&LAYERS=" plus the id list (or nothing), and the numeric
     * EPSG code; the string ends with "BBOX=" and no box value.
     */
    private static final String FINAL_BUILD_URL = "%1$s?SERVICE=WMS" +
            "&VERSION=1.1.1" +
            "&REQUEST=GetMap%2$s" +
            "&SRS=EPSG:%3$s" +
            "&STYLES=" +
            "&EXCEPTIONS=xml" +
            "&FORMAT=image/png" +
            "&BGCOLOR=0xFFFEFFFF" +
            "&TRANSPARENT=TRUE" +
            "&BBOX=";

    private BllFactory mBllFactory = new BllFactory();
    /**
     * Keys read from each entry of the server's "layers" array.
     */
    private static final String FINAL_ID = "id";
    private static final String FINAL_NAME = "name";
    private static final String FINAL_PARENT_LAYER_ID = "parentLayerId";
    private static final String FINAL_IS_VISIBLE = "defaultVisibility";
    private static final String FINAL_LAYERS = "layers";

    /**
     * Replaced on the OkHttp thread by each successful 200 layer response, then read on the main
     * thread by the layer dialog and by the load step.
     */
    private List<OGCLayer> layers;

    private EditText mEtServerURL;
    private EditText mEtUserName;
    private EditText mEtPassword;
    private ImageView mIvQueryUrl;
    private Button mBtnLayer;
    private Button mBtnAdd;
    private View mWMSView;

    public static Fragment newInstance() {
        return new WMSFragment();
    }

    /**
     * The button's current text selects the action: the remove text releases the in-use record and
     * unlocks the inputs; otherwise the URL is checked and the load finishes in the handler.
     */
    private OnClickListener mOKButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the URL is required, so the button is forced back to the load text and nothing
            // is saved.
            if (checkHasEmpty()) {
                ToastHelper.showShortToast(getString(R.string.fragment_change_map_google_has_empty));
                //如果有任一项为空需要把按钮变回来
                mBtnAdd.setText(getString(R.string.fragment_change_map_google_load));
            } else {
                if (mBtnAdd.getText().equals(getString(R.string.fragment_change_map_google_remove))) {

                    //把按钮的文本变回来
                    mBtnAdd.setText(getString(R.string.fragment_change_map_google_load));

                    //把之前解除占用
                    WMSInfo wmsInfo = (WMSInfo) mBllFactory.getWMSInfoBll().getFirst(WMSInfo.class, "IsUsing", true);

                    if (wmsInfo != null){
                        wmsInfo.setIsUsing(false);
                        mBllFactory.getWMSInfoBll().update(wmsInfo, "IsUsing");
                    }
                    //把输入框解锁
                    setEditTextEnabled(true);
                } else {
                    String str = mEtServerURL.getText().toString();
                    // The database is changed only after the address answers with HTTP 200, in the
                    // WHAT_URL_IS_EXIST_LOAD branch.
                    isURLExist(str, WHAT_URL_IS_EXIST_LOAD);
                }
            }
        }
    };
    /**
     * Extent from the last layer fetch; it supplies the spatial reference code for the built URL
     * and is null when the response had no fullExtent.
     */
    private WmsExtentInfo mWmsExtentInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWMSView = inflater.inflate(R.layout.fragment_ogc_wms, container, false);
        // initView also restores the saved state, so views must be inflated first.
        initView();
        return mWMSView;
    }

    private void initView() {
        mEtServerURL = (EditText)mWMSView.findViewById(R.id.et_ogc_wms_url);
        mEtUserName = (EditText)mWMSView.findViewById(R.id.et_ogc_wms_username);
        mEtPassword = (EditText)mWMSView.findViewById(R.id.et_ogc_wms_password);
        mBtnLayer = (Button) mWMSView.findViewById(R.id.btn_ogc_wms_select_layer);
        mBtnAdd = (Button) mWMSView.findViewById(R.id.btn_ogc_wms_ok);
        mIvQueryUrl = (ImageView) mWMSView.findViewById(R.id.iv_ogc_wms_find);

        mBtnAdd.setOnClickListener(mOKButtonClickListener);

        mBtnLayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlStr = mEtServerURL.getText().toString();
                // The address must answer with 200 before the handler derives the layer list URL
                // from it.
                isURLExist(urlStr, WHAT_URL_IS_EXIST_LAYER);
            }
        });

        mIvQueryUrl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchUrlDialog();
            }
        });

        // Runs after the views are found because it sets the button text and the enabled state of
        // the inputs.
        initDatas();

    }

    /**
     * Bound to the main looper so the results posted by OkHttp callbacks touch views only on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case WHAT_URL_IS_EXIST_LAYER:
                    if (bundle.getString(EXTRA_STATE) == CODE_SUCCESS) {
                        String wmsUrlStr = mEtServerURL.getText().toString();
                        //进行判断后再去连接网络，减少错误的发生
                        String[] wmsUrl = wmsUrlStr.split(FINAL_URL_SPLIT);

                        // Fewer than three pieces means the address lacks "services" or
                        // "MapServer"; split also drops a trailing empty piece, so an address that
                        // ends in "MapServer" gives two pieces and is rejected.
                        if(wmsUrl.length < 3){
                            Toast.makeText(getContext(), getString(R.string.wms_log_url_error), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String urlStr = String.format(FINAL_URL_GET_LAYER, wmsUrl[0], wmsUrl[1]);
                        // Its result returns as WHAT_REQUEST_LAYER.
                        getLayerJsonFromWeb(urlStr);
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.wms_log_url_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case WHAT_REQUEST_LAYER:
                    if (bundle.getString(EXTRA_STATE) == CODE_SUCCESS) {
                        showLayerDialog();
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.activity_system_settings_null), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case WHAT_URL_IS_EXIST_LOAD:
                    if (bundle.getString(EXTRA_STATE) == CODE_SUCCESS) {
                        //如果加载的URL是合法的，那么要将该条记录设置为占用，同时把输入框设置为锁定,同时把按钮设置为删除
                        setEditTextEnabled(false);

                        mBtnAdd.setText(getString(R.string.fragment_change_map_google_remove));

                        String url = mEtServerURL.getText().toString();

                        // Null when no layers were fetched or none is a visible top-level layer.
                        String layersString = appendServiceAddress();

                        //查询是否有与之一样的HEAD
                        WMSInfo wmsInfo = null;
                        // Records come newest ConnTime first and every one is released; if several
                        // share the typed address, the last match in the list, the oldest, is
                        // chosen.
                        List<WMSInfo> wmsInfos = (List<WMSInfo>) mBllFactory.getWMSInfoBll().getAllDESC(WMSInfo.class, "ConnTime");
                        //先把先前占用的搬开
                        if (wmsInfos != null) {
                            //遍历所有的
                            for (WMSInfo info : wmsInfos) {
                                info.setIsUsing(false);
                                mBllFactory.getWMSInfoBll().update(info, "IsUsing");
                                if (url.equals(info.getRequestHead())) {
                                    wmsInfo = info;
                                }
                            }
                        }

                        // A matched record keeps its previous RequestUrl when no layers are
                        // available, and its user name and password are not rewritten.
                        if (wmsInfo != null) {
                            if (!TextUtils.isEmpty(layersString)) {
                                wmsInfo.setRequestUrl(layersString);
                            }
                            //设为占用
                            wmsInfo.setIsUsing(true);
                            //设置连接时间
                            wmsInfo.setConnTime(new Date());

                            mBllFactory.getWMSInfoBll().update(wmsInfo, "RequestUrl", "IsUsing", "ConnTime");
                        } else {
                            // A new record cannot be saved without a layer list, so the UI goes
                            // back to the load state.
                            if (TextUtils.isEmpty(layersString)) {
                                setEditTextEnabled(true);
                                mBtnAdd.setText(getString(R.string.fragment_change_map_google_load));
                                ToastHelper.showShortToast(R.string.ogc_load_layers_first);
                                return;
                            }
                            wmsInfo = new WMSInfo();
                            wmsInfo.setUUID(UUID.randomUUID().toString());

                            wmsInfo.setRequestHead(url);
                            wmsInfo.setRequestVersion(FINAL_REQUEST_VERSION);
                            wmsInfo.setRequestType(FINAL_REQUEST_NAME);
                            wmsInfo.setRequestSrs(FINAL_EPSG);
                            wmsInfo.setRequestUrl(layersString);
                            wmsInfo.setIsUsing(true);
                            wmsInfo.setConnTime(new Date());
                            wmsInfo.setUserName(mEtUserName.getText ()
                                    .toString());
                            wmsInfo.setPassword(mEtPassword.getText ()
                                    .toString());
                            mBllFactory.getWMSInfoBll().save(wmsInfo);
                        }
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.wms_log_url_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Posts exactly one WHAT_REQUEST_LAYER message: a failure, a non-200 code, a JSON error or a
     * null layer list give Error, and an exception while building the request, such as a URL that
     * OkHttp rejects, is reported the same way.
     */
    private void getLayerJsonFromWeb(String urlStr) {
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(urlStr).build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = WHAT_REQUEST_LAYER;
                    bundle.clear();
                    bundle.putString(EXTRA_STATE, CODE_ERROR);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = WHAT_REQUEST_LAYER;
                    bundle.clear();
                    if (response.code() == 200) {
                        // The body can be read only once, so the whole text is taken before
                        // parsing.
                        String jsonStr = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // A missing "layers" key throws JSONException and leaves both fields
                            // as they were.
                            JSONArray layersArray = jsonObject.getJSONArray(FINAL_LAYERS);
                            layers = getLayers(layersArray);
                            mWmsExtentInfo = getWmsExtent(jsonObject);
                            bundle.putString(EXTRA_STATE, CODE_SUCCESS);
                            // getLayers returns null for an empty array, which counts as failure
                            // even though parsing succeeded.
                            if (layers == null) {
                                bundle.putString(EXTRA_STATE, CODE_ERROR);
                            }
                        } catch (JSONException e) {
                            bundle.putString(EXTRA_STATE, CODE_ERROR);
                            e.printStackTrace();
                        }
                    } else {
                        response.close();
                        bundle.putString(EXTRA_STATE, CODE_ERROR);
                    }
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            msg.what = WHAT_REQUEST_LAYER;
            bundle.clear();
            bundle.putString(EXTRA_STATE, CODE_ERROR);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * @param urlStr WMS解析数据的URL
     *               判断它是否合法的
     */

    private void isURLExist(String urlStr, final int what) {
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(urlStr).build();
            Call call = okHttpClient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = what;
                    bundle.clear();
                    bundle.putString(EXTRA_STATE, CODE_ERROR);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = what;
                    bundle.clear();
                    if (response.code() == 200) {
                        bundle.putString(EXTRA_STATE, CODE_SUCCESS);
                    } else {
                        bundle.putString(EXTRA_STATE, CODE_ERROR);
                    }
                    response.close();
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            });

        } catch (Exception e) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            msg.what = what;
            bundle.clear();
            bundle.putString(EXTRA_STATE, CODE_ERROR);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }


    /**
     * Returns null for a null or empty array; an entry missing id, name, parentLayerId or
     * defaultVisibility is logged and skipped, so the list can be shorter than the array.
     */
    private List<OGCLayer> getLayers(JSONArray layersArray) {
        List<OGCLayer> layers = null;
        if (layersArray != null && layersArray.length() >= 1) {
            layers = new ArrayList<>();
            for (int i = 0; i < layersArray.length(); i++) {
                try {
                    JSONObject jsonLayer = layersArray.getJSONObject(i);
                    OGCLayer layer = new OGCLayer();
                    layer.id = jsonLayer.getInt(FINAL_ID);
                    layer.name = jsonLayer.getString(FINAL_NAME);
                    layer.parentLayerId = jsonLayer.getInt(FINAL_PARENT_LAYER_ID);
                    layer.isVisible = jsonLayer.getBoolean(FINAL_IS_VISIBLE);
                    layers.add(layer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return layers;
    }


    /**
     * Shows the fetched layers as a tree in a cancelable dialog that the OK text closes.
     */
    private void showLayerDialog() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_view_ogc_layer, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_ogc_layer);

        TextView tvOk = (TextView) view.findViewById(R.id.tv_ogc_layer_ok);

        try {
            // If the adapter throws IllegalAccessException it is logged and no dialog appears.
            listView.setAdapter(new SimpleTreeAdapter<OGCLayer>(listView, getActivity(), layers, 1));

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(view);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.show();

            tvOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * 在下拉后查询记录
     */
    private void showSearchUrlDialog() {
        List<WMSInfo> wmsInfos = (List<WMSInfo>) mBllFactory.getWMSInfoBll().getAllDESC(WMSInfo.class, "ConnTime");
        if (wmsInfos == null || wmsInfos.size() < 1) {
            ToastHelper.showShortToast(R.string.ogc_url_no_record);
            return;
        }
        String searchEquals = mEtServerURL.getText().toString();
        final List<WMSInfo> searchResult = getSearchResult(wmsInfos, searchEquals);
        if (searchResult == null || searchResult.size() < 1) {
            ToastHelper.showShortToast(R.string.ogc_url_no_record);
            return;
        }
        String[] strings = new String[searchResult.size()];
        for (int i = 0; i < searchResult.size(); i++) {
            strings[i] = searchResult.get(i).getRequestHead();
        }
        // The typed text is the title and -1 preselects nothing; which indexes searchResult
        // directly because the labels were built in the same order.
        DialogUtils.showSingleChoiceDialog(getActivity(), searchEquals, strings, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WMSInfo wmsInfo = searchResult.get(which);
                initWidgetData(wmsInfo);
                dialog.dismiss();
            }
        });
    }


    /**
     * Returns the whole list for an empty query or an exact address match; otherwise removes from
     * the passed list, in place, every address that does not contain the query ignoring case, so
     * "ROADS" keeps "host/roads/wms".
     */
    private List<WMSInfo> getSearchResult(List<WMSInfo> specifiList, String searchStr) {
        if (TextUtils.isEmpty(searchStr)) {
            return specifiList;
        }
        for (WMSInfo info : specifiList) {
            if (info.getRequestHead().equals(searchStr)) {
                return specifiList;
            }
        }
        // Walking backwards keeps the indexes still to be visited valid after each removal.
        for (int i = specifiList.size() - 1; i >= 0; i--) {
            if (!specifiList.get(i).getRequestHead().toLowerCase().contains(searchStr.toLowerCase())) {
                specifiList.remove(i);
            }
        }
        return specifiList;
    }

    /**
     * Restores the screen from the record flagged IsUsing: its values, the remove text and locked
     * inputs; without one the inputs stay editable.
     */
    private void initDatas() {
        WMSInfo wmsInfo = (WMSInfo) mBllFactory.getWMSInfoBll().getFirst(WMSInfo.class, "IsUsing", true);
        if (wmsInfo != null) {
            mBtnAdd.setText(getString(R.string.fragment_change_map_google_remove));

            initWidgetData(wmsInfo);

            setEditTextEnabled(false);
        } else {
            //把按钮改成加载
            mBtnAdd.setText(getString(R.string.fragment_change_map_google_load));

            setEditTextEnabled(true);
        }
    }

    private void initWidgetData(WMSInfo wmsInfo) {
        //把空间的文本赋值为选中的Item
        mEtServerURL.setText(wmsInfo.getRequestHead());
        mEtUserName.setText(wmsInfo.getUserName());
        mEtPassword.setText(wmsInfo.getPassword());
    }

    /**
     * Also covers the layer button and search icon, so nothing can change the address while a
     * record is in use.
     */
    private void setEditTextEnabled(boolean b) {

        mEtServerURL.setEnabled(b);
        mEtUserName.setEnabled(b);
        mEtPassword.setEnabled(b);
        mBtnLayer.setEnabled(b);
        mIvQueryUrl.setEnabled(b);
    }

    /**
     * Combines the typed address, the top-level layer ids and the extent's EPSG code; with ids
     * "0,3" and no extent the middle reads "&LAYERS=0,3" and the SRS is "EPSG:4326".
     */
    private String appendServiceAddress() {
        String layers = getLayerIdStr(this.layers);

        if (TextUtils.isEmpty(layers)) {
            return null;
        }

        String result = String.format(FINAL_BUILD_URL, mEtServerURL.getText().toString(),
                TextUtils.isEmpty(layers) ?"" :"&LAYERS=" + layers,
                mWmsExtentInfo == null ? "4326" : mWmsExtentInfo.getSpatialReference());

        return result;
    }

    /**
     * Keeps visible layers whose parentLayerId is negative: ids 0 (parent -1, visible), 1 (parent
     * 0), 2 (parent -1, hidden) and 3 (parent -1, visible) give "0,3"; if none qualify the result
     * is "".
     */
    private String getLayerIdStr(List<OGCLayer> layers) {
        String result = null;
        if (layers == null || layers.size() < 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (OGCLayer layer : layers) {
            if (layer != null && layer.isVisible && layer.parentLayerId < 0) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(layer.id);
            }
        }
        result = sb.toString();
        return result;
    }

    /**
     * Only the server URL is checked; whitespace alone counts as empty.
     */
    private boolean checkHasEmpty() {
        boolean result = false;
        result = TextUtils.isEmpty(mEtServerURL.getText().toString().trim());
        return result;
    }

    /**
     * Passes the ways from a newly created ChangeMapFragment to SystemSettingManager; no input
     * from this screen is used.
     */
    public void saveSettings() {
        ChangeMapFragment changeMapFragment = ChangeMapFragment.newInstance();
        SystemSettingManager.getInstance().setChangMapInfo(changeMapFragment.getWays());
    }

    /**
     * Returns null for a null root. If any extent field is missing, the JSONException is logged,
     * the spatial reference falls back to 4326 and a partly filled object is returned.
     */
    private WmsExtentInfo getWmsExtent(JSONObject rootJson) {
        WmsExtentInfo extentInfo = null;
        if(rootJson == null){
            return extentInfo;
        }
        try {
            // A missing fullExtent throws before the object is created, so null is returned.
            JSONObject extentJson = rootJson.getJSONObject("fullExtent");
            if(extentJson == null){
                return extentInfo;
            }
            extentInfo = new WmsExtentInfo();
            extentInfo.setXmin(extentJson.getString("xmin"));
            extentInfo.setXmax(extentJson.getString("xmax"));
            extentInfo.setYmin(extentJson.getString("ymin"));
            extentInfo.setYmax(extentJson.getString("ymax"));

            JSONObject spatialReferencetJson = extentJson.getJSONObject("spatialReference");
            if(spatialReferencetJson == null){
                extentInfo.setSpatialReference("4326");
            }
            // The wkid is kept as text and later fills the EPSG code: wkid 4326 gives
            // SRS=EPSG:4326.
            extentInfo.setSpatialReference(spatialReferencetJson.getString("wkid"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (extentInfo != null) {
                extentInfo.setSpatialReference("4326");
            }
        }
        return extentInfo;
    }
}
