/*
 * Defines the base for map overlays: each keeps a size, a pan offset, scale parameters, a draw
 * order and a config saying which of those transforms it follows. The nested manager holds
 * overlays sorted by ascending zOrder, forwards every reset, resize, pan and scale call to all of
 * them, and draws them in list order so higher zOrder values land on top. While drawing it applies
 * its own pan and scale to a child only when the child's config has the matching float bit, saving
 * and restoring the canvas around each child.
 */
package EMap.OV_MapView;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public abstract class OV_Overlay {
	
	/**
	 * Bit flags: position bits are 0x1 and 0x2, size bits 0x4 and 0x8, and the combined constant
	 * 0xA is Position_Float plus Size_Float.
	 */
	public  enum  Overlay_Config{
		Overlay_Config_Default(0x0),
		Overlay_Config_Position_Absolute(0x1),
		Overlay_Config_Position_Float(0x2),
		Overlay_Config_Size_Absolute(0x4),
		Overlay_Config_Size_Float(0x8),
		Overlay_Config_Position_Size_Float(0xA);
		int native_code;
		Overlay_Config(int _native_code){
			native_code = _native_code;
		}
		/**
		 * True when the two configs share any bit; Default, having no bits, never matches.
		 */
		public boolean hasConfiged(Overlay_Config another){
			return  (native_code & another.native_code)!=0;
		}
		/**
		 * The constant that holds the bits of both configs; the constants themselves never change.
		 */
		public Overlay_Config and(Overlay_Config  another){
			// Example: Position_Float with Size_Float gives 0xA, Position_Size_Float;
			// Position_Absolute with Position_Float gives 0x3, which no constant has, so it
			// throws.
			for(Overlay_Config cfg : values()){
				if(cfg.native_code == (native_code | another.native_code))
					return cfg;
			}
			throw new IllegalArgumentException(name() + " and " + another.name());
		}
	}
	
	public int zOrder =0;// 渲染的层级关系  数值大的在上方
	protected int width = 320;
	protected int height = 480;
	public Object Tag;
	protected int translate_x =0; //移动X的位置
	protected int translate_y =0; //移动y的位置
	/**
	 * Scale factors and pivot in pixels; Reset returns them to 1 and 0.
	 */
	protected float s_x=1,s_y=1,s_px=0,s_py=0; //缩放参数
	public OV_Overlay(Overlay_Config cfg){
		this.cfg = cfg;
	}
	public void Reset(){
		translate_y = 0;
		translate_x = 0;
		s_y =1;
		s_x=1;
		s_py =0;
		s_px =0;
	}
	public abstract boolean Draw(Canvas canvas);
	public boolean OnSize(int width,int height){
		this.width = width;
		this.height = height;
		return false;
	}
	/**
	 * Stores the offset outright rather than adding to it, so callers pass the total pan.
	 */
	public boolean OnMove(int x,int y){
		this.translate_x = x;
		this.translate_y = y;
		return true;
	}
	public boolean onScale(int px,int py,double scalex,double scaley){
		this.s_x = (float)scalex;
		this.s_y = (float)scaley;
		this.s_px = (float)px;
		this.s_py = (float)py;
		return true;
	}
	public void onDestroy(){
		;
	}
	public void zOrder(int zOrder){
		this.zOrder = zOrder;
	}
	/**
	 * Field initializers run before the constructor body, so the constructor's argument replaces
	 * this default.
	 */
	protected Overlay_Config cfg = Overlay_Config.Overlay_Config_Position_Float;

	public static class OV_OverlayManager extends OV_Overlay {
		
		public List<OV_Overlay> l = new ArrayList<OV_Overlay>();

		
		public OV_OverlayManager() {
			super(Overlay_Config.Overlay_Config_Position_Absolute);
			Tag="OV_OverlayManager";
		}
		
		 /**
		  * Inserts before the first overlay with a strictly larger zOrder, so equal zOrders keep
		  * insertion order: adding 2 to zOrders 0,2,5 gives 0,2,2,5. The same overlay can be added
		  * twice.
		  */
		 public void add(OV_Overlay overlay){
			 boolean  adding = false;
			 int i=0;
			 for( OV_Overlay it : l  ) {
	              if( overlay.zOrder < it.zOrder ){
	            	  l.add(i, overlay);
	            	  adding = true;
	            	  break;
	              }
	              i++;
	           }
	          if(! adding )
	        	  l.add(i, overlay);
		 }
		 /**
		  * Calls onDestroy even if the overlay is not in the list.
		  */
		 public void remove(OV_Overlay overlay){
			 overlay.onDestroy();
			 l.remove(overlay);
		 }
		 public void removeAll(){
			 for( OV_Overlay it : l  ) {
				 it.onDestroy();
			 }
			 l.clear();
		 }
		 /**
		  * Restarts the scan after each removal because removing while iterating would break the
		  * iterator; it loops until a full pass finds no matching tag.
		  */
		 public void removeAll(Object tag){
			 boolean  removing =true;
			 while(removing){
				 removing =false;
				 for( OV_Overlay it : l  ) {
					 if( it.Tag!=null &&  it.Tag.equals(tag)  ) {
						 remove(it);
						 removing = true;
						 break;
					 }
				 }
			 }
		 }
		@Override
		public void Reset() {
			super.Reset();
			for( OV_Overlay it : l  ) {
				it.Reset();
			}
		}
		@Override
		public boolean OnSize(int width, int height) {
			super.OnSize(width, height);
			for( OV_Overlay it : l  ) { 
				it.OnSize(width, height);
			}
			return true;
		}
		@Override
		public boolean OnMove(int x, int y) {
			super.OnMove(x, y);
			for( OV_Overlay it : l  ) { 
				it.OnMove(x, y);
			}
			return true;
		}
		@Override
		public boolean onScale(int px, int py, double scalex, double scaley) {
			super.onScale(px, py, scalex, scaley);
			for( OV_Overlay it : l  ) { 
				it.onScale(px, py, scalex, scaley);
			}
			return true;
		}
		/**
		 * The manager's own offset and scale are used, which match the children's since move and
		 * scale calls are broadcast; save and restore keep one child's transform from reaching the
		 * next. Position_Absolute configs carry neither float bit and are drawn untransformed.
		 */
		private boolean  Drawlay(OV_Overlay mLay,final Canvas map_canvas){
			
			map_canvas.save();
			if(mLay.cfg.hasConfiged(Overlay_Config.Overlay_Config_Position_Float)){
				map_canvas.translate(translate_x , translate_y );
			}
			if(mLay.cfg.hasConfiged(Overlay_Config.Overlay_Config_Size_Float)){
				map_canvas.scale(s_x,s_y,s_px,s_py);
			}
			mLay.Draw(map_canvas);
			map_canvas.restore();
			return true;
		}
		
		 /**
		  * Returns false whatever the children return.
		  */
		 @Override
		 public boolean Draw(final Canvas canvas) {
			 for( OV_Overlay it : l  ) { 
					Drawlay(it, canvas);
			 }	
			return false;
		}

	 }
	
}
