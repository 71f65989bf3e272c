/*
 * Holds a background colour and an OV_Paint for map drawing, with factory methods for a default, a
 * light and a dark variant.
 */
package EMap.OV_MapView;

import android.graphics.Color;

public class OV_Theme
{
	OV_GeoRender.OV_Paint paint = new OV_GeoRender.OV_Paint();
	int background = Color.rgb(165,191,221);
	OV_Theme()
	{
		
	}
	public static OV_Theme Default()
	{
		return(new OV_Theme());
	};
	public static OV_Theme Light()
	{
		OV_Theme _theme = new OV_Theme();
		// Light and Dark change only the background, font and point colours from the defaults.
		_theme.background = Color.rgb(229,227,223);
		_theme.paint.font_color = Color.BLACK;
		_theme.paint.pnt_color = Color.BLACK;
		return(_theme);
	};
	public static OV_Theme Dark()
	{
		OV_Theme _theme = new OV_Theme();
		_theme.background = Color.rgb(166,194,222);
		_theme.paint.font_color = Color.BLACK;
		_theme.paint.pnt_color = Color.WHITE;
		return(_theme);
	};

}
