/*
 * Checks that a scale gesture given to the overlay manager changes how an overlay is drawn only
 * when its config includes the size-float flag. Two overlays are added to one manager, the manager
 * gets onScale(0, 0, 2, 2) and then draws once, and each overlay's canvas matrix is compared at
 * that moment.
 */
package EMap.OV_MapView;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import EMap.OV_MapView.OV_Overlay.OV_OverlayManager;
import EMap.OV_MapView.OV_Overlay.Overlay_Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Overlays drawn by the overlay manager during a pinch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OV_OverlayTest {
	/**
	 * Test overlay that stores the canvas matrix in force when the manager draws it, so the test
	 * can read back the transform that was applied.
	 */
	static class Layer extends OV_Overlay {
		/**
		 * Nine entries, because Matrix.getValues fills a full 3×3 matrix.
		 */
		final float[] drawn = new float[9];

		Layer(Overlay_Config cfg) {
			super(cfg);
		}

		@Override
		public boolean Draw(Canvas canvas) {
			canvas.getMatrix().getValues(drawn);
			return true;
		}
	}

	@Test
	public void aPinchScalesOnlyTheOverlaysWhoseSizeFloats() {
		OV_OverlayManager manager = new OV_OverlayManager();
		Layer both = new Layer(Overlay_Config.Overlay_Config_Position_Float.and(Overlay_Config.Overlay_Config_Size_Float));
		Layer moving = new Layer(Overlay_Config.Overlay_Config_Position_Float);
		manager.add(both);
		manager.add(moving);
		// After this call, the overlay with both float flags is expected under a horizontal scale
		// of 2, and the position-only one under 1.
		manager.onScale(0, 0, 2, 2);
		manager.Draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		assertEquals(2f, both.drawn[Matrix.MSCALE_X], 0);
		assertEquals(1f, moving.drawn[Matrix.MSCALE_X], 0);
	}
}
