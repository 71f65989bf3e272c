/*
 * Line font part tagged with TAG_NAME that stores an enabled flag in its space value and a
 * direction in its angle.
 */
package EMap.IO_Systemlib;

public class IELineDirection extends IELinePartFont
{
	public static final String TAG_NAME = "lineDirction";

	public IELineDirection()
	{
		SetFontName(TAG_NAME);
	}

	//是否可用
	public boolean isEable()
	{
		return GetSpace() > 0;
	}
	//设置是否可用
	public void setEable(boolean b)
	{
		if(b)
		{
			SetSpace(12);
		}
		else
		{
			SetSpace(0);
		}
	}
	//方向
	public int getDirection()
	{
		int ret = 0;
		double angle = GetAngle();
		// Only 180 maps to 1; 0 and every other angle give 0.
		if(angle == 0)
		{
			ret = 0;
		}
		else if(angle == 180)
		{
			ret = 1;
		}
		return ret;
	}
	//设置方向
	public void setDirection(int direction)
	{
		if(direction == 0)
		{
			SetAngle(0);
		}
		else if(direction == 1)
		{
			SetAngle(180);
		}
	}

}
