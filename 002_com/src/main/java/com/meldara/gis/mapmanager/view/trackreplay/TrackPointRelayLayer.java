/*
 * Draws one track point as a bitmap marker on the custom map view during replay. The constructor
 * keeps the point and loads the marker image once. Draw projects the point to screen pixels
 * through computeSreen on every redraw and places the image above the point. A null point leaves
 * the layer empty, and Draw then draws nothing.
 */
package com.meldara.gis.mapmanager.view.trackreplay;

import EMap.IO_Base.IEBase;
import EMap.OV_MapView.OV_MapView;
import EMap.OV_MapView.OV_Overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.R;
import com.meldara.trackmanager.model.helper.TrackPoint;

/**
 * 1、功能描述：轨迹回放覆盖物
 */
public class TrackPointRelayLayer extends OV_Overlay
{
    //region Variables
    private Context mContext;
    private OV_MapView mMapView;
    private Paint mPaint;
    private TrackPoint mTrackPoint;
    private Bitmap mBitmap;
    private int mHalfBitmapWidth;
    private int mHalfBitmapHeight;
    //endregion

    //region Construct
    public TrackPointRelayLayer(Context context, OV_MapView mapView, TrackPoint trackPoint)
    {
        super(OV_Overlay.Overlay_Config.Overlay_Config_Position_Float.and(OV_Overlay.Overlay_Config.Overlay_Config_Size_Float));
        // With a null point, no context, map view or bitmap is kept, so Draw relies on its own
        // null check on mTrackPoint before touching any of them.
        if (trackPoint == null)
            return;
        this.mContext = context;
        this.mMapView = mapView;
        this.mTrackPoint = trackPoint;
        initDraw();
    }
    //endregion

    //region Method
    private void initDraw()
    {
        mPaint = new Paint();
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_track_replay_point);
        // The offsets put the image's anchor 3/5 of the way across and at its bottom edge. For a
        // 40x50 image, the top-left corner lands 24 px left of and 50 px above the point.
        mHalfBitmapWidth = mBitmap.getWidth() * 3 / 5;
        mHalfBitmapHeight = mBitmap.getHeight();
    }

    @Override
    public boolean Draw(Canvas canvas)
    {
        if (mTrackPoint == null)
            return true;
        IEBase.lPoint_t point_t = computeSreen(mTrackPoint);
        //绘制点
        canvas.drawBitmap(mBitmap, point_t.x - mHalfBitmapWidth, point_t.y - mHalfBitmapHeight, mPaint);
        return true;
    }

    /**
     * 坐标计算到位图坐标
     */
    private IEBase.lPoint_t computeSreen(TrackPoint p)
    {
        double x = 0;
        double y = 0;
        double[] oom3 = new double[3];
        // Only when MapIsXYZ is false is the point's height Z passed; the other branch passes 0.
        // Both keep just the first two outputs as map x and y, which Lp2Wp then turns into screen
        // pixels.
        if (!MathTool.MapIsXYZ())// true:xy模式，false:qx模式
        {
            MathTool.BLHToMap(p.getRadX(), p.getRadY(), p.getZ(), oom3);
            x = oom3[0];
            y = oom3[1];
        }
        else
        {
            MathTool.BLHToMap(p.getRadX(), p.getRadY(), 0, oom3);
            x = oom3[0];
            y = oom3[1];
        }
        IEBase.lPoint_t point_t = mMapView.getMapView().Lp2Wp(x, y);
        return point_t;
    }
    //endregion
}
