/*
 * Offers addRect and getBitmap, which as written return false and null, and reports its tag as its
 * string form.
 */
package EMap.OV_MapView;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class OV_DrawManager {
	private static final String TAG="OV_DrawManager";

	public boolean addRect(int type, RectF rect){

		return false;	
	}
	
	public Bitmap getBitmap(int width, int height){
		return null;
	}
	@Override
	public String toString() {
		return TAG;
	}
}
