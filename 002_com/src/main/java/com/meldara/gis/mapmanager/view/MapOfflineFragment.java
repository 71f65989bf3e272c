/*
 * Drives the offline-map download screen as the view half of a presenter contract, using the Baidu
 * offline map record types. The screen has three content panels: the full city list, the search
 * results and the downloaded maps. Two menu strips are recoloured so the active one is blue.
 * Buttons, the search icon and each keystroke in the search box call the presenter, and the
 * presenter answers through the show* callbacks, which rebuild the list adapters. The presenter
 * must be injected through setPresenter before initView runs, because initView queries it at once.
 * onDestroy disposes of the presenter.
 */
package com.meldara.gis.mapmanager.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Interface.map.IMapOfflinePresenter;
import com.meldara.gis.mapmanager.Interface.map.IMapOfflineView;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every user action goes through mMapOfflinePresenter, and every result comes back through the
 * IMapOfflineView callbacks below. This class keeps no city data of its own beyond what those
 * callbacks hand it.
 */
public class MapOfflineFragment extends BaseFragment implements IMapOfflineView {
    private Button mButtonCityList;

    private Button mButtonLocalList;

    /**
     * ll_all_city, ll_one_city and ll_load_list are the three content panels. Each panel switch
     * below makes exactly one of them VISIBLE and sets the other two to GONE.
     */
    private LinearLayout ll_all_city;

    private LinearLayout ll_one_city;

    private ListView lv_all_citylist;

    private ListView lv_one_citylist;

    private ListView localMapListView;

    private LinearLayout ll_load_list;

    /**
     * ll_city_menu and ll_load_menu form the tab indicator. The strip for the visible panel is
     * painted blue and the other white, so every panel switch must recolour both strips.
     */
    private LinearLayout ll_city_menu;

    private LinearLayout ll_load_menu;

    private EditText et_select_city;

    private ImageView iv_select_search;

    private TextView tv_load_hint;

    /**
     * Holds the raw, untrimmed text last sent to searchCities.
     */
    private String inputValue;

    /**
     * Replaced by a fresh adapter on every showAlreadyDownCities or showNoLocalCity call, so it
     * always wraps the newest list from the presenter.
     */
    private LocalMapAdapter lAdapter;

    private IMapOfflinePresenter mMapOfflinePresenter;

    /**
     * One listener is shared by the search icon and the two tab buttons, and it dispatches on the
     * clicked view's id.
     */
    private View.OnClickListener mViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // R.id values are not constants in a library module, so no switch here
            int id = v.getId();
            if (id == R.id.iv_select_search) {
                searchCity();
            } else if (id == R.id.localButton) {
                showLocalMapList();
            } else if (id == R.id.clButton) {
                showCityList();
            }
        }
    };

    /**
     * Shows the full-city panel and marks the city tab as active.
     */
    private void showCityList() {
        ll_load_list.setVisibility(View.GONE);
        ll_all_city.setVisibility(View.VISIBLE);
        ll_one_city.setVisibility(View.GONE);
        ll_city_menu.setBackgroundColor(getResources().getColor(R.color.blue));
        ll_load_menu.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Shows the downloaded-maps panel and marks the download tab as active. The download taps
     * further down repeat these same five steps inline.
     */
    private void showLocalMapList() {
        ll_load_list.setVisibility(View.VISIBLE);
        ll_all_city.setVisibility(View.GONE);
        ll_one_city.setVisibility(View.GONE);
        ll_city_menu.setBackgroundColor(getResources().getColor(R.color.white));
        ll_load_menu.setBackgroundColor(getResources().getColor(R.color.blue));
    }

    /**
     * The search panel is made visible before any results exist. The list inside it is only filled
     * later, when the presenter calls showQueryCity.
     */
    private void searchCity() {
        ll_load_list.setVisibility(View.GONE);
        ll_all_city.setVisibility(View.GONE);
        ll_one_city.setVisibility(View.VISIBLE);
        inputValue = et_select_city.getText().toString();
        mMapOfflinePresenter.searchCities(inputValue);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Looks up every widget from the inflated layout before any listener can fire. The
        // presenter calls at the end of initView rely on these fields being set.
        mButtonCityList = (Button) view.findViewById(R.id.clButton);
        mButtonCityList.setOnClickListener(mViewOnClickListener);
        mButtonLocalList = (Button) view.findViewById(R.id.localButton);
        mButtonLocalList.setOnClickListener(mViewOnClickListener);

        ll_city_menu = (LinearLayout) view.findViewById(R.id.ll_city_menu);
        ll_load_menu = (LinearLayout) view.findViewById(R.id.ll_load_menu);
        et_select_city = (EditText) view.findViewById(R.id.et_select_city);
        iv_select_search = (ImageView) view.findViewById(R.id.iv_select_search);

        ll_all_city = (LinearLayout) view.findViewById(R.id.ll_all_city);
        ll_one_city = (LinearLayout) view.findViewById(R.id.ll_one_city);
        ll_load_list = (LinearLayout) view.findViewById(R.id.ll_load_list);

        lv_all_citylist = (ListView) view.findViewById(R.id.lv_all_citylist);
        lv_one_citylist = (ListView) view.findViewById(R.id.lv_one_citylist);

        tv_load_hint = (TextView) view.findViewById(R.id.tv_load_hint);

        iv_select_search.setOnClickListener(mViewOnClickListener);

        // The watcher runs on every edit, so each keystroke starts a new query.
        et_select_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trim only decides which branch runs. For "  " the trimmed text is empty, so
                // every city is listed again and the panels stay as they are. For " Xi" the text
                // is not empty, and searchCity sends the untrimmed " Xi".
                String string = String.valueOf(s).trim();
                if("".equals(string)) {
                    mMapOfflinePresenter.searchAllCities();
                }else {
                    searchCity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        localMapListView = (ListView) view.findViewById(R.id.localmaplist);

        // Loads both lists when the view is first built. Each list arrives asynchronously through
        // showAllCities and then through showAlreadyDownCities or showNoLocalCity.
        mMapOfflinePresenter.searchAllCities();
        mMapOfflinePresenter.searchAllLocalCities();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_offline;
    }

    @Override
    public void showAllCities(final  List<MKOLSearchRecord> cityList) {
        BaiduMapLoadAdapter baiduMapLoadAdapter = new BaiduMapLoadAdapter(getContext(), cityList);
        lv_all_citylist.setAdapter(baiduMapLoadAdapter);
        lv_all_citylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A download is started only when the presenter reports a network. On success the
                // screen jumps to the downloaded-maps panel so the user sees the progress. Without
                // a network only a toast is shown and the panels stay as they are.
                boolean hasNetWork = mMapOfflinePresenter.hasNetWork();
                if(hasNetWork){
                    int cityID = cityList.get(position).cityID;
                    mMapOfflinePresenter.startDownCity(cityID);
                    ToastHelper.showShortToast(R.string.fragment_offline_loading);
                    ll_load_list.setVisibility(View.VISIBLE);
                    ll_all_city.setVisibility(View.GONE);
                    ll_one_city.setVisibility(View.GONE);
                    ll_city_menu.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_load_menu.setBackgroundColor(getResources().getColor(R.color.blue));
                }else {
                    ToastHelper.showShortToast(getString(R.string.fragment_offline_loading_no_net));
                }
            }
        });

        // The all-city panel is forced visible, and the menu backgrounds are recoloured to match.
        showCityList();
    }

    @Override
    public void showQueryCity(final List<MKOLSearchRecord> cityList) {
        BaiduMapLoadAdapter baiduMapLoadAdapter = new BaiduMapLoadAdapter(getContext(), cityList);
        lv_one_citylist.setAdapter(baiduMapLoadAdapter);
        lv_one_citylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same network gate and panel switch as the full-list tap, applied here to the
                // search results.
                boolean hasNetWork = mMapOfflinePresenter.hasNetWork();
                if(hasNetWork){
                    int cityID = cityList.get(position).cityID;
                    mMapOfflinePresenter.startDownCity(cityID);
                    ToastHelper.showShortToast(getString(R.string.fragment_offline_loading));
                    ll_load_list.setVisibility(View.VISIBLE);
                    ll_all_city.setVisibility(View.GONE);
                    ll_one_city.setVisibility(View.GONE);
                    ll_city_menu.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_load_menu.setBackgroundColor(getResources().getColor(R.color.blue));
                }else {
                    ToastHelper.showShortToast(getString(R.string.fragment_offline_loading_no_net));
                }
            }
        });
    }

    @Override
    public void showAlreadyDownCities(final ArrayList<MKOLUpdateElement> localMapLists) {
        lAdapter = new LocalMapAdapter(localMapLists);
        localMapListView.setAdapter(lAdapter);
        localMapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a row from this list view calls startDownCity directly, with no network
                // check. The row layout's own click area, set in getView, does its own check.
                int cityID = localMapLists.get(position).cityID;
                mMapOfflinePresenter.startDownCity(cityID);
            }
        });

        // Every delivery of the downloaded list also shows a loading toast and forces the download
        // panel to the front, including the first delivery during initView.
        tv_load_hint.setText(getString(R.string.fragment_offline_has_load));
        lAdapter.notifyDataSetChanged();
        ToastHelper.showShortToast(getString(R.string.fragment_offline_loading));
        ll_load_list.setVisibility(View.VISIBLE);
        ll_all_city.setVisibility(View.GONE);
        ll_one_city.setVisibility(View.GONE);
        ll_city_menu.setBackgroundColor(getResources().getColor(R.color.white));
        ll_load_menu.setBackgroundColor(getResources().getColor(R.color.blue));
    }

    @Override
    public void showNoLocalCity() {
        // An empty adapter replaces the old one so rows for removed maps disappear. The panel
        // visibility is not changed here.
        lAdapter = new LocalMapAdapter(new ArrayList<MKOLUpdateElement>());
        localMapListView.setAdapter(lAdapter);
        lAdapter.notifyDataSetChanged();
        tv_load_hint.setText(getString(R.string.fragment_offline_load_hint));
    }

    @Override
    public void showNoOnLineCity() {
        // Reports that no online city could be listed, reusing the no-network message.
        ToastHelper.showShortToast(R.string.fragment_offline_loading_no_net);
    }



    @Override
    public void setPresenter(IMapOfflinePresenter presenter) {
        mMapOfflinePresenter = presenter;

    }

    @Override
    public void onDestroy() {
        // The null check together with nulling the field means dispose runs at most once. It
        // happens before the base class teardown.
        if(mMapOfflinePresenter != null){
            mMapOfflinePresenter.dispose();
            mMapOfflinePresenter = null;
        }
        super.onDestroy();
    }


    /**
     * Wraps the list it is given by reference rather than copying it, and offers no way to swap
     * the data. Callers replace the whole adapter instead.
     */
    private class LocalMapAdapter extends BaseAdapter {
        private ArrayList<MKOLUpdateElement> localMapList;

        public LocalMapAdapter(ArrayList<MKOLUpdateElement> localMapArrayList) {
            this.localMapList = localMapArrayList;
        }

        @Override
        public int getCount() {
            return localMapList.size();
        }

        @Override
        public Object getItem(int position) {
            return localMapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // e is final so the row's click listeners capture this row's element.
            final MKOLUpdateElement e = (MKOLUpdateElement) getItem(position);
            ViewHolder holder = null;
            // Holder pattern: the row layout is inflated and its children looked up only once per
            // new row view. The holder is stored in the view's tag and read back when a row view
            // is reused.
            if (convertView == null) {
                holder = new ViewHolder();

                // With a null root the attach flag has no effect, and the layout's own root layout
                // parameters are not applied.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.offline_localmap_list, null, true);

                holder.llLoadLocalMap = (LinearLayout) convertView.findViewById(R.id.ll_load_localmap);
                holder.ivStart = (ImageView) convertView.findViewById(R.id.iv_offline_start);
                holder.ivPause = (ImageView) convertView.findViewById(R.id.iv_offline_pause);
                holder.ivRemove = (ImageView) convertView.findViewById(R.id.iv_offline_remove);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.update = (TextView) convertView.findViewById(R.id.update);
                holder.ratio = (TextView) convertView.findViewById(R.id.ratio);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // ratio is shown as a percentage, for example 42 becomes "42%".
            holder.ratio.setText(e.ratio + "%");
            holder.title.setText(e.cityName);
            // The update flag picks between the "can update" label and the "latest" label.
            if (e.update) {
                holder.update.setText(getString(R.string.fragment_offline_can_update));
            } else {
                holder.update.setText(getString(R.string.fragment_offline_latest));
            }
            // Listeners are reassigned on every getView call because a reused row may now show a
            // different city. Replacing them rebinds each tap to the current e.cityID.
            holder.ivStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMapOfflinePresenter.startDownCity(e.cityID);
                    ToastHelper.showShortToast(getString(R.string.fragment_offline_start_load));
                }
            });

            holder.ivPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMapOfflinePresenter.pauseDownCity(e.cityID);
                    ToastHelper.showShortToast(getString(R.string.fragment_offline_pause_load));
                }
            });

            holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMapOfflinePresenter.removeDownCity(e.cityID);
                    ToastHelper.showShortToast(getString(R.string.fragment_offline_del_load));
                }
            });

            // A tap on the row body checks the network first. The start icon above calls
            // startDownCity without any network check.
            holder.llLoadLocalMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean hasNetWork = mMapOfflinePresenter.hasNetWork();
                    if(hasNetWork){
                        mMapOfflinePresenter.startDownCity(e.cityID);
                        ToastHelper.showShortToast(getString(R.string.fragment_offline_loading));
                    }else {
                        ToastHelper.showShortToast(getString(R.string.fragment_offline_loading_no_net));
                    }
                }
            });
            return convertView;
        }
        /**
         * Caches one row's child views so a reused row view skips the lookups.
         */
        private class ViewHolder{
            private TextView ratio;
            private TextView title;
            private TextView update;
            private ImageView ivStart;
            private ImageView ivPause;
            private ImageView ivRemove;
            private LinearLayout llLoadLocalMap;
        }
    }
}
