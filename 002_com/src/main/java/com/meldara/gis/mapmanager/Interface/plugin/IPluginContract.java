/*
 * Base contract that each presenter and view interface in this package extends. Presenters get
 * start and stop, plus disposeChildPlugins, which handles a submenu MapToolPlugin command. Views
 * receive an IPluginNotifyMapView through setPluginNotifyViewCallBack. The two nested types build
 * on the shared BasePresenter and BaseView.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.controlset.base.BaseView;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.IPluginNotifyMapView;

public interface IPluginContract {

    // presenter基类
    interface IPluginPresenter extends BasePresenter {
        // 开始
        void start();

        // 结束
        void stop();

        /**
         * 处理子菜单项目操作
         * @param plugin 命令
         * */
        void disposeChildPlugins(MapToolPlugin plugin);
    }


    // view基类
    interface IPluginView extends BaseView {

        /**
         * 设置通知
         * @param notifyMapView
         */
        void setPluginNotifyViewCallBack(IPluginNotifyMapView notifyMapView);

    }
}
