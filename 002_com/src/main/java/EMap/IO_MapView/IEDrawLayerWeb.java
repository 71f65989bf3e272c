/*
 * Draws web raster tile layers onto an Android Canvas through a native call. It also supplies a
 * cached listener that asks a map view to redraw once all tiles have downloaded.
 */
package EMap.IO_MapView;

import EMap.IO_Base.IEStruct;
import EMap.IO_Map.IELayerRasterWeb;
import EMap.IO_Map.IEMap;
import EMap.OV_MapView.OV_MapView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.lang.ref.WeakReference;

public class IEDrawLayerWeb {
	private static IELayerRasterWeb.DownloadAllTileListener lisntener;
	private static WeakReference<OV_MapView> lisntenerView;

	private static void ShowRasterWebCallBack(Canvas pCanvas, Bitmap pBitmap,
			int dstX, int dstY, int dstW, int dstH, int srcX, int srcY,
			int srcW, int srcH) {
		// Converts position and size to edge coordinates. For example, srcX 10 with srcW 256 gives
		// left 10 and right 266.
		Rect srcRect = new Rect(srcX, srcY, srcX + srcW, srcY + srcH);
		RectF dstRect = new RectF(dstX, dstY, dstX + dstW, dstY + dstH);
		pCanvas.drawBitmap(pBitmap, srcRect, dstRect, null);
		// The bitmap is recycled right after drawing, so it cannot be drawn or read again.
		pBitmap.recycle();
	}

	public static void ShowShowRasterWeb(Canvas pCanvas, IEMap map,
			IELayerRasterWeb layer, IEStruct.emap_coord coord, double dCurrX,
			double dCurrY) {
		// A layer with a 0 handle is skipped, and nothing is drawn for it.
		if (layer.Priv() != 0) {
			long mapPriv = map.Priv();
			long layerPriv = layer.Priv();
			long coordPriv = coord.Priv();
			_ShowShowRasterWeb(pCanvas, mapPriv, layerPriv, coordPriv, dCurrX,
					dCurrY);
		}
	}

	private static native void _ShowShowRasterWeb(Canvas pCanvas, long map,
			long layer, long coord, double dCurrX, double dCurrY);

	/**
	 * The listener is kept in a static field. It is rebuilt when a different mapView is passed, so
	 * it always redraws the mapView of the latest call.
	 */
	public static IELayerRasterWeb.DownloadAllTileListener getDownloadAllTileListener(
			final OV_MapView mapView) {
		// 磁贴全部下载完成后刷新显示
		if (lisntener != null && lisntenerView != null && lisntenerView.get() == mapView) {
			return lisntener;
		} else {
			// Only the cache key is weak; the listener below captures mapView directly. A cleared
			// reference no longer matches a live view, so it causes the listener to be rebuilt.
			lisntenerView = new WeakReference<OV_MapView>(mapView);
			lisntener = new IELayerRasterWeb.DownloadAllTileListener() {
				@Override
				public void afterDownloadAllTile() {
					mapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
				}
			};
			return lisntener;
		}
	}
}
