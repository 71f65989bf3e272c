/*
 * Renders a preview of a map symbol inside an ImageView. setmSymbol runs init, which reads the
 * colour and pen width from the symbol's parts according to the geometry type. onDraw then uses
 * those cached values together with a bitmap from SymbolManager.getImage. Region types get a tiled
 * pattern inset by the outline width and framed in the outline colour; every other type gets a
 * thin border with the symbol image drawn once in the centre. The geometry type has to be set
 * before the symbol, because init reads it.
 */
package com.meldara.dicmanager.view;

import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Systemlib.IEFillPart;
import EMap.IO_Systemlib.IEFillPartPic;
import EMap.IO_Systemlib.IEFillPartSimple;
import EMap.IO_Systemlib.IELinePart;
import EMap.IO_Systemlib.IELinePartDash;
import EMap.IO_Systemlib.IELinePartSolid;
import EMap.IO_Systemlib.IEMarkerPart;
import EMap.IO_Systemlib.IEMarkerPartFont;
import EMap.IO_Systemlib.IESymbol;
import EMap.IO_Systemlib.IESymbolFill;
import EMap.IO_Systemlib.IESymbolLine;
import EMap.IO_Systemlib.IESymbolMarker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meldara.database.Symbol;
import com.meldara.database.SymbolManager;

public class SymbolPreViewControl extends ImageView {
	//边线宽度
	private int borderWidth = 1;
	//边线颜色
	private int borderColor =0xff000000;
	
	//画笔宽度
	private double penSize = 1;
	
	//画笔
	private Paint mPaint = new Paint();
	
	//要素符号
	private IESymbol mSymbol;
	//符号类型
	private IEGisDB_Base.E_GEO_TYPE geoType;
	//填充颜色
	private int fillColor;
	//轮廓线颜色
	private int outLinecolor;
	
	public SymbolPreViewControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		invalidate();
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		invalidate();
	}

	/**
	 * Call setGeoType first: init switches on geoType, and a switch on a null enum throws
	 * NullPointerException.
	 */
	public void setmSymbol(IESymbol symbol) {
		mSymbol = symbol;
		init();
		invalidate();
	}

	public void setGeoType(IEGisDB_Base.E_GEO_TYPE geoType) {
		this.geoType = geoType;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//没有符号或控件尚无宽度时不绘制
		if (mSymbol == null || getWidth() == 0){
			return ;
		}
		
		Rect mRect = new Rect(0,0,getWidth(),getHeight());
		
		// A 1-pixel stroke centred on the last column and row would fall partly outside the view,
		// so the rect is pulled in by one. For example, a 100x60 view gives right 99 and bottom
		// 59. Regions test the symbol's outline width; other types test the border width.
		if((geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG || geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG) ? penSize == 1 : borderWidth == 1){
		    mRect.bottom = mRect.bottom - 1;
	        mRect.right = mRect.right - 1;
		}
		
		//面
		if(geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG || geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG){
		    
		    // The whole view is painted with the fill colour first, so the strip between the inset
		    // pattern and the outline shows that colour too.
		    canvas.drawColor(fillColor);
		    
		    BitmapShader shader = crateBitmapShader(SymbolManager.getImage(new Symbol(mSymbol)));
		    
		    float strokeWidth = ((float) penSize);
		    float _width = getWidth();
	        float _height = getHeight();
		    // The pattern area is inset by penSize on every side; with penSize 2 in a 100x60 view
		    // it spans (2,2) to (98,58).
		    Path path = new Path();
		    path.moveTo(strokeWidth, strokeWidth);
		    path.lineTo(_width-strokeWidth, strokeWidth);
		    path.lineTo(_width-strokeWidth, _height-strokeWidth);
		    path.lineTo(strokeWidth, _height-strokeWidth);
		    path.close();
		    
		    mPaint.setShader(shader);
           mPaint.setStyle(Paint.Style.FILL);
           canvas.drawPath(path, mPaint);
           // The shader is cleared so the outline stroke below uses the plain outline colour
           // rather than the tile.
           mPaint.setShader(null);
		    
		    mPaint.setColor(outLinecolor);
           mPaint.setStyle(Paint.Style.STROKE);
           mPaint.setStrokeWidth((float) penSize);
           canvas.drawRect(mRect, mPaint);
		} else {
		    //画矩形
	        mPaint.setColor(borderColor);
	        mPaint.setStyle(Paint.Style.STROKE);
	        mPaint.setStrokeWidth(borderWidth);
	        canvas.drawRect(mRect, mPaint);

	        final Bitmap iB = SymbolManager.getImage(new Symbol(mSymbol));
		    Rect src = new Rect(0,0,iB.getWidth(),iB.getHeight());
		    
		    // Centres the image: a 40-pixel-wide image in a 100-pixel view gets left 30, while an
		    // image larger than the view gets a negative offset and is clipped.
		    int l = (getWidth()-iB.getWidth())/2;
		    int t = (getHeight()-iB.getHeight())/2;
		    Rect dst = new Rect(l, t, iB.getWidth()+l, iB.getHeight()+t);
		    
		    canvas.drawBitmap(iB, src, dst, mPaint);
		}

	}

	//以填充色为底、四周留8像素边距的平铺着色器
	private BitmapShader crateBitmapShader(Bitmap bitmap) {
	   // The tile is 16 pixels larger in each direction so the image sits at (8,8) with the margin
	   // on all sides; a 32x32 image yields a 48x48 tile, repeated both horizontally and
	   // vertically.
	   Bitmap py = Bitmap.createBitmap(bitmap.getWidth()+16, bitmap.getHeight()+16, Bitmap.Config.ARGB_8888);
	   Canvas pyCanvas = new Canvas(py);
	   pyCanvas.drawColor(fillColor);
	   Paint pyPaint = new Paint();
	   pyCanvas.drawBitmap(bitmap, 8,8, pyPaint);
	    
        return new BitmapShader(py, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    /**
     * Only fillColor, outLinecolor and penSize change here. In the point and region cases, when
     * several parts match, the last one read wins because each overwrites the same fields.
     */
    private void init(){
		switch (geoType) {
        case E_GEO_TYPE_PNT:
        case E_GEO_TYPE_MPNT:
            IESymbolMarker marker = this.mSymbol.As(IESymbolMarker.class);
            int I_count = marker.GetPartCount();
            // 循环读取部分
            for (int I = 0; I < I_count; I++) {
                IEMarkerPart IE_MarkerPart = marker.GetMarkerPart(I);
                switch (IE_MarkerPart.GetPartStyle()) {
                case PNT_SYMBOL_PART_FONT:
                    IEMarkerPartFont pf = IE_MarkerPart
                            .As(IEMarkerPartFont.class);
                    // For font marker parts, the size goes into penSize and the colour into
                    // fillColor.
                    penSize = pf.GetSize();
                    fillColor = pf.GetColor();
                    break;
                default:
                    break;
                }
            }
        	break;
        case E_GEO_TYPE_LIN:
        case E_GEO_TYPE_MLIN:
            IESymbolLine line = this.mSymbol.As(IESymbolLine.class);
            // 只读取第一个部分
            for (int I = 0; I < line.GetPartCount() && I < 1; I++) {
                IELinePart IE_LinePart = line.GetLinePart(I);
                switch (IE_LinePart.GetPartStyle()) {
                case LIN_SYMBOL_PART_SOLID:

                    IELinePartSolid linesolid = IE_LinePart
                            .As(IELinePartSolid.class);

                    fillColor = linesolid.GetColor();
                    penSize = linesolid.GetPenWidth();

                    break;
                case LIN_SYMBOL_PART_DASH:

                    IELinePartDash linedash = IE_LinePart
                            .As(IELinePartDash.class);

                    fillColor = linedash.GetColor();
                    penSize = linedash.GetPenWidth();
                    // Returning here also ends init; nothing follows the switch, so it has the
                    // same effect as the break in the solid case.
                    return;
                default:
                    break;
                }
            }
        	break;
        case E_GEO_TYPE_REG:
        case E_GEO_TYPE_MREG:
            IESymbolFill fill = this.mSymbol.As(IESymbolFill.class);
            // 面符号的部分个数
            int I_FillPartCount = fill.GetPartCount();

            // 加载部分
            for (int I = 0; I < I_FillPartCount; I++)
            {
                // 获取部分指针
                IEFillPart IE_FillPart = fill.GetFillPart(I);

                switch (IE_FillPart.GetPartStyle())
                {
                case REG_SYMBOL_PART_SIMPLE:
                    IEFillPartSimple FillPartSimple = IE_FillPart.As(IEFillPartSimple.class);
                    // Simple and picture fill parts supply the same three values: fill colour,
                    // outline colour and outline width.
                    fillColor = FillPartSimple.GetFillColor();
                    outLinecolor = FillPartSimple.GetOutLineColor();
                    penSize = FillPartSimple.GetOutLineWidth();
                    break;
                case REG_SYMBOL_PART_PIC:
                    IEFillPartPic FillPartPic = IE_FillPart.As(IEFillPartPic.class);
                    fillColor = FillPartPic.GetFillColor();
                    outLinecolor = FillPartPic.GetOutLineColor();
                    penSize = FillPartPic.GetOutLineWidth();
                    break;
                default:
                    break;
                }
            }
        	break;
        default:
        	break;
        }
	}
}
