/*
 * Wraps one datum-parameter file: openDam reads the file at the stored path through DatumReader
 * into mDatumPar, and commit writes mDatumPar back to that path as text. setSpatialPath must run
 * before either, because it sets both the path and the name. The coordinate kind is stored as a
 * "$$0" (geographic) or "$$1" (projected) entry inside the datum's comma-separated
 * LimitedDeviceID: the static getCoordinateSystem reads it, and setCoordinateSystem rewrites it.
 * The unit type is derived from that kind and cached. Static helpers compare two datum parameter
 * sets field by field and derive a zone number from a central longitude.
 */
package com.meldara.coordinatemanager.model;

import ZHD.Coordlib.Grid.ZHDBINHead;
import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ParaPolyFit;
import ZHD.Coordlib.struct.ParaPolyRegression;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDFreeFourPar;
import ZHD.Coordlib.struct.ZHDFreeHFixPar;
import ZHD.Coordlib.struct.ZHDHFixPar;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTGOFourPar;
import ZHD.Coordlib.struct.ZHDTGOHFixPar;

import android.text.TextUtils;

import com.meldara.coordinatemanager.base.CoordinateType;
import com.meldara.coordinatemanager.base.CoordinateUnitType;
import com.meldara.coordinatemanager.base.ISpatialFile;
import com.meldara.core.data.RefObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;

public class DamInfo implements ISpatialFile, Serializable {
	private String mDamPath;
	private String mName;
	/**
	 * Stays null until openDam or setDatumPar assigns it. Calling commit while it is null ends in
	 * a caught NullPointerException and a false result.
	 */
	private ZHDDatumPar mDatumPar;
	/**
	 * Filled lazily by getCoordinateSystem. openDam and setDatumPar do not clear it, so a value
	 * cached earlier stays in place after the datum changes.
	 */
	private CoordinateType mCoordinateType;
	private CoordinateUnitType mCoordinateUnitType;

	public DamInfo() {
	}

	/**
	 * The boolean from openDam is not kept, so success can only be judged afterwards through
	 * getDatumPar.
	 */
	public DamInfo(String damPath) {
		this();
		this.setSpatialPath(damPath);
		this.openDam();
	}

	/**
	 * Returns false and leaves mDatumPar untouched when the path is null or empty. Otherwise it
	 * stores whatever ReadDatumPar returns and reports the flag that call leaves behind.
	 */
	public boolean openDam() {
		boolean isOk = false;

		if (mDamPath != null && mDamPath.length() != 0) {
			// The flag starts as true, so the result is whatever value ReadDatumPar leaves in it.
			RefObject<Boolean> isR = new RefObject<Boolean>(true);
			mDatumPar = DatumReader.ReadDatumPar(mDamPath, isR, "");
			isOk = isR.argvalue;
		}

		return isOk;
	}

	@Override
	public boolean commit(String path) {
		// The path and name are replaced before the write, so they stay changed even when the
		// write fails.
		setSpatialPath(path);
		return commit();
	}

	@Override
	public ISpatialFile getSpatial() {
		return this;
	}

	@Override
	public boolean commit() {
		if (mDamPath == null || mDamPath.length() == 0)
			return false;

		try {
			File dam = new File(mDamPath);
			// The old file is removed before anything is written, so a failure during DataTextOut
			// leaves the old contents already gone.
			if (dam.exists())
				dam.delete();

			FileOutputStream fos = new FileOutputStream(dam);
			OutputStreamWriter write = new OutputStreamWriter(fos);
			BufferedWriter writer = new BufferedWriter(write);

			mDatumPar.DataTextOut(writer, null, true);
			writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	@Override
	public void setSpatialPath(String damPath) {
		// The name is the text after the last '/', e.g. "/data/proj/site.dam" gives "site.dam".
		// With no '/', lastIndexOf is -1 and the whole string is used. A null path throws here,
		// before mDamPath changes.
		this.mName = damPath.substring(damPath.lastIndexOf("/") + 1);
		mDamPath = damPath;
	}

	@Override
	public String getSpatialPath() {
		return mDamPath;
	}

	@Override
	public String getName() {
		return mName;
	}

	public ZHDDatumPar getDatumPar() {
		return mDatumPar;
	}

	public void setDatumPar(ZHDDatumPar datumPar) {
		this.mDatumPar = datumPar;
	}

	/**
	 * Computed once from mDatumPar. A null datum yields None, and None is cached too, so it is not
	 * recomputed later.
	 */
	public CoordinateType getCoordinateSystem() {
		if (mCoordinateType == null)
			mCoordinateType = getCoordinateSystem(mDatumPar);
		return mCoordinateType;
	}

	public void setCoordinateSystem(CoordinateType type) {
		// Nothing happens when there is no datum or the type equals the cached one.
		if (mDatumPar == null || mCoordinateType == type)
			return;
		mCoordinateType = type;

		// With an empty ID the whole ID becomes the single token. With None the ID stays empty,
		// but mCoordinateType is still set to None.
		if (mDatumPar.LimitedDeviceID == null || mDatumPar.LimitedDeviceID.length() == 0) {
			switch (type) {
			case Prj:
				mDatumPar.LimitedDeviceID = "$$1";
				break;
			case Geo:
				mDatumPar.LimitedDeviceID = "$$0";
				break;
			default:
				break;
			}
			return;
		}

		// Entries are copied, each followed by a comma, up to the first entry exactly equal to
		// "$$0" or "$$1". That entry is replaced and the loop stops, so entries after it are
		// dropped. Example: "A,$$0,B" set to Prj becomes "A,$$1". Matching here is exact, while
		// the static getCoordinateSystem matches by suffix.
		boolean isHave = false;
		String[] array = mDatumPar.LimitedDeviceID.split(",");
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < array.length; i++) {
			if (array[i].equals("$$0") || array[i].equals("$$1")) {
				isHave = true;
				switch (type) {
				case Prj:
					builder.append("$$1");
					break;

				case Geo:
					builder.append("$$0");
					break;

				default:
					break;
				}

				break;
			}
			builder.append(array[i]);
			builder.append(",");
		}

		// When no token was found it is appended after the copied entries, e.g. "A,B" with Geo
		// gives "A,B,$$0". With None the result keeps the trailing comma: "A,B,".
		if (!isHave) {
			switch (type) {
			case Prj:
				builder.append("$$1");
				break;
			case Geo:
				builder.append("$$0");
				break;
			default:
				break;
			}
		}

		mDatumPar.LimitedDeviceID = builder.toString();
	}

	/**
	 * Prj maps to Meter and Geo maps to Radian. For None the field stays null, null is returned,
	 * and the mapping is tried again on the next call.
	 */
	public CoordinateUnitType getCoordinateUnitType() {
		if (mCoordinateUnitType == null) {
			switch (getCoordinateSystem()) {
			case Prj:
				mCoordinateUnitType = CoordinateUnitType.Meter;
				break;
			case Geo:
				mCoordinateUnitType = CoordinateUnitType.Radian;
				break;
			default:
				break;
			}
		}

		return mCoordinateUnitType;
	}

	public void setCoordinateUnitType(CoordinateUnitType coordinateUnitType) {
		mCoordinateUnitType = coordinateUnitType;
	}

	@Override
	public int getType() {
		return 1;
	}

	/**
	 * Returns true as soon as any compared field differs. String fields are compared with equals
	 * on par1, so a null string there throws. The getter-based models are compared with !=, that
	 * is by reference, so two distinct objects with equal contents count as different. For each
	 * grid header, one empty name against one non-empty name means unequal. When both names are
	 * empty the grid is ignored. Only when both names are non-empty is ZHDBINHead.OpEquality
	 * consulted. TextUtils.isEmpty treats a null name as empty.
	 */
	public static boolean opInequality(ZHDDatumPar par1, ZHDDatumPar par2) {
		return // 先判断基本类型和字符串
		par1.nVersion != par2.nVersion ||// 主版本号
				par1.expandmethod != par2.expandmethod||// 扩展方法
				!par1.LGridFile.equals(par2.LGridFile)|| // 平面格网名称
				par1.IsEnableLGrid != par2.IsEnableLGrid || // 使用平面格网
				!par1.BGridFile.equals(par2.BGridFile)|| // 高程格网
				par1.IsEnableBGrid != par2.IsEnableBGrid || // 使用高程格网
				!ParaPolyRegression.OpEquality(par1.PolyRegression, par2.PolyRegression)|| // 多项式回归拟合参数
				!ParaPolyFit.OpEquality(par1.PolyFit, par2.PolyFit) || // 多项式拟合参数
				par1.expirDateDay != par2.expirDateDay || // 失效日期日
				par1.expirDateMonth != par2.expirDateMonth || // 失效日期月
				par1.expirDateYear != par2.expirDateYear || // 失效日期年
				par1.UserType != par2.UserType || // 用户类型
				par1.IsLimitDevice != par2.IsLimitDevice || // 是否限定
				!par1.LimitedDeviceID.equals(par2.LimitedDeviceID)|| // 设备标识ID
				par1.IsEncrypted != par2.IsEncrypted || // 参数是否加密
				par1.EncryptionPWD != par2.EncryptionPWD || // 文件加密字
				!par1.XYGridFile2.equals(par2.XYGridFile2)|| // 第二平面格网名称
				par1.IsEnable2ndXYGrid != par2.IsEnable2ndXYGrid || // 使用第二平面格网
				!par1.XYZGridFile2.equals(par2.XYZGridFile2)|| // 第二三维格网名称
				par1.IsEnable2ndXYZGrid != par2.IsEnable2ndXYZGrid || // 使用第二三维格网
				par1.processingmode != par2.processingmode || // 处理模式
				par1.e2formula != par2.e2formula || // 第一偏心率平方公式
				par1.helmertformula != par2.helmertformula || // 七参数公式

				par1.getConvertModel() != par2.getConvertModel() || // 基准转换模型
				par1.getHeightModel() != par2.getHeightModel() || // 高程模型
				par1.getHFixModel() != par2.getHFixModel() || // 高程拟合模型
				par1.getLocalEllips() != par2.getLocalEllips() || // 目标椭球定义参数
				par1.getPaneModel() != par2.getPaneModel() || // 平面模型
				par1.getProjModel() != par2.getProjModel() || // 投影模型
				par1.getSouceEllips() != par2.getSouceEllips() || // 源椭球定义参数
				!par1.getHGridFile().equals(par2.getHGridFile())|| // 高程格网文件
				!par1.getXYGridFile().equals(par2.getXYGridFile())|| // 平面格网文件
				// 再判断参数数组
				!ZHDFourPar.OpEquality(par1.FPs, par2.FPs)|| // 四参数
				!ZHDFreeHFixPar.OpEquality(par1.FHPs, par2.FHPs)|| // 自由拟合高程异常
				!ZHDFreeFourPar.OpEquality(par1.FFPs, par2.FFPs)|| // 自由四参数
				!ZHDHFixPar.OpEquality(par1.HPs, par2.HPs)|| // 高程拟合参数
				!ZHDProjPars.OpEquality(par1.PPs, par2.PPs)|| // 投影参数
				!ZHDSevenPar.OpEquality(par1.SPs, par2.SPs)|| // 七参数
				!ZHDTGOFourPar.OpEquality(par1.TFPs, par2.TFPs)|| // 地方四参数
				!ZHDTGOHFixPar.OpEquality(par1.THPs, par2.THPs)|| // 地方高程拟合
				// 一方选择了高程格网而另一方没有
				(TextUtils.isEmpty(par1.pHFixGrid.getName()) && !TextUtils.isEmpty(par2.pHFixGrid.getName()))||
				(!TextUtils.isEmpty(par1.pHFixGrid.getName()) && TextUtils.isEmpty(par2.pHFixGrid.getName()))||
				// 双方都选择了高程格网但不一样
				(!TextUtils.isEmpty(par1.pHFixGrid.getName()) && !TextUtils.isEmpty(par2.pHFixGrid.getName())
						&& !ZHDBINHead.OpEquality(par1.pHFixGrid, par2.pHFixGrid))||
				// 一方选择了平面格网而另一方没有
				(TextUtils.isEmpty(par1.pXYGrid.getName()) && !TextUtils.isEmpty(par2.pXYGrid.getName()))||
				(!TextUtils.isEmpty(par1.pXYGrid.getName()) && TextUtils.isEmpty(par2.pXYGrid.getName()))||
				// 双方都选择了平面格网但不一样
				(!TextUtils.isEmpty(par1.pXYGrid.getName()) && !TextUtils.isEmpty(par2.pXYGrid.getName())
						&& !ZHDBINHead.OpEquality(par1.pXYGrid, par2.pXYGrid));
	}

	/**
	 * Zone type 1 takes degrees: negative gives 60, else ceil((lon+3)/6), e.g. 117 gives
	 * ceil(20.0)=20. Types 3, 4, 5, 9, 10 and 13 take radians and drop the sign: about 2.042 rad
	 * (117°) gives (int)((117+177)/6+1)=50. All other types take degrees: negative gives 120, else
	 * ceil(lon/3), e.g. 117 gives 39 and 0 gives 0.
	 */
	public static int calculateAdd(double centerLongitude, int zoneType) {
		int add = 0;

		switch (zoneType) {
		case 1:
			if (centerLongitude < 0) {
				add = 60;
			} else {
				add = (int) Math.ceil((centerLongitude + 3.0) / 6.0);
			}
			break;

		case 3:
		case 4:
		case 5:
		case 9:
		case 10:
		case 13:
			add = (int) ((Math.toDegrees(Math.abs(centerLongitude)) + 177.0) / 6.0 + 1.0);
			break;

		default:
			if (centerLongitude < 0) {
				add = 120;
			} else {
				add = (int) Math.ceil(centerLongitude / 3.0);
			}
			break;
		}

		return add;
	}
	
	
	/**
	 * A null datum gives None, and an empty or null ID gives Prj. Otherwise the first entry ending
	 * in "$$0" or "$$1" decides, e.g. "A,B$$0" gives Geo. Prj is the fallback when no entry
	 * matches.
	 */
	public static CoordinateType getCoordinateSystem(ZHDDatumPar datumPar) {
		if (datumPar == null)
			return CoordinateType.None;

		if (TextUtils.isEmpty(datumPar.LimitedDeviceID))
			return CoordinateType.Prj;

		String [] ids = datumPar.LimitedDeviceID.split(",");
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].endsWith("$$0")) {
				return CoordinateType.Geo;
			} else if (ids[i].endsWith("$$1")) {
				return CoordinateType.Prj;
			}	
		}

		return CoordinateType.Prj;
	}
}
