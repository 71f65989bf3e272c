/*
 * Wraps a Camera.Size and, in the constructor, classifies it once by aspect ratio (4:3, 16:9, 5:3
 * or unknown) and by a rounded pixel count for display. fromSizes turns a camera's size list into
 * wrappers and keeps only those isValid accepts. compareTo orders wrappers by exact pixel count,
 * largest first.
 */
package com.meldara.peripheral.util;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class PictureSize implements Comparable<PictureSize>
{

	private Camera.Size size = null;
	private long longSize = 0;
	private String radio = null;
	private boolean is4to3 = false;
	private boolean is16to9 = false;
	private boolean is5to3 = false;
	private long picSize = 0;

	private static final double SIXTEEN_NINE = 16d / 9d;
	private static final double FOUR_THREE = 4d / 3d;
	private static final double FIVE_THREE = 5d / 3d;
	private static final double TOLERANCE = 0.001;

	private static final String RADIO_UNKNOWN = "unknown";
	private static final String RADIO_16_9 = "16:9";
	private static final String RADIO_4_3 = "4:3";
	private static final String RADIO_5_3 = "5:3";

	@SuppressWarnings("unused")
	private PictureSize()
	{

	}

	public PictureSize(Camera.Size size)
	{
		if (size != null)
		{
			this.size = size;
			this.longSize = this.size.width * this.size.height;
			// Ratios are tested in the order 4:3, 16:9, 5:3, each only if the earlier ones failed,
			// so at most one flag is true; 1920x1080 gives 1.7778, within 0.001 of 16:9.
			double d = this.size.width * 1d / this.size.height;
			// 是不是4:3
			this.is4to3 = Math.abs(d - FOUR_THREE) < TOLERANCE;
			// 是不是16:9
			if (!this.is4to3)
			{
				this.is16to9 = Math.abs(d - SIXTEEN_NINE) < TOLERANCE;
				if (!this.is16to9)
				{
					// 是不是5：3
					this.is5to3 = Math.abs(d - FIVE_THREE) < TOLERANCE;
					if (this.is5to3)
					{
						this.radio = RADIO_5_3;
					}
					else
					{
						// 其他的比例尺寸都算是未知的
						this.radio = RADIO_UNKNOWN;
					}
				}
				else
				{
					// 这是16:9
					this.radio = RADIO_16_9;
				}
			}
			else
			{
				// 这是4:3
				this.radio = RADIO_4_3;
			}
			// 将后面的数字变为0来进行一定的模糊处理，得到显示出来的用户所看到的像素值
			// 在数字长度不足五位的时候，默认将数字归为10K像素
			int numbers = String.valueOf(this.longSize).length();
			// Under five digits (fewer than 10,000 pixels) the display value is a flat 10,000.
			if (numbers < 5)
			{
				this.picSize = 10000;
			}
			else if (numbers < 8) // 五到七位数时只保留最高一位，其余位四舍五入为0
			{
				// Keeps one leading digit: 1920x1080 = 2073600 has 7 digits, i = 1,000,000,
				// round(2.07) = 2, so picSize = 2,000,000.
				double i = Math.pow(10, numbers - 1);
				int scatterSize = (int) i;
				this.picSize = scatterSize * Math.round(this.longSize / i);
			}
			else
			{
				// 八位及以上时保留最高两位
				double i = Math.pow(10, numbers - 2);
				// Keeps two leading digits: 4000x3000 = 12,000,000 has 8 digits, i = 1,000,000,
				// round(12.0) = 12, giving 12,000,000.
				int scatterSize = (int) i;
				this.picSize = scatterSize * Math.round(this.longSize / i);
			}
		}
	}

	public int getWidth()
	{
		return this.size.width;
	}

	public int getHeight()
	{
		return this.size.height;
	}

	public String getRadio()
	{
		return this.radio;
	}

	public long getPicSize()
	{
		return this.picSize;
	}

	/**
	 * 现阶段的考虑，认为300万像素以上是有效的，然后是4:3和16:9的比例范围
	 */
	public boolean isValid()
	{
		return this.longSize >= 3000000 && (this.is4to3 || this.is16to9);
	}

	@Override
	public int compareTo(PictureSize another)
	{
		int result = 0;
		// Reversed order, so sorting puts the largest sizes first; equal pixel counts compare as 0
		// even when the dimensions differ.
		if (this.longSize < another.longSize)
		{
			result = 1;
		}
		else if (this.longSize > another.longSize)
		{
			result = -1;
		}
		return result;
	}

	public static List<PictureSize> fromSizes(List<Camera.Size> sizes)
	{
		List<PictureSize> list = new ArrayList<PictureSize>();
		// Null or empty input gives a new empty list; the result keeps the input order and is not
		// sorted.
		if (sizes != null && sizes.size() > 0)
		{
			for (Camera.Size size : sizes)
			{
				PictureSize tmp = new PictureSize(size);
				if (tmp.isValid())
				{
					list.add(tmp);
				}
			}
		}
		return list;
	}
}
