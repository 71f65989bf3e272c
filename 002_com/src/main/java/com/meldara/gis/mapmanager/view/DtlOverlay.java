/*
 * Keeps up to 1000 points, dropping the oldest first, and draws each as a small black dot on the
 * map. addPoint, clear and Draw all lock the list, so they can be called from different threads.
 * Each Draw converts the stored x/y to latitude/longitude, then to map coordinates, then to a
 * screen point.
 */
package com.meldara.gis.mapmanager.view;

import EMap.IO_Base.IEBase;
import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_MapView;
import EMap.OV_MapView.OV_Overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.trackmanager.model.model.DtlPointInfo;

import java.util.ArrayList;
import java.util.List;

public class DtlOverlay extends OV_Overlay {

    private List<Point> pts;
    private Paint paint;
    private OV_MapView mapView;
    public static final String KEY = "key_dtl_overylay";
    /**
     * Capacity of pts; when it is full, the oldest point is removed before a new one is added.
     */
    private static final int MAX_MEMORY_COUNT = 1000;

    public DtlOverlay(OV_MapView mapView) {
        super(Overlay_Config.Overlay_Config_Position_Float.and(Overlay_Config.Overlay_Config_Size_Float));
        pts = new ArrayList<>(MAX_MEMORY_COUNT);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        // Uses DentifyCollectWayOverLayer's tag rather than KEY.
        this.Tag = DentifyCollectWayOverLayer.user;
        this.mapView = mapView;
    }

    public void addPoint(DtlPointInfo pointInfo) {
        synchronized (pts) {
            Point p = new Point();
            // The info's x goes into p.y and its y into p.x; Draw passes p.x first to xyzToBLH.
            p.y=pointInfo.get_x();
            p.x=pointInfo.get_y();
            // With exactly 1000 stored, index 0 is dropped and the new point added, so the size
            // stays at 1000.
            if (pts.size() > MAX_MEMORY_COUNT-1) {
                pts.remove(0);
            }
            pts.add(p);
        }
        // Runs after every add, outside the lock. clear makes no such call, so cleared points
        // vanish only on the next Draw.
        mapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
    }

    public void clear() {
        synchronized (pts) {
            pts.clear();
        }
    }

    class Point {
        double x;
        double y;
    }

    @Override
    public boolean Draw(Canvas canvas) {
        synchronized (pts) {
            for (Point p : pts) {
                double[] blh = new double[3];
                MathTool.xyzToBLH(p.x, p.y, 0, blh);
                double mapd[] = new double[3];
                MathTool.BLHToMap(blh[0], blh[1], 0, mapd);
                IEBase.lPoint_t point = mapView.getMapView().Lp2Wp(mapd[0], mapd[1]);
                // Radius 3 px, drawn with the paint's default fill style.
                canvas.drawCircle(point.x, point.y, 3f, paint);
            }
            return true;
        }
    }

}
