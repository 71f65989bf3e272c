/*
 * Loads coordinate datum parameters into ZHDDatumPar objects from three sources. The first is a
 * fixed-format datum text read through DataTextOut, the second a DC-style file of fixed-width
 * records keyed by four-character ids, and the third a comma-separated ellipsoid list. After a
 * datum text is parsed, the ReadDatumPar overloads check which plane, height, second-grid and B/L
 * grid options are enabled, then read each referenced grid file's header from theXYGridDir,
 * picking a grid type code from the file extension. The Get*Head methods repeat one of those
 * header reads on its own for a datum already in memory. Values the caller needs besides the
 * return value travel through RefObject holders, so a ZHDBINHead or success flag set here is
 * visible to the caller afterwards.
 */
package ZHD.Coordlib.struct;

import ZHD.Coordlib.Enum.HighEnum;
import ZHD.Coordlib.Enum.PaneEnum;
import ZHD.Coordlib.Enum.ProjectionEnum;
import ZHD.Coordlib.Grid.ZHDBINHead;

import com.meldara.core.data.RefObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/** 
 读取基准文件数据
*/
public final class DatumReader implements Serializable
{
	/**
	 * Parses str as a double and falls back to 0 on any exception, including a null or blank
	 * field, so a bad field and a literal zero look the same to callers; every numeric field in
	 * the DC and ellipsoid readers goes through it.
	 */
	private static double MyDoubleParse(String str)
	{
		double val = 0;
		try
		{
			val = Double.parseDouble(str);
		}
		catch (Exception e)
		{
			val = 0;
		}
		return val;
	}

	/** 读取固定格式基准文件
	 
	 @param sr 文件流
	 @param ok 是否成功
	 @param theXYGridDir XY平面格网文件目录
	 @return 坐标基准数据
	*/
	public static ZHDDatumPar ReadDatumPar(BufferedReader sr, RefObject<Boolean> ok, String theXYGridDir)
	{
		// The caller owns sr, and this overload never closes it. ok is set true only after every
		// enabled grid header has been read; any Exception on the way sets it false, and the
		// partly filled datum is still returned.
		ZHDDatumPar theDatum = new ZHDDatumPar();
		RefObject<ZHDBINHead> tempRefObject;
		try
		{
			try
			{
				// DataTextOut receives the reader first; every grid check below reads fields it
				// leaves in theDatum, so it must run before them.
				theDatum.DataTextOut(null, sr, false);

				/*计算格网的文件头参数*/
				if (theDatum.getPaneModel() == PaneEnum.Grid.getValue())
				{
					// Requires at least four characters, so that a three-letter extension and
					// something in front of it exist, e.g. "a.bin" passes while "bin" is skipped.
					if (theDatum.getXYGridFile().length() > 3)
					{
						// Takes the last three characters in upper case, so "Grid.zgf" gives "ZGF"
						// and type 1; an extension not in this list keeps type 0 and is still
						// passed to the header reader.
						String extension = theDatum.getXYGridFile().substring(theDatum.getXYGridFile().length() - 3, theDatum.getXYGridFile().length() - 3 + 3).toUpperCase();
						int gridtype = 0;
						if (extension.equals("ZGF"))
						{
							gridtype = 1;
						}
						else if (extension.equals("GGF"))
						{
							gridtype = 2;
						}
						else if (extension.equals("BIN"))
						{
							gridtype = 3;
						}
						else if (extension.equals("GRD"))
						{
							gridtype = 4;
						}
						String gridFilePath = theXYGridDir + File.separator + theDatum.getXYGridFile();
						// The header reader returns its result through the holder, so the current
						// pXYGrid is wrapped, and the holder's value is copied back before
						// FilePath is recorded on it.
						tempRefObject = new RefObject<ZHDBINHead>(theDatum.pXYGrid);
						ZHDBINHead.ReadXYGridFileHead(gridFilePath, gridtype, tempRefObject);
                        theDatum.pXYGrid=tempRefObject.argvalue;
						theDatum.pXYGrid.FilePath = gridFilePath;
					}
				}

				/*计算格网的文件头参数*/
				if (!theDatum.XYGridFile2.equals("") && theDatum.IsEnable2ndXYGrid != 0)
				{
					if (theDatum.XYGridFile2.length() > 3)
					{
						String extension = theDatum.XYGridFile2.substring(theDatum.XYGridFile2.length() - 3, theDatum.XYGridFile2.length() - 3 + 3).toUpperCase();
						int gridtype = 0;
						if (extension.equals("ZGF"))
						{
							gridtype = 1;
						}
						else if (extension.equals("GGF"))
						{
							gridtype = 2;
						}
						else if (extension.equals("BIN"))
						{
							gridtype = 3;
						}
						else if (extension.equals("GRD"))
						{
							gridtype = 4;
						}
						String gridFilePath = theXYGridDir + File.separator + theDatum.XYGridFile2;
						tempRefObject = new RefObject<ZHDBINHead>(theDatum.pXYGrid2);
						ZHDBINHead.ReadXYGridFileHead(gridFilePath, gridtype, tempRefObject);
                        theDatum.pXYGrid2=tempRefObject.argvalue;
						theDatum.pXYGrid2.FilePath = gridFilePath;
					}
				}

				/*计算格网的文件头参数*/
				if (!theDatum.XYZGridFile2.equals("") && theDatum.IsEnable2ndXYZGrid != 0)
				{
					if (theDatum.XYZGridFile2.length() > 3)
					{
						// Only the GSF extension is recognised for the second XYZ grid (type 5);
						// any other extension is read with type 0.
						String extension = theDatum.XYZGridFile2.substring(theDatum.XYZGridFile2.length() - 3, theDatum.XYZGridFile2.length() - 3 + 3).toUpperCase();
						int gridtype = 0;
						if (extension.equals("GSF"))
						{
							gridtype = 5;
						}
						String gridFilePath = theXYGridDir + File.separator + theDatum.XYZGridFile2;
						tempRefObject = new RefObject<ZHDBINHead>(theDatum.pXYZGrid2);
						// Although this grid is XYZ, its header goes through the same XY header
						// reader as the plane grids.
						ZHDBINHead.ReadXYGridFileHead(gridFilePath, gridtype, tempRefObject);
                        theDatum.pXYZGrid2=tempRefObject.argvalue;
						theDatum.pXYZGrid2.FilePath = gridFilePath;
					}
				}

				/*读取高程格网参数*/
				if (theDatum.getHeightModel() == HighEnum.Grid.getValue())
				{
					// Height grids use the same extension mapping as the XY grids, but their
					// header is read with ReadHGridFileHead into pHFixGrid.
					if (theDatum.getHGridFile().length() > 3 && theDatum.getHGridFile().length() != 0)
					{
						String extension = theDatum.getHGridFile().substring(theDatum.getHGridFile().length() - 3, theDatum.getHGridFile().length() - 3 + 3).toUpperCase();
						int gridtype = 0;
						if (extension.equals("ZGF"))
						{
							gridtype = 1;
						}
						else if (extension.equals("GGF"))
						{
							gridtype = 2;
						}
						else if (extension.equals("BIN"))
						{
							gridtype = 3;
						}
						else if (extension.equals("GRD"))
						{
							gridtype = 4;
						}
						String gridFilePath = theXYGridDir + File.separator + theDatum.getHGridFile();
						tempRefObject = new RefObject<ZHDBINHead>(theDatum.pHFixGrid);
						ZHDBINHead.ReadHGridFileHead(gridFilePath, gridtype, tempRefObject);
                        theDatum.pHFixGrid=tempRefObject.argvalue;
						theDatum.pHFixGrid.FilePath = gridFilePath;
					}
				}

				// B and L correction grids ignore their extension and are always read as type 4,
				// the code that the GRD extension maps to elsewhere.
				if (!theDatum.BGridFile.equals("") && theDatum.IsEnableBGrid != 0)
				{
					if (theDatum.BGridFile.length() > 3)
					{
						String gridFilePath = theXYGridDir + File.separator + theDatum.BGridFile;
						tempRefObject = new RefObject<ZHDBINHead>(theDatum.pBFixGrid);
						ZHDBINHead.ReadHGridFileHead(gridFilePath, 4, tempRefObject);
                        theDatum.pBFixGrid=tempRefObject.argvalue;
						theDatum.pBFixGrid.FilePath = gridFilePath;
					}
				}

				if (!theDatum.LGridFile.equals("") && theDatum.IsEnableLGrid != 0)
				{
					if (theDatum.LGridFile.length() > 3)
					{
						String gridFilePath = theXYGridDir + File.separator + theDatum.LGridFile;
						tempRefObject = new RefObject<ZHDBINHead>(theDatum.pLFixGrid);
						ZHDBINHead.ReadHGridFileHead(gridFilePath, 4, tempRefObject);
                        theDatum.pLFixGrid=tempRefObject.argvalue;
						theDatum.pLFixGrid.FilePath = gridFilePath;
					}
				}
				ok.argvalue = true;
			}
			catch (Exception e)
			{
				ok.argvalue = false;
			}
		}
		catch (Throwable e)
		{
		}
		return theDatum;
	}

	/** 读取固定格式基准文件
	 
	 @param filename 文件名称
	 @param ok 是否成功
	 @param theXYGridDir XY平面格网文件目录
	 @return 坐标基准数据
	*/
	public static ZHDDatumPar ReadDatumPar(String filename, RefObject<Boolean> ok, String theXYGridDir)
	{
		// Same steps as the reader overload, but it opens filename itself and closes it in the
		// finally block right after DataTextOut, before any grid header is read. A missing or
		// unreadable file throws FileNotFoundException, an IOException, so ok becomes false. Only
		// IOException and RuntimeException map to false here; any other Throwable is swallowed by
		// the outer catch with ok left as it was.
		ZHDDatumPar theDatum = new ZHDDatumPar();
		RefObject<ZHDBINHead> tempRefObject;
		try
		{
			try
			{
				BufferedReader sr = new BufferedReader(new FileReader(filename));
				try
				{
					theDatum.DataTextOut(null, sr, false);
				}
				finally
				{
					sr.close();
				}

				/*计算格网的文件头参数*/
				if (theDatum.getPaneModel() == PaneEnum.Grid.getValue())
				{
					// The grid header reads below follow the reader overload step for step, so a
					// change to the extension mapping or the enable checks has to be made in both
					// overloads.
					if (theDatum.getXYGridFile().length() > 3)
					{
						String extension = theDatum.getXYGridFile().substring(theDatum.getXYGridFile().length() - 3, theDatum.getXYGridFile().length() - 3 + 3).toUpperCase();
						int gridtype = 0;
						if (extension.equals("ZGF"))
						{
							gridtype = 1;
						}
						else if (extension.equals("GGF"))
						{
							gridtype = 2;
						}
						else if (extension.equals("BIN"))
						{
							gridtype = 3;
						}
						else if (extension.equals("GRD"))
						{
							gridtype = 4;
						}
						String gridFilePath = theXYGridDir + File.separator + theDatum.getXYGridFile();
						tempRefObject = new RefObject<ZHDBINHead>(theDatum.pXYGrid);
						ZHDBINHead.ReadXYGridFileHead(gridFilePath, gridtype, tempRefObject);
                        theDatum.pXYGrid=tempRefObject.argvalue;
						theDatum.pXYGrid.FilePath = gridFilePath;
					}
				}

				/*计算格网的文件头参数*/
				if (!theDatum.XYGridFile2.equals("") && theDatum.IsEnable2ndXYGrid != 0)
				{
					if (theDatum.XYGridFile2.length() > 3)
					{
						String extension = theDatum.XYGridFile2.substring(theDatum.XYGridFile2.length() - 3, theDatum.XYGridFile2.length() - 3 + 3).toUpperCase();
						int gridtype = 0;
						if (extension.equals("ZGF"))
						{
							gridtype = 1;
						}
						else if (extension.equals("GGF"))
						{
							gridtype = 2;
						}
						else if (extension.equals("BIN"))
						{
							gridtype = 3;
						}
						else if (extension.equals("GRD"))
						{
							gridtype = 4;
						}
						String gridFilePath = theXYGridDir + File.separator + theDatum.XYGridFile2;
						tempRefObject = new RefObject<ZHDBINHead>(theDatum.pXYGrid2);
						ZHDBINHead.ReadXYGridFileHead(gridFilePath, gridtype, tempRefObject);
                        theDatum.pXYGrid2=tempRefObject.argvalue;
						theDatum.pXYGrid2.FilePath = gridFilePath;
					}
				}

				/*计算格网的文件头参数*/
				if (!theDatum.XYZGridFile2.equals("") && theDatum.IsEnable2ndXYZGrid != 0)
				{
					if (theDatum.XYZGridFile2.length() > 3)
					{
						String extension = theDatum.XYZGridFile2.substring(theDatum.XYZGridFile2.length() - 3, theDatum.XYZGridFile2.length() - 3 + 3).toUpperCase();
						int gridtype = 0;
						if (extension.equals("GSF"))
						{
							gridtype = 5;
						}
						String gridFilePath = theXYGridDir + File.separator + theDatum.XYZGridFile2;
						tempRefObject = new RefObject<ZHDBINHead>(theDatum.pXYZGrid2);
						ZHDBINHead.ReadXYGridFileHead(gridFilePath, gridtype, tempRefObject);
                        theDatum.pXYZGrid2=tempRefObject.argvalue;
						theDatum.pXYZGrid2.FilePath = gridFilePath;
					}
				}

				/*读取高程格网参数*/
				if (theDatum.getHeightModel() == HighEnum.Grid.getValue())
				{
					if (theDatum.getHGridFile().length() > 3 && theDatum.getHGridFile().length() != 0)
					{
						String extension = theDatum.getHGridFile().substring(theDatum.getHGridFile().length() - 3, theDatum.getHGridFile().length() - 3 + 3).toUpperCase();
						int gridtype = 0;
						if (extension.equals("ZGF"))
						{
							gridtype = 1;
						}
						else if (extension.equals("GGF"))
						{
							gridtype = 2;
						}
						else if (extension.equals("BIN"))
						{
							gridtype = 3;
						}
						else if (extension.equals("GRD"))
						{
							gridtype = 4;
						}
						String gridFilePath = theXYGridDir + File.separator + theDatum.getHGridFile();
						tempRefObject = new RefObject<ZHDBINHead>(theDatum.pHFixGrid); 
						ZHDBINHead.ReadHGridFileHead(gridFilePath, gridtype, tempRefObject);
                        theDatum.pHFixGrid=tempRefObject.argvalue;
						theDatum.pHFixGrid.FilePath = gridFilePath;
					}
				}

				if (!theDatum.BGridFile.equals("") && theDatum.IsEnableBGrid != 0)
				{
					if (theDatum.BGridFile.length() > 3)
					{
						String gridFilePath = theXYGridDir + File.separator + theDatum.BGridFile;
						tempRefObject = new RefObject<ZHDBINHead>(theDatum.pBFixGrid); 
						ZHDBINHead.ReadHGridFileHead(gridFilePath, 4, tempRefObject);
                        theDatum.pBFixGrid=tempRefObject.argvalue;
						theDatum.pBFixGrid.FilePath = gridFilePath;
					}
				}

				if (!theDatum.LGridFile.equals("") && theDatum.IsEnableLGrid != 0)
				{
					if (theDatum.LGridFile.length() > 3)
					{
						String gridFilePath = theXYGridDir + File.separator + theDatum.LGridFile;
						tempRefObject = new RefObject<ZHDBINHead>(theDatum.pLFixGrid); 
						ZHDBINHead.ReadHGridFileHead(gridFilePath, 4, tempRefObject);
                        theDatum.pLFixGrid=tempRefObject.argvalue;
						theDatum.pLFixGrid.FilePath = gridFilePath;
					}
				}


				ok.argvalue = true;
				sr.close();
			}
			catch (IOException | RuntimeException ex)
			{
				ok.argvalue = false;
			}
		}
		catch (Throwable e)
		{
		}
		return theDatum;
	}

	/** 读取工程对应的基准参数文件
	 
	 @param gridFilePath 格网文件目录
	 @param projectFullPath 工程文件目录
	 @param projectName 工程名称
	 @param ok 是否成功
	 @return 转换参数
	*/
	public static ZHDDatumPar ReadProjectDatumPar(String gridFilePath, String projectFullPath, String projectName, RefObject<Boolean> ok)
	{
		// Builds projectFullPath, separator, projectName and ".dam", e.g. "proj" and "P1" give
		// "proj/P1.dam" with the platform separator. It then delegates to the file overload, with
		// gridFilePath as the grid directory.
		ZHDDatumPar theDatum = new ZHDDatumPar();
		String theDatumFileName = projectFullPath + File.separator + projectName + ".dam";
		ok.argvalue = false;
		if (ok.argvalue == false)
		{
			// Only the project directory's existence is checked; if the .dam file itself is
			// missing, the open inside ReadDatumPar fails and sets ok to false there. When the
			// directory is absent, a default ZHDDatumPar is returned.
			if (new File(projectFullPath).exists())
			{
				theDatum = ReadDatumPar(theDatumFileName, ok, gridFilePath);
			}
			else
			{
				ok.argvalue = false;
			}
		}
		return theDatum;
	}

	/** 读取XY平面格网文件头
	 
	 @param theXYGridDir XY平面格网文件目录
	 @param theDatum 基准参数
	*/
	public static void GetXYGridHead(String theXYGridDir, RefObject<ZHDDatumPar> theDatum)
	{
		// Unlike ReadDatumPar, the header methods accept three-character names, check no enable
		// flag or model, and do not set FilePath on the header they load.
		int gridtype = 3;
		RefObject<ZHDBINHead> tempRefObject;
		// Empty names and names shorter than three characters return without touching pXYGrid,
		// which also keeps substring from getting a negative start index.
		if (theDatum.argvalue.getXYGridFile().equals("") || theDatum.argvalue.getXYGridFile().length() < 3)
		{
			return;
		}
		String gridFilePath = theXYGridDir + File.separator + theDatum.argvalue.getXYGridFile();
		String extension = theDatum.argvalue.getXYGridFile().substring(theDatum.argvalue.getXYGridFile().length() - 3, theDatum.argvalue.getXYGridFile().length() - 3 + 3).toUpperCase();

		if (extension.equals("ZGF"))
		{
			gridtype = 1;
		}
		else if (extension.equals("GGF"))
		{
			gridtype = 2;
		}
		else if (extension.equals("BIN"))
		{
			gridtype = 3;
		}
		else if (extension.equals("GRD"))
		{
			gridtype = 4;
		}
		else
		{
			// Unknown extensions fall to type 0, so the starting value 3 is always replaced by
			// this chain.
			gridtype = 0;
		}
		tempRefObject = new RefObject<ZHDBINHead>(theDatum.argvalue.pXYGrid); 
		ZHDBINHead.ReadXYGridFileHead(gridFilePath, gridtype, tempRefObject);
        theDatum.argvalue.pXYGrid=tempRefObject.argvalue;
	}

	/** 读取第二XY平面格网文件头
	 
	 @param theXYGridDir XY平面格网文件目录
	 @param theDatum 基准参数
	*/
	public static void GetXYGrid2Head(String theXYGridDir, RefObject<ZHDDatumPar> theDatum)
	{
		// Unlike the second-grid step in ReadDatumPar, this method also maps GSF to type 5, so a
		// GSF file named as the second XY grid gets its own type here.
		int gridtype = 3;
		RefObject<ZHDBINHead> tempRefObject;
		if (theDatum.argvalue.XYGridFile2.equals("") || theDatum.argvalue.XYGridFile2.length() < 3)
		{
			return;
		}
		String gridFilePath = theXYGridDir + File.separator + theDatum.argvalue.XYGridFile2;
		String extension = theDatum.argvalue.XYGridFile2.substring(theDatum.argvalue.XYGridFile2.length() - 3, theDatum.argvalue.XYGridFile2.length() - 3 + 3).toUpperCase();

		if (extension.equals("ZGF"))
		{
			gridtype = 1;
		}
		else if (extension.equals("GGF"))
		{
			gridtype = 2;
		}
		else if (extension.equals("BIN"))
		{
			gridtype = 3;
		}
		else if (extension.equals("GRD"))
		{
			gridtype = 4;
		}
		else if (extension.equals("GSF"))
		{
			gridtype = 5;
		}
		else
		{
			gridtype = 0;
		}
		tempRefObject = new RefObject<ZHDBINHead> (theDatum.argvalue.pXYGrid2);
		ZHDBINHead.ReadXYGridFileHead(gridFilePath, gridtype, tempRefObject);
        theDatum.argvalue.pXYGrid2=tempRefObject.argvalue;
	}

	/** 读取第二XYZ平面格网文件头
	 
	 @param theXYGridDir XY平面格网文件目录
	 @param theDatum 基准参数
	*/
	public static void GetXYZGrid2Head(String theXYGridDir, RefObject<ZHDDatumPar> theDatum)
	{
		// Only GSF is mapped, to type 5; anything else is read with type 0 into pXYZGrid2.
		int gridtype = 0;
		RefObject<ZHDBINHead> tempRefObject;
		if (theDatum.argvalue.XYZGridFile2.equals("") || theDatum.argvalue.XYZGridFile2.length() < 3)
		{
			return;
		}
		String gridFilePath = theXYGridDir + File.separator + theDatum.argvalue.XYZGridFile2;
		String extension = theDatum.argvalue.XYZGridFile2.substring(theDatum.argvalue.XYZGridFile2.length() - 3, theDatum.argvalue.XYZGridFile2.length() - 3 + 3).toUpperCase();

		if (extension.equals("GSF"))
		{
			gridtype = 5;
		}
		tempRefObject = new RefObject<ZHDBINHead>(theDatum.argvalue.pXYZGrid2); 
		ZHDBINHead.ReadXYGridFileHead(gridFilePath, gridtype, tempRefObject);
        theDatum.argvalue.pXYZGrid2=tempRefObject.argvalue;
	}

	/** 读取B格网文件头
	 
	 @param theXYGridDir XY平面格网文件目录
	 @param theDatum 基准参数
	*/
	public static boolean GetBGridHead(String theXYGridDir, RefObject<ZHDDatumPar> theDatum)
	{
		// Returns the header reader's boolean result, or false for an empty name without reading
		// anything; the name's length is not checked and the type is fixed at 4.
		boolean result = false;
		RefObject<ZHDBINHead> tempRefObject;
		if (theDatum.argvalue.BGridFile.equals("") )
		{
			return false;
		}
		String gridFilePath = theXYGridDir + File.separator + theDatum.argvalue.BGridFile;
		tempRefObject = new RefObject<ZHDBINHead> (theDatum.argvalue.pBFixGrid);
		result = ZHDBINHead.ReadHGridFileHead(gridFilePath, 4, tempRefObject);
        theDatum.argvalue.pBFixGrid=tempRefObject.argvalue;
		return result;
	}

	/** 读取L格网文件头
	 
	 @param theXYGridDir XY平面格网文件目录
	 @param theDatum 基准参数
	*/
	public static boolean GetLGridHead(String theXYGridDir, RefObject<ZHDDatumPar> theDatum)
	{
		// Same as GetBGridHead but for the L grid, storing the header in pLFixGrid.
		boolean result = false;
		RefObject<ZHDBINHead> tempRefObject;
		if (theDatum.argvalue.LGridFile.equals("") )
		{
			return false;
		}
		String gridFilePath = theXYGridDir + File.separator + theDatum.argvalue.LGridFile;
		tempRefObject = new RefObject<ZHDBINHead> (theDatum.argvalue.pLFixGrid);
		result = ZHDBINHead.ReadHGridFileHead(gridFilePath, 4,  tempRefObject);
        theDatum.argvalue.pLFixGrid=tempRefObject.argvalue;
		return result;
	}

	/** 读取高程异常格网文件头
	 
	 @param theXYGridDir XY平面格网文件目录
	 @param theDatum 基准参数
	*/
	public static boolean GetHGridHead(String theXYGridDir, RefObject<ZHDDatumPar> theDatum)
	{
		// Maps the extension like the XY grids, with 0 for unknown. Only an empty name is rejected
		// up front, so a non-empty name needs at least three characters or substring throws
		// StringIndexOutOfBoundsException to the caller.
		int gridtype = 0;
		boolean result = false;
		RefObject<ZHDBINHead> tempRefObject;
		if (theDatum.argvalue.getHGridFile().equals(""))
		{
			return false;
		}
		String gridFilePath = theXYGridDir + File.separator + theDatum.argvalue.getHGridFile();
		String extension = theDatum.argvalue.getHGridFile().substring(theDatum.argvalue.getHGridFile().length() - 3, theDatum.argvalue.getHGridFile().length() - 3 + 3).toUpperCase();
		if (extension.equals("ZGF"))
		{
			gridtype = 1;
		}
		else if (extension.equals("GGF"))
		{
			gridtype = 2;
		}
		else if (extension.equals("BIN"))
		{
			gridtype = 3;
		}
		else if (extension.equals("GRD"))
		{
			gridtype = 4;
		}
		tempRefObject = new RefObject<ZHDBINHead>(theDatum.argvalue.pHFixGrid);
		result = ZHDBINHead.ReadHGridFileHead(gridFilePath, gridtype, tempRefObject);
        theDatum.argvalue.pHFixGrid=tempRefObject.argvalue;
		return result;
	}

	/** 读取DC格式基准文件
	 
	 @param filename 文件名称
	 @param tempPar 转换参数
	 @return 坐标基准数据，读取失败时为null
	*/
	public static ZHDDatumPar ReadDC2Datum(String filename, ZHDTempPar tempPar)
	{
		// Reads line by line and dispatches on the first four characters. Each record uses
		// 16-character fields at fixed offsets, so every line needs at least four characters and
		// each handled record must be long enough for its fields. Only IOException is caught, and
		// it yields null. Bad numeric fields become 0 through MyDoubleParse, while the one-digit
		// flags go through Integer.parseInt directly.
		ZHDDatumPar theDatum = new ZHDDatumPar();
		try
		{
			BufferedReader sr = new BufferedReader(new FileReader(filename));
			String strLine="";
			try
			{
			while ((strLine = sr.readLine()) != null)
			{

				String Id = strLine.substring(0,4);
				if (Id.equals("65TM"))
				{
					// Ellipsoid record: the semi-major axis sits at indexes 4 to 19 and the
					// flattening value at 20 to 35.
					double a = MyDoubleParse(strLine.substring(4, 4 + 16));
					double f = MyDoubleParse(strLine.substring(20, 20 + 16));
					int index = -1;
					// Looks for the first entry in tempPar.pEllipser whose A and F equal the
					// parsed values exactly; if none matches, LocalEllips keeps its default.
					for (int i = 0; i < tempPar.pEllipser.length; i++)
					{
						if (tempPar.pEllipser[i].getA() == a && tempPar.pEllipser[i].getF() - f == 0)
						{
							index = i;
							break;
						}
					}
					if (index != -1)
					{
						theDatum.setLocalEllips(index);
					}
				}
				else if (Id.equals("49TM"))
				{
					// Method digit 1 selects convert model 0 and 2 selects 1; other digits leave
					// the convert model unchanged, while the remaining fields below are stored
					// either way.
					int method = Integer.parseInt(strLine.substring(4, 4 + 1));
					if (method == 1)
					{
						theDatum.setConvertModel(0);
					}
					else if (method == 2)
					{
						theDatum.setConvertModel(1);
					}
					// Offsets are written as column minus 4, so the field labelled 41 starts at
					// index 37. The three rotations are scaled by 3600, e.g. 0.001 becomes 3.6.
					double sw1 = MyDoubleParse(strLine.substring(41 - 4, 41 - 4 + 16)) * 3600;
					double sw2 = MyDoubleParse(strLine.substring(57 - 4, 57 - 4 + 16)) * 3600;
					double sw3 = MyDoubleParse(strLine.substring(73 - 4, 73 - 4 + 16)) * 3600;
					double p = MyDoubleParse(strLine.substring(89 - 4, 89 - 4 + 16));
					double ultra_N = MyDoubleParse(strLine.substring(105 - 4, 105 - 4 + 16));
					double orignN = MyDoubleParse(strLine.substring(121 - 4, 121 - 4 + 16));
					// Scale is stored as its deviation from 1 times one million, e.g. 1.000002
					// gives 2.0.
					double k = (MyDoubleParse(strLine.substring(137 - 4, 137 - 4 + 16)) - 1) * 1000000;
					theDatum.SPs.setDX(p);
					theDatum.SPs.setDY(ultra_N);
					theDatum.SPs.setDZ(orignN);
					theDatum.SPs.setsWX(sw1);
					theDatum.SPs.setsWY(sw2);
					theDatum.SPs.setsWZ(sw3);
					theDatum.SPs.setK(k);
				}
				else if (Id.equals("50TM"))
				{
					// Plane record: W1 and W2 become the origin X0 and Y0, and the rotation angle
					// is converted from degrees to radians, e.g. 90 gives π/2. Reading this record
					// also switches the plane model to TGO.
					double W1 = MyDoubleParse(strLine.substring(4, 4 + 16));
					double W2 = MyDoubleParse(strLine.substring(20, 20 + 16));
					double dx = MyDoubleParse(strLine.substring(36, 36 + 16));
					double dy = MyDoubleParse(strLine.substring(52, 52 + 16));
					double cita = MyDoubleParse(strLine.substring(68, 68 + 16)) * Math.PI / 180;
					double k = MyDoubleParse(strLine.substring(84, 84 + 16));
					theDatum.setPaneModel(PaneEnum.TGO.getValue());
					theDatum.TFPs.setDX(dx);
					theDatum.TFPs.setDY(dy);
					theDatum.TFPs.setK(k);
					theDatum.TFPs.setT(cita);
					theDatum.TFPs.setX0(W1);
					theDatum.TFPs.setY0(W2);
				}
				else if (Id.equals("64TM"))
				{
					// The projection type is the single character at index 4, and each accepted
					// code is mapped to a ProjectionEnum value by the switch below.
					int proj_type = Integer.parseInt(strLine.substring(4, 4 + 1));
					if (proj_type == 3 || proj_type == 4 || proj_type == 5 || proj_type == 6 || proj_type == 10 || proj_type == 19)
					{
						// ultra_Lo, ultra_Bo, B2 and B3 are converted from degrees to radians,
						// while Bc and B1 are kept as read.
						double ultra_Lo = MyDoubleParse(strLine.substring(5, 5 + 16)) * Math.PI / 180;
						double ultra_Bo = MyDoubleParse(strLine.substring(21, 21 + 16)) * Math.PI / 180;
						double Bc = MyDoubleParse(strLine.substring(37, 37 + 16)) ;
						double dFN = MyDoubleParse(strLine.substring(53, 53 + 16));
						double dFE = MyDoubleParse(strLine.substring(69, 69 + 16));
						double B1 = MyDoubleParse(strLine.substring(85, 85 + 16)) ;
						double k = MyDoubleParse(strLine.substring(101, 101 + 16));
						double B2 = MyDoubleParse(strLine.substring(117, 117 + 16)) * Math.PI / 180;
						double B3 = MyDoubleParse(strLine.substring(133, 133 + 16)) * Math.PI / 180;
						switch (proj_type)
						{
							case 3:
							{
								theDatum.setProjModel(ProjectionEnum.UTM.getValue());
							}
							  break;
							case 4:
							{
								theDatum.setProjModel(ProjectionEnum.Mecator.getValue());
							}
							  break;
							case 5:
							{
								theDatum.setProjModel(ProjectionEnum.Lambert_1CCP.getValue());
							}
							  break;
							case 6:
							{
								theDatum.setProjModel(ProjectionEnum.Lambert_2CCP.getValue());
							}
							  break;
							case 10:
							{
								theDatum.setProjModel(ProjectionEnum.Oblique_Stereo.getValue());
							}
							  break;
							case 19:
							{
								theDatum.setProjModel(ProjectionEnum.Double_Stereographic.getValue());
							}
							  break;
						}
						// Local names and setter names differ: ultra_Lo goes to both Bc and Bo,
						// ultra_Bo goes to Lo, B1 goes to PH, and the radian values B2 and B3 go
						// to B1 and B2.
						theDatum.PPs.setEF(dFE);
						theDatum.PPs.setNF(dFN);
						theDatum.PPs.setB1(B2);
						theDatum.PPs.setB2(B3);
						theDatum.PPs.setKo(k);
						theDatum.PPs.setPH(B1);
						theDatum.PPs.setBc(ultra_Lo);
						theDatum.PPs.setBo(ultra_Lo);
						theDatum.PPs.setLo(ultra_Bo);
					}
					else
					{
						// 不支持的投影类型，停止读取
						break;
					}
				}
				else if (Id.equals("81TM"))
				{
					// Height record: the surface values are used only when the flag digit is 1. kb
					// and kl are multiplied by one million, e.g. 0.000003 becomes 3.0, and the
					// height model is switched to TGO; D1 is stored as the north and D2 as the
					// east origin.
					int UseExtSurface = Integer.parseInt(strLine.substring(4, 4 + 1));
					if (UseExtSurface == 1)
					{
						double D1 = MyDoubleParse(strLine.substring(5, 5 + 16));
						double D2 = MyDoubleParse(strLine.substring(21, 21 + 16));
						double D3 = MyDoubleParse(strLine.substring(37, 37 + 16));
						double kb = MyDoubleParse(strLine.substring(53, 53 + 16)) * 1000000;
						double kl = MyDoubleParse(strLine.substring(69, 69 + 16)) * 1000000;
						theDatum.setHeightModel(HighEnum.TGO.getValue());
						theDatum.THPs.setE0(D2);
						theDatum.THPs.setN0(D1);
						theDatum.THPs.setH0(D3);
						theDatum.THPs.setKb(kb);
						theDatum.THPs.setKl(kl);
					}
				}
			}
			}
			finally
			{
				// Closed in finally, so a failing read or the break on an unsupported projection
				// still releases the file.
				sr.close();
			}



		}
		catch (IOException ex)
		{
			 ex.printStackTrace();
			// On IOException the partly built datum is discarded and null is returned.
			theDatum = null;
		}



		return theDatum;
	}

	/** 读取椭球文件
	 
	 @param theFileName 椭球文件
	 @param zhMode 是否中文名称
	 @return 读取椭球数据
	*/
public static ZHDEllipser[] ReadEllipses(String theFileName, Boolean zhMode)
	{
		// The first line is taken as a header and skipped. Each later line is split into at most
		// five comma-separated fields: field 0 or 1 is the name, and fields 2 and 3 are A and F.
		ZHDEllipser[] theEllpser;
		try
		{
			ArrayList<ZHDEllipser> theAddList = new ArrayList<ZHDEllipser>();
			BufferedReader sr = new BufferedReader(new FileReader(theFileName));
			String strLine="";

			try
			{
				/*跳过表头行*/
				sr.readLine();
				/*读取椭球系数*/
				while ((strLine = sr.readLine()) != null)
				{
					String[] strs = new String[5];

					/*读取系数*/
					int string_start = 0;
					int nToltalStrs = 0;
					int String_Len = strLine.length();
					// A field is taken only when a ',' or '\r' follows it, and scanning starts at
					// index 1, so index 0 is never a separator. For "N,M,6378137,298.25," fields 0
					// to 3 are filled; without the trailing comma the last value is never
					// captured, strs[3] stays null and F parses to 0.
					for (int i = 1; i < String_Len; i++)
					{
						if (strLine.charAt(i) != ',' && strLine.charAt(i) != '\r')
						{
							continue;
						}
						else
						{
							if (nToltalStrs < strs.length)
							{
								strs[nToltalStrs] = strLine.substring(string_start, i); 

							}
							else
							{
								// Once five fields are stored, the rest of the line is ignored.
								break;
							}
							string_start = i + 1;
							nToltalStrs++;
						}
					}
					/*一组参数写入数组参数*/
					ZHDEllipser TempEllipse = new ZHDEllipser();
					{
						// zhMode picks field 0 as the name, otherwise field 1. Each line needs a
						// separator after the chosen name field; otherwise the slot stays null and
						// trim throws a NullPointerException, which the IOException handler does
						// not catch.
						if(zhMode)
						{
							TempEllipse.setName(strs[0].trim());  //中文名称
						}
						else
						{
							TempEllipse.setName(strs[1].trim());  //英文名称
						}

						TempEllipse.setA(MyDoubleParse(strs[2]));
						TempEllipse.setF(MyDoubleParse(strs[3]));
						/*一组参数写入数组参数*/
						theAddList.add(TempEllipse);
					}
				}
			}
			finally
			{
				sr.close();
			}

			ZHDEllipser[] theellipses = new ZHDEllipser[theAddList.size()];
			theEllpser = new ZHDEllipser[theAddList.size()];
			// Returns fresh ZHDEllipser objects carrying only name, A and F, copied in file order;
			// a file with only the header line gives an empty array.
			for (int i = 0; i < theEllpser.length; i++)
			{
				theEllpser[i] = new ZHDEllipser();
				theEllpser[i].setName(theAddList.get(i).getName());
				theEllpser[i].setA(theAddList.get(i).getA());
				theEllpser[i].setF(theAddList.get(i).getF());
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			// An IOException, including a missing file, makes the method return null instead of an
			// array.
			theEllpser = null;
		}
		return theEllpser;
	}
}
