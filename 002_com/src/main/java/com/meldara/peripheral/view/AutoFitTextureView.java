package com.meldara.peripheral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView
{
	/**
	 * Zero in either ratio field means no ratio; onMeasure then keeps the full measured size.
	 */
	private int mRatioWidth = 0;

	private int mRatioHeight = 0;

	public AutoFitTextureView(Context context)
	{
		this(context, null);
	}

	public AutoFitTextureView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AutoFitTextureView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
	 * calculated from the parameters. Note that the actual sizes of parameters don't matter, that
	 * is, calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
	 *
	 * @param width
	 *            Relative horizontal size
	 * @param height
	 *            Relative vertical size
	 */
	public void setAspectRatio(int width, int height)
	{
		// Zero is accepted and turns the ratio off.
		if (width < 0 || height < 0)
		{
			throw new IllegalArgumentException("Size cannot be negative.");
		}
		this.mRatioWidth = width;
		this.mRatioHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		if (this.mRatioWidth == 0 || this.mRatioHeight == 0)
		{
			setMeasuredDimension(width, height);
		}
		else
		{
			// Fits the largest ratio box inside the space with integer division, e.g. 4:3 in
			// 1080x1920 gives 1080x810.
			if (width < height * this.mRatioWidth / this.mRatioHeight)
			{
				setMeasuredDimension(width, width * this.mRatioHeight / this.mRatioWidth);
			}
			else
			{
				setMeasuredDimension(height * this.mRatioWidth / this.mRatioHeight, height);
			}
		}
	}
}
