/*
 * Shows Baidu offline map cities on a two-page ViewPager. The first page is an expandable list of
 * hot cities, the global package and provinces. The second is a flat list built from the offline
 * map's update records. initView builds both pages and calls initData, which creates the
 * MKOfflineMap with this fragment as its listener, binds both adapters to the fragment's lists and
 * fills those lists through initCitData. The adapters call back into initCitData to rebuild
 * everything, and onGetOfflineMapState writes download progress into the same module objects.
 */
package com.meldara.gis.mapmanager.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.model.BaiduOfflineMapModule;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapOfflineFragment extends BaseFragment implements MKOfflineMapListener {
    /**
     * Static so getOfflineMap() can hand it out. Each initData() replaces it, and it stays null
     * until the first fragment has run initView(). It is destroyed and cleared in onDestroyView().
     */
    private static MKOfflineMap mOffline = null;
    private ViewPager viewPager;
    private TextView tvAllCity;
    private TextView tvDownloadedList;
    /**
     * Page views read by position in MyPagerAdapter: index 0 is the expandable city list and index
     * 1 the downloaded list.
     */
    private List<View> views = new ArrayList<>();
    private ExpandableListView expandableListView;
    private ListView listView;
    private BaiduOfflineExpandableAdapter allCityAdapter;
    private BaiduOfflineListAdapter downListAdapter;
    private List<String> provinceList;//省份和热门城市列表
    /**
     * Parallel to provinceList: entry i holds the children of group i, so initCitData always adds
     * to both lists together.
     */
    private List<List<BaiduOfflineMapModule>> allCityList;//所有离线城市列表
    private List<BaiduOfflineMapModule> updateCityList;//已下载城市列表

    /**
     * Clicking a tab switches the page and restyles both tabs; the page change listener below
     * restyles them again for the same page.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.tv_all_city) {
                viewPager.setCurrentItem(0);
                tvTopSelect(R.drawable.city_list_pressed, getResources().getColor(R.color.deepskyblue), R.drawable.down_manager, Color.BLACK);
            } else if (v.getId() == R.id.tv_downloaded_list) {
                viewPager.setCurrentItem(1);
                tvTopSelect(R.drawable.city_list, Color.BLACK, R.drawable.down_manager_pressed, getResources().getColor(R.color.deepskyblue));
            }
        }
    };
    /**
     * Given to both adapters so that actions inside their rows can rebuild every list from the
     * offline map.
     */
    private OnRefershCitiesListCallback mOnRefershCitiesListCallback = new OnRefershCitiesListCallback() {
        @Override
        public void updateCities() {
            initCitData();
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewpager);
        tvAllCity = view.findViewById(R.id.tv_all_city);
        tvDownloadedList = view.findViewById(R.id.tv_downloaded_list);
        // Both pages are built in code rather than inflated from the layout.
        expandableListView = new ExpandableListView(getContext());
        expandableListView.setGroupIndicator(null);
        listView = new ListView(getContext());
        // views is a field and outlives the view, so it is cleared to keep a recreated view from
        // stacking old pages.
        views.clear();
        views.add(expandableListView);
        views.add(listView);
        // The adapters keep these exact list references, so initCitData clears and refills them in
        // place and never replaces them.
        provinceList = new ArrayList<>();
        allCityList = new ArrayList<>();
        updateCityList = new ArrayList<>();
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(mPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tvTopSelect(R.drawable.city_list_pressed, getResources().getColor(R.color.deepskyblue), R.drawable.down_manager, Color.BLACK);
                        break;
                    case 1:
                        tvTopSelect(R.drawable.city_list, Color.BLACK, R.drawable.down_manager_pressed, getResources().getColor(R.color.deepskyblue));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        tvAllCity.setOnClickListener(mOnClickListener);
        tvDownloadedList.setOnClickListener(mOnClickListener);
        initData();
    }

    private void initData() {
        // Replaces the static instance, and init(this) routes onGetOfflineMapState to this
        // fragment.
        mOffline = new MKOfflineMap();
        mOffline.init(this);
        allCityAdapter = new BaiduOfflineExpandableAdapter(getContext(), mOffline, provinceList, allCityList);
        allCityAdapter.setOnGetCitiesListCallback(mOnRefershCitiesListCallback);
        downListAdapter = new BaiduOfflineListAdapter(getContext(), mOffline, updateCityList);
        downListAdapter.setOnGetCitiesListCallback(mOnRefershCitiesListCallback);
        expandableListView.setAdapter(allCityAdapter);
        listView.setAdapter(downListAdapter);
        // Runs only after both adapters exist, because initCitData ends by calling
        // notifyDataSetChanged on them.
        initCitData();
        tvTopSelect(R.drawable.city_list_pressed, getResources().getColor(R.color.deepskyblue), R.drawable.down_manager, Color.BLACK);
    }

    //初始化数据
    public void initCitData() {
        provinceList.clear();
        allCityList.clear();
        updateCityList.clear();
        ArrayList<MKOLSearchRecord> records1 = mOffline.getHotCityList();//获取热门城市列表
        ArrayList<MKOLSearchRecord> records2 = mOffline.getOfflineCityList();//获取所有城市列表
        ArrayList<MKOLUpdateElement> records3 = mOffline.getAllUpdateInfo();//获取更新状态
        // Group 0 is always the hot city label, and its children are the hot city records.
        provinceList.add(getString(R.string.bd_offline_pop_city));
        List<BaiduOfflineMapModule> provinceChildList = new ArrayList<>();
        for (MKOLSearchRecord record : records1) {
            BaiduOfflineMapModule module = new BaiduOfflineMapModule();
            module.setCityInfo(record);
            provinceChildList.add(module);
        }
        allCityList.add(provinceChildList);
        for (MKOLSearchRecord record : records2) {
            BaiduOfflineMapModule module = new BaiduOfflineMapModule();
            module.setCityInfo(record);
            // Type 0 becomes its own group under the global package label with one child. Type 1
            // becomes a province group whose children are its childCities. Any other type is
            // skipped. For example, records [global(0), province(1) with 3 cities, city(2)] give
            // groups [hot, global package, province] with 1 and 3 children after the hot group.
            if (record.cityType == 0) {
                provinceList.add(getString(R.string.bd_offline_global_package));
                List<BaiduOfflineMapModule> cityChildList = new ArrayList<>();
                cityChildList.add(module);
                allCityList.add(cityChildList);
            } else if (record.cityType == 1) {
                provinceList.add(record.cityName);
                List<BaiduOfflineMapModule> cityChildList = new ArrayList<>();
                for (MKOLSearchRecord record1 : record.childCities) {
                    BaiduOfflineMapModule module1 = new BaiduOfflineMapModule();
                    module1.setCityInfo(record1);
                    cityChildList.add(module1);
                }
                allCityList.add(cityChildList);
            }
        }
        //设置下载状态到离线城市列表
        for (List<BaiduOfflineMapModule> itemsChildList : allCityList) {
            for (BaiduOfflineMapModule mBaiduOfflineMapModule : itemsChildList) {
                if (records3 != null) {
                    // Every update element with a matching cityID is applied, so if several match,
                    // the last one wins.
                    for (MKOLUpdateElement records : records3) {
                        if (mBaiduOfflineMapModule.getCityID() == records.cityID) {
                            mBaiduOfflineMapModule.setDownInfo(records);
                        }
                    }
                } else {
                    // Only ends the inner loop; the outer loop still visits every group, but each
                    // module breaks at once, so no module gets download info.
                    break;
                }
            }
        }
        // Builds one downloaded-list module per update element. The city record is found among
        // province children for type 1 records and by the record's own cityID otherwise. If
        // nothing matches, the module is still added without city or download info.
        if (records3 != null) {
            for (MKOLUpdateElement records : records3) {
                BaiduOfflineMapModule module = new BaiduOfflineMapModule();
                for (MKOLSearchRecord record : records2) {
                    if (record.cityType == 1) {
                        for (MKOLSearchRecord record1 : record.childCities) {
                            if (records.cityID == record1.cityID) {
                                module.setCityInfo(record1);
                                module.setDownInfo(records);
                            }
                        }
                    } else if (records.cityID == record.cityID) {
                        module.setCityInfo(record);
                        module.setDownInfo(records);
                    }
                }
                updateCityList.add(module);
            }
        }
        allCityAdapter.notifyDataSetChanged();
        downListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_offline_map;
    }

    @Override
    public void onDestroyView() {
        // Clearing the static field makes getOfflineMap() return null once this view is gone.
        if (mOffline != null) {
            mOffline.destroy();
            mOffline = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        switch (type) {
            // For this type, state is passed to getUpdateInfo as a city ID; every other type is
            // ignored.
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                MKOLUpdateElement update = mOffline.getUpdateInfo(state);
                if (update != null) {
                    for (List<BaiduOfflineMapModule> itemsChildList : allCityList) {
                        for (BaiduOfflineMapModule mBaiduOfflineMapModule : itemsChildList) {
                            if (mBaiduOfflineMapModule.getCityID() == update.cityID) {
                                // A download at ratio 100 that is still DOWNLOADING is marked
                                // FINISHED. Because the update object is changed in place, the
                                // same object goes to every matching module in both lists.
                                if (update.ratio == 100 && update.status == MKOLUpdateElement.DOWNLOADING) {
                                    update.status = MKOLUpdateElement.FINISHED;
                                }
                                mBaiduOfflineMapModule.setDownInfo(update);
                            }
                        }
                    }
                    for (BaiduOfflineMapModule mBaiduOfflineMapModule : updateCityList) {
                        if (mBaiduOfflineMapModule.getCityID() == update.cityID) {
                            if (update.ratio == 100 && update.status == MKOLUpdateElement.DOWNLOADING) {
                                update.status = MKOLUpdateElement.FINISHED;
                            }
                            mBaiduOfflineMapModule.setDownInfo(update);
                        }
                    }
                    allCityAdapter.notifyDataSetChanged();
                    downListAdapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    //设置顶部TextView的显示
    private void tvTopSelect(int idLeft, int colorLeft, int idRight, int colorRight) {
        tvAllCity.setBackgroundResource(idLeft);
        tvAllCity.setTextColor(colorLeft);
        tvDownloadedList.setBackgroundResource(idRight);
        tvDownloadedList.setTextColor(colorRight);
    }

    //ViewPager的页面适配器
    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Hands back the pre-built page itself as the key object, which is why isViewFromObject
         * compares by identity and destroyItem removes views.get(position).
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = views.get(position);
            container.addView(child);
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

    }

    /**
     * Returns the instance from the most recent initData(), or null if none has run or the view
     * has since been destroyed.
     */
    public static MKOfflineMap getOfflineMap() {
        return mOffline;
    }

    /**
     * Lets the adapters ask the fragment to rebuild its city lists.
     */
    public interface OnRefershCitiesListCallback {
        void updateCities();
    }

}
