/*
 * Starts, stops and swaps map tool plugins for one map view and presenter. runPlugin first looks
 * in the chosen tool's plugin types for the view and presenter class names registered for the
 * runtime class of the held map view. It then walks the caller's map of running plugins to stop
 * those that must give way, and removes them. Finally it either toggles the chosen tool or builds
 * it through createNewPlugin, which creates both classes by reflection and links them. The
 * running-plugin map is edited in place. mCloseMapToolPlugin, mCurrentMapToolPlugin and
 * mCurrentName are never reset, so their values carry over between calls.
 */
package com.meldara.gis.mapmanager.Helper;

import android.content.Context;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.PluginType;
import com.meldara.gis.mapmanager.Interface.map.IPluginNotifyMapView;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.R;
import com.meldara.log.LogUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginHelper {

    private static final String TAG = "PluginHelper";
    private Context mContext;
    /**
     * Last running plugin that runPlugin stopped while closing others; it feeds the comparison
     * made after the loop, possibly with a value from an earlier call.
     */
    private MapToolPlugin mCloseMapToolPlugin;
    /**
     * Last other running entry flagged IsClose, or a non-immediate one met while an immediate
     * close-other tool is run.
     */
    private MapToolPlugin mCurrentMapToolPlugin;
    private ISupportMapPresenter mCurrentPresenter;
    /**
     * Name of the last other pressed tool found in the scan, appended to the toast when count is
     * above zero.
     */
    private String mCurrentName;
    private ISupportMapView mCurrentMapView;

    /**
     * 构造函数
     */
    public PluginHelper(Context context,ISupportMapView mapView, ISupportMapPresenter presenter) {
        // Context, view and presenter are kept for the helper's lifetime and passed to every
        // plugin that createNewPlugin builds.
        mContext = context;
        mCurrentMapView = mapView;
        mCurrentPresenter = presenter;
    }

    /**
     * 运行插件
     *
     * @param currentMapToolPlugin 插件
     * @param mCurrentPluginMap    运行的插件集合
     * @param plugView             插件回调
     */
    public void runPlugin(MapToolPlugin currentMapToolPlugin, Map<MapToolPlugin, IPluginContract.IPluginPresenter> mCurrentPluginMap, IPluginNotifyMapView plugView) {
        // Any exception thrown below is caught and only logged under runPluginMap, so the caller
        // receives no failure signal.
        try {
            boolean isClose = false;
            String presenterClassName = "";
            String viewClassName = "";
            int count = 0;
            // Entries to drop are gathered here and removed after the loop rather than while the
            // entry set is being iterated.
            List<MapToolPlugin> closedPlugins = new ArrayList<>();


            /*
             * 查找地图工具对应的是ViewClassName
             */

            String string = mCurrentMapView.getClass().getName();
            for (int i = 0; i < currentMapToolPlugin.getPluginTypes().size(); i++) {
                if (string.equals(currentMapToolPlugin.getPluginTypes().get(i).getParentViewName())) {
                    viewClassName = currentMapToolPlugin.getPluginTypes().get(i).getPluginViewClassName();
                    presenterClassName = currentMapToolPlugin.getPluginTypes().get(i).getPluginPresenterName();
                    break;
                }
            }

            // With no matching type, a type missing either name, or no map, nothing runs and the
            // not-supported message is shown.
            if (viewClassName.isEmpty() || presenterClassName.isEmpty() || mCurrentPluginMap == null) {
                ToastHelper.showShortToast(R.string.map_presenter_not_support);
                return;
            }


            for (Map.Entry<MapToolPlugin, IPluginContract.IPluginPresenter> entry : mCurrentPluginMap.entrySet()) {
                //地图工具插件关闭其他的功能
                if (currentMapToolPlugin.isIsCloseOther() && entry.getKey().getName() != currentMapToolPlugin.getName()) {
                    if (!entry.getKey().isWorkImmediately() && entry.getKey().isIsCloseOther()) {
                        entry.getValue().stop();
                        entry.getValue().disposeChildPlugins(currentMapToolPlugin);
                        mCloseMapToolPlugin = entry.getKey();
                        closedPlugins.add(entry.getKey());
                        isClose = true;
                    }
                }

                String name = entry.getKey().getName();
                if (name != null && !name.equals(currentMapToolPlugin.getName())) {
                    // Other running tools whose name equals one of the four collect-mode strings
                    // are stopped the same way when flagged close-other, even if the chosen tool
                    // does not close others.
                    if (mContext.getString(R.string.collect_model_type_gps).equals(name) ||
                            mContext.getString(R.string.collect_model_type_smooth).equals(name) ||
                            mContext.getString(R.string.collect_model_type_center).equals(name) ||
                            mContext.getString(R.string.collect_model_type_distance).equals(name)) {

                        if (entry.getKey().isIsCloseOther()) {
                            entry.getValue().stop();
                            entry.getValue().disposeChildPlugins(currentMapToolPlugin);
                            mCloseMapToolPlugin = entry.getKey();
                            closedPlugins.add(entry.getKey());
                            isClose = true;
                        }
                    }
                }

                /*
                 *关闭"关闭其他"关闭自己的功能
                 */

                MapToolPlugin key = entry.getKey();
                // If several other entries are flagged IsClose, the last one iterated wins, so the
                // result depends on the map's iteration order.
                if (key.isIsClose() && !key.getName().equals(currentMapToolPlugin.getName())) {
                    mCurrentMapToolPlugin = key;
                }

                //非立即执行的工具
                if (!entry.getKey().isWorkImmediately() && currentMapToolPlugin.isWorkImmediately()) {
                    if (currentMapToolPlugin.isIsCloseOther()) {
                        mCurrentMapToolPlugin = key;
                    }
                }

                /*
                 * 点击一个工具后，判断是否有工具被按下，再判断按下工具书目是否大于一个----配置时某个工具关闭，选择工具不打开
                 */
                if (entry.getKey().getName() != currentMapToolPlugin.getName() && !isClose && !currentMapToolPlugin.isWorkImmediately()) {
                    if (key.isPress()) {
                        mCurrentName = key.getName();
                        count++;
                    }
                }
            }

            // Removing through the key set view drops the entries from the map itself.
            if (isClose) {
                mCurrentPluginMap.keySet().removeAll(closedPlugins);
            }

            // If the remembered closed plugin and the remembered IsClose plugin differ and the
            // chosen tool closes others, the IsClose one is also stopped and removed.
            if (!(mCloseMapToolPlugin == null) && !(mCurrentMapToolPlugin == null)) {
                if (!mCloseMapToolPlugin.equals(mCurrentMapToolPlugin) && currentMapToolPlugin.isIsCloseOther()) {
                    if (mCurrentPluginMap.containsKey(mCurrentMapToolPlugin)) {
                        mCurrentPluginMap.get(mCurrentMapToolPlugin).stop();
                        mCurrentPluginMap.remove(mCurrentMapToolPlugin);
                    }
                }
            }

            // A chosen tool that is already running acts as a toggle: an immediate tool is started
            // again and kept, a non-immediate one is stopped and removed, and nothing new is
            // created.
            if (mCurrentPluginMap.containsKey(currentMapToolPlugin)) {
                if (currentMapToolPlugin.isWorkImmediately()) {
                    mCurrentPluginMap.get(currentMapToolPlugin).start();
                } else {
                    mCurrentPluginMap.get(currentMapToolPlugin).stop();
                    mCurrentPluginMap.remove(currentMapToolPlugin);
                }
                return;
            }
            // Another pressed tool blocks creation; for example, with count 1 the toast ends with
            // that tool's name and the method returns.
            if (count > 0) {
                ToastHelper.showShortToast(mContext.getResources().getString(R.string.plugin_helper_current_way)+ mCurrentName);
                return;
            }
            // The new plugin is started before it is registered under the chosen tool.
            IPluginContract.IPluginPresenter pc = createNewPlugin(viewClassName, presenterClassName, plugView);
            pc.start();
            mCurrentPluginMap.put(currentMapToolPlugin, pc);
        } catch (Exception e) {
            LogUtil.addError(e,TAG,"runPluginMap");
        }
    }

    /**
     * Builds the view through its (Context, ISupportMapView) constructor and the presenter through
     * its (Context, ISupportMapPresenter, IPluginView) constructor, then links them both ways.
     * Returns null if either class is missing, lacks that public constructor, or throws; the error
     * is printed and logged.
     */
    private IPluginContract.IPluginPresenter createNewPlugin(String pluginViewClassName, String pluginPresenterClassName, IPluginNotifyMapView plugView) {
        IPluginContract.IPluginPresenter pc = null;

        try {
            IPluginContract.IPluginView view;
            Class view_instance = Class.forName(pluginViewClassName);
            Constructor view_constructor = view_instance.getConstructor(Context.class, ISupportMapView.class);
            view = (IPluginContract.IPluginView) view_constructor.newInstance(mContext, mCurrentMapView);
            view.setPluginNotifyViewCallBack(plugView);

            Class p_instance = Class.forName(pluginPresenterClassName);
            Constructor p_constructor = p_instance.getConstructor(Context.class, ISupportMapPresenter.class, IPluginContract.IPluginView.class);
            pc = (IPluginContract.IPluginPresenter) p_constructor.newInstance(mContext, mCurrentPresenter, view);

            // The presenter exists only after the view is built, so handing it back to the view
            // has to come last.
            view.setPresenter(pc);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.addError(e,TAG,"createNewPlugin");
        }
        return pc;
    }
}
