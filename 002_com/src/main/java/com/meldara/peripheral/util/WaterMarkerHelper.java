/*
 * Stamps photos on disk with their capture time and the current GPS position. addWaterMarker loads
 * each path, gathers the time and coordinates, and has createWaterMarkerForPhoto draw red bold
 * text near the lower-left corner of a copy. It then writes the copy back over the same file as
 * JPEG.
 */
package com.meldara.peripheral.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.format.DateFormat;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.peripheral.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class WaterMarkerHelper
{
	// 给图片添加上水印
	public static void addWaterMarker(Activity activity, ArrayList<String> filePaths)
	{
		if (filePaths != null)
		{
			for (String filePath : filePaths)
			{
				// Each file has its own try, so a file that fails to decode or write is logged and
				// the loop moves on to the next one.
				try
				{
					Bitmap source = BitmapFactory.decodeFile(filePath);
					GpsLocation location = new GpsLocation(GpsManager.getInstance().getCurrentLocation());
					File file = new File(filePath);
					// Uses the file's last-modified time as the capture time, or the current time
					// if the path is not an existing file.
					long dateTaken = file.exists() && file.isFile() ? new File(filePath).lastModified() : new Date().getTime();
					// Math.toDegrees treats L and B as radians.
					double longitude = Math.toDegrees(location.L);
					double latitude = Math.toDegrees(location.B);
					Bitmap bitmap = createWaterMarkerForPhoto(activity, source, dateTaken, longitude, latitude);
					if (bitmap != null)
					{
						file.createNewFile();
						NotifySystemScanFile.notifySystemToScan(file);
						// Overwrites the original file in place at JPEG quality 100.
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						bos.close();
						bitmap.recycle();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public static Bitmap createWaterMarkerForPhoto(Activity activity, Bitmap source, long dateTaken, double longitude, double latitude)
	{
		String time = DateFormat.format("yyyy-MM-dd kk:mm:ss", dateTaken).toString();
		String degree = "";
		if (activity != null)
		{
			// Coordinates are printed with six decimals; with no activity this stays empty and
			// only the time line is drawn.
			degree = activity.getString(R.string.watermark_longitude) + String.format("%.6f", longitude) + "  " + activity.getString(R.string.watermark_latitude) + String.format("%.6f", latitude);
		}
		int w = source.getWidth();
		int h = source.getHeight();
		Paint paint = new Paint();
		Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		paint.setColor(Color.RED);
		paint.setTypeface(font);
		// Text size steps with image height; a photo 2448 pixels tall gets 70.
		paint.setTextSize(h <= 1600 ? 45 : h <= 2000 ? 55 : h <= 3000 ? 70 : 80);
		// Draws onto a new mutable bitmap of the same size, since a Canvas needs a mutable target.
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(source, 0, 0, paint);
		Rect bounds = new Rect();
		// Only the first character is measured, giving one line's height for placing the text
		// lines above the bottom edge.
		paint.getTextBounds(time, 0, 1, bounds);
		int textHeight = bounds.bottom - bounds.top;
		if (degree.length() > 0)
		{
			canvas.drawText(time, 30, h - textHeight * 2 - 30, paint);
			canvas.drawText(degree, 30, h - textHeight - 10, paint);
		}
		else
		{
			canvas.drawText(time, 30, h - textHeight - 15, paint);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return result;
	}

}
