/*
 * Draws a whole replay track on the custom map view: a green line through consecutive points, a
 * small black dot on each point, and labelled blue and red markers on the first and last points.
 * The list is held by reference and re-projected to screen pixels on every Draw, so the drawing
 * follows the map's current view. A null list leaves the layer empty.
 */
package com.meldara.gis.mapmanager.view.trackreplay;

import EMap.IO_Base.IEBase;
import EMap.OV_MapView.OV_MapView;
import EMap.OV_MapView.OV_Overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.R;
import com.meldara.trackmanager.model.helper.TrackPoint;

import java.util.List;

public class TrackPolylineReplayLayer extends OV_Overlay
{
    //region Variables
    private Context mContext;
    private OV_MapView mMapView;
    private Paint mPaint;
    private List<TrackPoint> mTrackPoints;
    //endregion

    //region Construct
    public TrackPolylineReplayLayer(Context context, OV_MapView mapView, List<TrackPoint> trackPoints)
    {
        super(OV_Overlay.Overlay_Config.Overlay_Config_Position_Float.and(OV_Overlay.Overlay_Config.Overlay_Config_Size_Float));
        // A null list skips initDraw, so mPaint and mContext stay null; Draw's null check on the
        // list keeps them from being used.
        if (trackPoints == null)
            return;
        this.mContext = context;
        this.mMapView = mapView;
        this.mTrackPoints = trackPoints;
        initDraw();
    }
    //endregion

    //region Method

    private void initDraw()
    {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // This stored paint is used only for the segment lines; dots and labels build their own
        // paints inside Draw.
        mPaint.setStrokeWidth(5);
        mPaint.setColor(mContext.getResources().getColor(R.color.green));
    }

    @Override
    public boolean Draw(Canvas canvas)
    {
        // Each pass draws point i's dot and labels, then the segment from i to i+1, so the next
        // pass's dot for i+1 is drawn over that segment's end. With one point, i is both first and
        // last, so both labels appear and no line is drawn. An empty list draws nothing.
        if (mTrackPoints != null)
            for (int i = 0; i < mTrackPoints.size(); i++)
            {
                IEBase.lPoint_t point_t = computeSreen(mTrackPoints.get(i));
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(point_t.x, point_t.y, 3, paint);
                //绘制开始结束点
                if (i == 0)
                {
                    IEBase.lPoint_t startPoint = computeSreen(mTrackPoints.get(0));
                    Paint startPaint = new Paint();
                    startPaint.setAntiAlias(true);
                    startPaint.setColor(Color.BLUE);
                    startPaint.setTextSize(18);
                    // The text baseline starts at the point itself, so the label begins at the
                    // point and rises above it; the larger circle is drawn after it.
                    canvas.drawText(mContext.getString(R.string.fragment_track_replay_start_text), startPoint.x, startPoint.y, startPaint);
                    canvas.drawCircle(startPoint.x, startPoint.y, 6, startPaint);
                }
                //结束点
                if (i == mTrackPoints.size() - 1)
                {
                    IEBase.lPoint_t endPoint = computeSreen(mTrackPoints.get(mTrackPoints.size() - 1));
                    Paint endPaint = new Paint();
                    endPaint.setAntiAlias(true);
                    endPaint.setColor(Color.RED);
                    endPaint.setTextSize(18);
                    canvas.drawText(mContext.getString(R.string.fragment_track_replay_end_text), endPoint.x, endPoint.y, endPaint);
                    canvas.drawCircle(endPoint.x, endPoint.y, 6, endPaint);
                }
                //绘制线
                if (i < mTrackPoints.size() - 1)
                {
                    IEBase.lPoint_t point_t1 = computeSreen(mTrackPoints.get(i));
                    IEBase.lPoint_t point_t2 = computeSreen(mTrackPoints.get(i + 1));
                    canvas.drawLine(point_t1.x, point_t1.y, point_t2.x, point_t2.y, this.mPaint);
                }
            }
        return true;
    }

    /**
     * 坐标计算到位图坐标
     */
    private IEBase.lPoint_t computeSreen(TrackPoint p)
    {
        // Height is passed to BLHToMap only when MapIsXYZ is false. The first two outputs are map
        // x and y, which Lp2Wp turns into screen pixels.
        double x = 0;
        double y = 0;
        double[] oom3 = new double[3];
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
