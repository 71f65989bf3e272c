/*
 * Declares route analysis on a network layer: choosing the layer, setting start and end
 * coordinates, running the analysis, fetching the resulting path and clearing the setup, with most
 * calls reporting success as a boolean.
 */
package EMap.OV_MapView;

import EMap.IO_GisDB.IENetworkPath;
import EMap.IO_Map.IELayerNetwork;

public interface IRouteAnalysis {

	public OV_GisTool GisTool();

	/* 获得当前参数处理图层 */
	public IELayerNetwork GetCurNetworkLayer();

	/* 设置网络图层 */
	public boolean SetCurNetworkLayer(IELayerNetwork pNetworkLayer);

	/* 设置搜索起点 */
	public boolean SetStartPoint(double x, double y);

	/* 设置搜索终点 */
	public boolean SetEndPoint(double x, double y);

	/* 路由分析 */
	public boolean RouteAnalysis();

	/* 获得分析最短路径对象 */
	public IENetworkPath GetNetworkPath();

	/* 清除参数重新制定分析参数 */
	public boolean ClearRoute();

}
