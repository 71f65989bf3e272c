/*
 * Turns the map into an area-measuring tool and reports the measured area and length through the
 * measure-info callback. startMapMeasure switches the map's GIS tool to area measurement, hooks
 * the tool notifier and a touch listener, and adds a fresh MeasureOverLayer. stopMapMeasure undoes
 * those steps and tells the callback to hide the result. Each measure event from the tool builds a
 * line from the tool's points and writes length and area into mLength and mArea. The overlay's
 * Draw reads those two fields, formats them and pushes the text to the callback, so start must run
 * before events arrive because it resets the fields.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_GisTool;
import EMap.OV_MapView.OV_MapView;
import EMap.OV_MapView.OV_Overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMeasureView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;

import java.text.DecimalFormat;

public class PluginViewMeasureHd extends BasePluginView implements IPluginMeasureView
{
    private IPluginContract.IPluginPresenter mPresenter;
    private OV_MapView mMapView;
    private MeasureOverLayer mOverLayer;

    /**
     * Map coordinates of the last single-pointer lift, written only by the touch listener when the
     * result position is not locked.
     */
    private double mTouchX = 0, mTouchY = 0;
    /**
     * mLength stays -1 until a measurement with at least two points arrives, and the overlay
     * reports nothing while it is negative. mArea is computed for three or more points, and a
     * two-point measurement sets it to zero.
     */
    private double mLength = -1, mArea = 0;
    /**
     * True while a gesture has used more than one pointer, so the final lift of a pinch or
     * two-finger pan does not overwrite the stored touch position.
     */
    private boolean isLockResultPosition = false;

    public PluginViewMeasureHd(Context context, ISupportMapView supportMapView)
    {
        super(context, supportMapView);
        // The decorator's map view must be an OV_MapView here, or the cast throws
        // ClassCastException at construction.
        mMapView = (OV_MapView) mDecoratorMapView.getMapView();
    }

    @Override
    public void setPresenter(Object presenter)
    {
        super.setPresenter(presenter);
        // The presenter passed in must implement IPluginPresenter, otherwise this cast throws.
        mPresenter = (IPluginContract.IPluginPresenter) presenter;
    }

    @Override
    public void startMapMeasure()
    {
        mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MEASURE_AREA);
        setBackground(R.drawable.mapview_measure_p, null, true, false);
        mMapView.getGisToolManager().setNotify(mToolNotify);
        mMapView.setOnTouchListener(mOnTouchListener);
        // Removing any earlier overlay first keeps repeated starts from stacking overlays, and
        // resetting mLength to -1 keeps the new overlay silent until a measurement with two or
        // more points arrives.
        removeMeasureLayer();
        mLength = -1;
        mArea = 0;
        mOverLayer = new MeasureOverLayer(mMapView);
        mMapView.addOverlay(mOverLayer);
        // Asks the map to update after the tool, listener and overlay changes.
        mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
    }

    /**
     * Detaches and destroys the overlay, then clears the reference, so a second call, or a call
     * before any start, does nothing.
     */
    private void removeMeasureLayer()
    {
        if (mOverLayer != null)
        {
            mMapView.removeOverlay(mOverLayer);
            mOverLayer.onDestroy();
            mOverLayer = null;
        }
    }

    @Override
    public void stopMapMeasure()
    {
        // Clearing the notifier means later tool events no longer change mLength or mArea, and the
        // tool goes back to panning.
        removeMeasureLayer();
        setBackground(R.drawable.mapview_measure_n, null, false, false);
        mMapView.setOnTouchListener(null);
        mMapView.getGisToolManager().setNotify(null);
        mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
        mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);

        // 通知
        if(getMeasureInfoCallBack() != null) {
            // Passing false with null info tells the callback to hide the result text.
            getMeasureInfoCallBack().showMeasureInfoCallBack(false, null);
        }
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // ACTION_MASK strips the pointer-index bits, so ACTION_POINTER_UP matches whichever
            // finger lifts.
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN: // 按下事件
                case MotionEvent.ACTION_POINTER_UP:// 多点 抬起
                    // Example: two fingers down, then one lifts, gives ACTION_POINTER_UP with a
                    // count of 2, so the lock is set; the last lift (ACTION_UP) then skips
                    // recording. A plain tap gives ACTION_DOWN with a count of 1, which clears the
                    // lock, so its ACTION_UP records the point.
                    if (event.getPointerCount() > 1)// 多点触碰 锁定位置结果窗口
                    {
                        isLockResultPosition = true;
                    }
                    else
                    {
                        isLockResultPosition = false;
                    }
                    break;

                case MotionEvent.ACTION_UP: // 抬起事件
                    if (!isLockResultPosition)// 如果没有锁定测量结果窗口
                    {
                        double[] xy = new double[2];
                        // Converts the lift pixel position into map coordinates, which land in
                        // xy[0] and xy[1].
                        MathTool.screenToXy(mMapView, (int) event.getX(), (int) event.getY(), xy);
                        mTouchX = xy[0];
                        mTouchY = xy[1];
                    }
                    break;
            }

            // 返回false 可以让点击事件继续传递
            return false;
        }
    };

    private OV_GisTool.ToolNotify mToolNotify = new OV_GisTool.ToolNotify() {
        @Override
        public void onEditStatusChange(OV_GisTool sender, EditStatus status, ExtraData extra)
        {
            switch (status) {
                case EditStatus_Measure:
                    if (mMapView == null) {
                        break;
                    }
                    // With fewer than two points the previous mLength and mArea stay as they were.
                    IEStruct.f643Point[] points = sender.GetPoints();
                    if (points == null || points.length < 2) {
                        break;
                    }

                    IEGeoLine geoLine = new IEGeoLine();

                    double[] map = new double[3];
                    IEGeoPoint iePoint;
                    IEStruct.f643Point point;
                    for (int i = 0; i < points.length; i++) {
                        point = points[i];
                        // Each tool point is converted into the coordinates that are stored in the
                        // geo line.
                        MathTool.mapToXyz(point.x(), point.y(), point.z(), map);
                        iePoint = new IEGeoPoint();
                        iePoint.SetX(map[0]);
                        iePoint.SetY(map[1]);
                        iePoint.SetZ(map[2]);

                        geoLine.AddPoint(iePoint);
                    }

                    // Two points measure a plain line, e.g. the distance between the two taps,
                    // with the area forced to 0. Three or more points close into a polygon whose
                    // GetArea and GetLength values replace both fields.
                    if (points.length == 2) {
                        mLength = geoLine.GetLength();
                        mArea = 0;
                    } else {
                        IEGeoPolygon polygon = new IEGeoPolygon();
                        polygon.AddCircleData(geoLine);

                        mArea = polygon.GetArea();
                        mLength = polygon.GetLength();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Floating-position, floating-size overlay that paints nothing on the canvas itself; its Draw
     * only formats the results and sends them to the measure-info callback.
     */
    class MeasureOverLayer extends OV_Overlay
    {
        public static final String TAG = "measure_overlay_user";
        private OV_MapView mMapView = null;
        private Paint mPen = new Paint(Color.BLUE);
        /**
         * "#.##" keeps at most two decimals and drops trailing zeros, e.g. 3.14159 becomes "3.14"
         * and 7.0 becomes "7".
         */
        private DecimalFormat mDataFormat = new DecimalFormat("#.##");

        public MeasureOverLayer(OV_MapView mapView) {
            super(OV_Overlay.Overlay_Config.Overlay_Config_Position_Float.and(OV_Overlay.Overlay_Config.Overlay_Config_Size_Float));

            mMapView = mapView;
            mPen = new Paint(Color.BLUE);
            mPen.setTextSize(20);
            mPen.setAntiAlias(true);
            mPen.setUnderlineText(false);
            mPen.setStrikeThruText(false);
        }

        @Override
        public boolean Draw(Canvas canvas)
        {
            // A negative length means no measurement has arrived since startMapMeasure.
            if (mLength < 0) {
                return false;
            }

            String length, area, info="";
            StringBuilder builder = new StringBuilder();
            builder.append(mContext.getString(R.string.map_tool_measure_area));
            // The helper's formatted string is used when it is non-empty; otherwise the raw number
            // is printed with the fixed area unit string.
            String format = UnitsFormatHelper.getInstance().getAreaFormat(mContext, mArea);
            if (!TextUtils.isEmpty(format)) {
                builder.append(format);
            } else {
                builder.append(mDataFormat.format(mArea));
                builder.append(mContext.getString(R.string.map_tool_measure_area_unit));
            }
            area = builder.toString();

            // The builder is emptied and reused for the length line.
            builder.delete(0, builder.length());
            builder.append(mContext.getString(R.string.map_tool_measure_length));
            format = UnitsFormatHelper.getInstance().getLengthFormat(mContext, mLength);
            if (!TextUtils.isEmpty(format)) {
                builder.append(format);
            } else {
                builder.append(mDataFormat.format(mLength));
                builder.append(mContext.getString(R.string.map_tool_measure_length_unit));
            }
            length = builder.toString();

            // Area comes first, then length, on two lines separated by CRLF.
            info = area + "\r\n" + length;
            if(getMeasureInfoCallBack() != null) {
                getMeasureInfoCallBack().showMeasureInfoCallBack(true, info);
            }

            return false;
        }

        /**
         * Returns the union of both text bounds measured with mPen, e.g. area (0,-15,120,4) and
         * length (0,-15,90,5) give (0,-15,120,5).
         */
        private Rect getDrawTextBound(String area, String length)
        {
            Rect areaRc = new Rect();
            Rect lenRc = new Rect();

            mPen.getTextBounds(area, 0, area.length(), areaRc);
            mPen.getTextBounds(length, 0, length.length(), lenRc);

            int left = areaRc.left < lenRc.left ? areaRc.left : lenRc.left;
            int top = areaRc.top < lenRc.top ? areaRc.top : lenRc.top;
            int bottom = areaRc.bottom > lenRc.bottom ? areaRc.bottom : lenRc.bottom;
            int right =  areaRc.right > lenRc.right ? areaRc.right : lenRc.right;

            return new Rect(left, top, right, bottom);
        }
    }
}
