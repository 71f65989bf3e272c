/*
 * Writes every feature of one vector feature class to a CSV file, one row per feature, and picks
 * the point, line or polygon writer from the class's geometry type. Each writer gathers the
 * table's attribute fields and writes a header from getFileHeader. It then visits feature IDs in
 * ascending order, getting B, L, H and X, Y, H values for each vertex from getCoord and each
 * attribute cell from getFieldValue. All vertices of a feature share one cell per coordinate,
 * separated by spaces. A static progress listener, shared by every call, is told the count before
 * the first row and after each written row. Results come back as strings: empty on success,
 * otherwise "error" or an exception message.
 */
package com.meldara.trackmanager.model.export;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IERow;
import EMap.IO_GisDB.IETable;
import EMap.IO_Map.IELayerVectorEd2;

import android.content.Context;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.R;
import com.meldara.trackmanager.model.model.AttributeInfoType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ed2ToCSV {

	private static final String TAG = Ed2ToCSV.class.getSimpleName();
	/**
	 * getFieldValue keeps only the text before the first of these in a Menu or MultiMenu value.
	 */
	private static final String J_SEPERATOR = "#";
	/**
	 * Every byte written, header included, goes through this encoding; String.getBytes swaps
	 * characters that GBK cannot map for a replacement byte instead of failing.
	 */
	private static final String CHARSET = "gbk";
	private static final String LINE_END = "\r\n";
	private static final String COMMA_SEPERATOR = ",";
	/**
	 * Literal header of the first column, which each row fills from GetOID rather than from a
	 * table field.
	 */
	private static final String E_OID = "E_OID";
	/**
	 * Returned for missing inputs, so callers can tell it apart from the empty success string and
	 * from exception messages.
	 */
	private static final String RESULT_ERROR = "error";
	/**
	 * Static, so one listener applies to every export until it is replaced; it may be null and is
	 * checked before each callback.
	 */
	private static IConvertProgressListener progressListener = null;

	/**
	 * Replaces the listener for all later exports; passing null stops the callbacks.
	 */
	public static void setProgressListener(IConvertProgressListener l) {
		progressListener = l;
	}

	/**
	 * Checks its inputs, then dispatches on geometry type. It returns "" on success; "error" when
	 * the layer, file or feature class is null, or when an exception escapes here; otherwise the
	 * writer's own message. A geometry type other than point, line or region falls to default and
	 * returns "" without creating the file.
	 */
	public static String exportToCsv(Context context, File csv, IELayerVectorEd2 layer,
			boolean exportXyh, boolean exportBlh) {
		if (layer == null) {
			return RESULT_ERROR;
		} else if (csv == null) {
			return RESULT_ERROR;
		} else {
			IEFeatureClassVectorEd2 featureClass = layer.GetFeatureClassEd2();
			if (featureClass == null) {
				return RESULT_ERROR;
			} else {
				try {
					String writeTag = "";
					IEStruct.Spatial_Ref refer = new IEStruct.Spatial_Ref();
					featureClass.GetSpatialRef(refer);
					// isGeo is true only for a geographic spatial reference; getCoord then reads
					// the stored X and Y as L and B, and otherwise reads them as plane
					// coordinates.
					boolean isGeo = (refer.coorSystem() == IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO
							.toInt());
					switch (featureClass.GetGeoType()) {
					case E_GEO_TYPE_PNT:
						writeTag = writePoint(context, featureClass, isGeo, csv, exportXyh, exportBlh);
						break;
					case E_GEO_TYPE_LIN:
						writeTag = writeLine(context, featureClass, isGeo, csv, exportXyh, exportBlh);
						break;
					case E_GEO_TYPE_REG:
						writeTag = writePolygon(context, featureClass, isGeo, csv, exportXyh, exportBlh);
						break;
					default:
						break;
					}
					return writeTag;

				} catch (Exception ex) {
					LogUtil.addError(ex, TAG, "exportToCsv()");
					return RESULT_ERROR;
				}
			}
		}
	}

	/**
	 * Writes one row per point feature: the OID, then one value for each enabled coordinate, then
	 * the attributes. The file is created or truncated before any feature is read, so an empty
	 * class still leaves a file holding only the header.
	 */
	private static String writePoint(Context context, IEFeatureClassVectorEd2 featureClassVectorEd2,
			boolean isGeo, File fileCSV, boolean exportXyh, boolean exportBlh) {
		FileOutputStream fosCsv = null;
		try {
			IETable inTable = featureClassVectorEd2.GetTable();
			if (inTable == null) {
				return RESULT_ERROR;
			}

			List<IEField> fieldList = new ArrayList<IEField>();
			// Starts at index 1, so table field 0 never becomes a column; the OID column is filled
			// from GetOID instead.
			for (int i = 1; i < inTable.GetFieldNum(); i++) {
				IEField field = inTable.GetField(i);
				// Null fields are dropped here, and the header and every row both use this same
				// list, so the columns stay aligned.
				if (field != null) {
					fieldList.add(field);
				}
			}

			fosCsv = new FileOutputStream(fileCSV);
			String fileHeaders = getFileHeader(context, fieldList, exportXyh, exportBlh);
			// The header is written before QueryAll, so a null or empty ID array returns "" and
			// leaves a file holding only the header.
			fosCsv.write(fileHeaders.getBytes(CHARSET));

			int[] featureIds = featureClassVectorEd2.QueryAll();
			if (featureIds == null || featureIds.length <= 0) {
				return "";
			}
			// Rows come out by ascending feature ID, e.g. IDs {7, 2, 5} are written as 2, 5, 7.
			Arrays.sort(featureIds);
			int size = featureIds.length;
			if (progressListener != null) {
				progressListener.onProgressUpdate(featureClassVectorEd2.GetFileName(), 0, size);
			}
			for (int i = 0; i < size; i++) {
				int currentId = featureIds[i];
				IEFeature inFeature = featureClassVectorEd2.GetFeature(currentId);
				// A feature with no row or no point geometry is skipped with no output and no
				// callback, so if the last features are skipped the final reported count stays
				// below size.
				if (inFeature == null) {
					continue;
				}
				IERow row = inFeature.GetRow();
				if (row == null) {
					continue;
				}
				IEGeoPoint pointIn = inFeature.GetGeometry().As(IEGeoPoint.class);
				if (pointIn == null) {
					continue;
				}
				StringBuilder builderOID = new StringBuilder();
				StringBuilder builderB = new StringBuilder();
				StringBuilder builderL = new StringBuilder();
				StringBuilder builderH = new StringBuilder();
				StringBuilder builderX = new StringBuilder();
				StringBuilder builderY = new StringBuilder();
				StringBuilder builderZ = new StringBuilder();
				builderOID.append(inFeature.GetOID());
				double[] coord = getCoord(pointIn, isGeo, exportXyh, exportBlh);
				if (exportBlh) {
					// Slots 0 and 1 go through Math.toDegrees, so they are treated as radians, and
					// each value gets a trailing space, e.g. 0.5 becomes "28.64788975654116 ".
					builderB.append(String.format("%s ", Math.toDegrees(coord[0])));
					builderL.append(String.format("%s ", Math.toDegrees(coord[1])));
					builderH.append(String.format("%s ", coord[2]));
				}
				if (exportXyh) {
					builderX.append(String.format("%s ", coord[3]));
					builderY.append(String.format("%s ", coord[4]));
					builderZ.append(String.format("%s ", coord[5]));
				}
				// The order here must match getFileHeader: OID, then B, L, H, then X, Y, H, then
				// the fields.
				StringBuilder assemble = new StringBuilder();
				assemble.append(builderOID.toString());
				if (exportBlh) {
					assemble.append(COMMA_SEPERATOR + builderB.toString());
					assemble.append(COMMA_SEPERATOR + builderL.toString());
					assemble.append(COMMA_SEPERATOR + builderH.toString());
				}
				if (exportXyh) {
					assemble.append(COMMA_SEPERATOR + builderX.toString());
					assemble.append(COMMA_SEPERATOR + builderY.toString());
					assemble.append(COMMA_SEPERATOR + builderZ.toString());
				}
				for (IEField attribute : fieldList) {
					assemble.append(COMMA_SEPERATOR + getFieldValue(row, attribute));
				}
				assemble.append(LINE_END);
				fosCsv.write(assemble.toString().getBytes(CHARSET));
				if (progressListener != null) {
					progressListener.onProgressUpdate(featureClassVectorEd2.GetFileName(), i + 1, size);
				}
			}
			return "";
		} catch (Exception ex) {
			LogUtil.addError(ex, TAG, "writePoint()");
			// On any exception the file keeps the rows written so far, and the message is
			// returned.
			return ex.getMessage();
		} finally {
			if (fosCsv != null) {
				try {
					fosCsv.close();
				} catch (IOException ex) {
					LogUtil.addError(ex, TAG, "writePoint()");
					// A return in finally overrides the try or catch result, so a close failure
					// replaces even a successful "" with this exception's message.
					return ex.getMessage();
				}
			}
		}
	}

	/**
	 * Same flow as writePoint, but each coordinate cell lists all of the line's vertices in order,
	 * separated by spaces; e.g. a three-vertex line puts three values in the B cell. Null vertices
	 * are skipped, and a line with no vertices yields empty coordinate cells.
	 */
	private static String writeLine(Context context, IEFeatureClassVectorEd2 featureClassVectorEd2,
			boolean isGeo, File fileCSV, boolean exportXyh, boolean exportBlh) {
		FileOutputStream fosCsv = null;
		try {
			IETable inTable = featureClassVectorEd2.GetTable();
			if (inTable == null) {
				return RESULT_ERROR;
			}

			List<IEField> fieldList = new ArrayList<IEField>();
			for (int i = 1; i < inTable.GetFieldNum(); i++) {
				IEField field = inTable.GetField(i);
				if (field != null) {
					fieldList.add(field);
				}
			}

			fosCsv = new FileOutputStream(fileCSV);
			String fileHeaders = getFileHeader(context, fieldList, exportXyh, exportBlh);
			fosCsv.write(fileHeaders.getBytes(CHARSET));

			int[] featureIds = featureClassVectorEd2.QueryAll();
			if (featureIds == null || featureIds.length <= 0) {
				return "";
			}
			Arrays.sort(featureIds);
			int size = featureIds.length;
			if (progressListener != null) {
				progressListener.onProgressUpdate(featureClassVectorEd2.GetFileName(), 0, size);
			}
			for (int i = 0; i < size; i++) {
				int currentId = featureIds[i];
				IEFeature inFeature = featureClassVectorEd2.GetFeature(currentId);
				if (inFeature == null) {
					continue;
				}
				IERow row = inFeature.GetRow();
				if (row == null) {
					continue;
				}
				IEGeoLine pointIn = inFeature.GetGeometry().As(IEGeoLine.class);
				if (pointIn == null) {
					continue;
				}
				StringBuilder builderOID = new StringBuilder();
				StringBuilder builderB = new StringBuilder();
				StringBuilder builderL = new StringBuilder();
				StringBuilder builderH = new StringBuilder();
				StringBuilder builderX = new StringBuilder();
				StringBuilder builderY = new StringBuilder();
				StringBuilder builderZ = new StringBuilder();
				builderOID.append(inFeature.GetOID());
				int pointSize = pointIn.GetPointCount();
				for (int j = 0; j < pointSize; j++) {
					IEGeoPoint inPoint = pointIn.GetGeoPoint(j);
					if (inPoint == null) {
						continue;
					}
					double[] coord = getCoord(inPoint, isGeo, exportXyh, exportBlh);
					if (exportBlh) {
						builderB.append(String.format("%s ", Math.toDegrees(coord[0])));
						builderL.append(String.format("%s ", Math.toDegrees(coord[1])));
						builderH.append(String.format("%s ", coord[2]));
					}
					if (exportXyh) {
						builderX.append(String.format("%s ", coord[3]));
						builderY.append(String.format("%s ", coord[4]));
						builderZ.append(String.format("%s ", coord[5]));
					}
				}
				StringBuilder assemble = new StringBuilder();
				assemble.append(builderOID.toString());
				if (exportBlh) {
					assemble.append(COMMA_SEPERATOR + builderB.toString());
					assemble.append(COMMA_SEPERATOR + builderL.toString());
					assemble.append(COMMA_SEPERATOR + builderH.toString());
				}
				if (exportXyh) {
					assemble.append(COMMA_SEPERATOR + builderX.toString());
					assemble.append(COMMA_SEPERATOR + builderY.toString());
					assemble.append(COMMA_SEPERATOR + builderZ.toString());
				}
				for (IEField attribute : fieldList) {
					assemble.append(COMMA_SEPERATOR + getFieldValue(row, attribute));
				}
				assemble.append(LINE_END);
				fosCsv.write(assemble.toString().getBytes(CHARSET));
				if (progressListener != null) {
					progressListener.onProgressUpdate(featureClassVectorEd2.GetFileName(), i + 1, size);
				}
			}
			return "";
		} catch (Exception ex) {
			LogUtil.addError(ex, TAG, "writeLine()");
			return ex.getMessage();
		} finally {
			if (fosCsv != null) {
				try {
					fosCsv.close();
				} catch (IOException ex) {
					LogUtil.addError(ex, TAG, "writeLine()");
					return ex.getMessage();
				}
			}
		}
	}

	/**
	 * Same flow as writeLine, but walks every ring of the polygon and appends each ring's
	 * vertices, closed by repeating its first vertex, into the same cells. Ring boundaries are not
	 * marked, so a polygon with two rings of four vertices each yields 10 space-separated values
	 * per cell.
	 */
	private static String writePolygon(Context context, IEFeatureClassVectorEd2 featureClassVectorEd2,
			boolean isGeo, File fileCSV, boolean exportXyh, boolean exportBlh) {
		FileOutputStream fosCsv = null;
		try {
			IETable inTable = featureClassVectorEd2.GetTable();
			if (inTable == null) {
				return RESULT_ERROR;
			}

			List<IEField> fieldList = new ArrayList<IEField>();
			for (int i = 1; i < inTable.GetFieldNum(); i++) {
				IEField field = inTable.GetField(i);
				if (field != null) {
					fieldList.add(field);
				}
			}

			fosCsv = new FileOutputStream(fileCSV);
			String fileHeaders = getFileHeader(context, fieldList, exportXyh, exportBlh);
			fosCsv.write(fileHeaders.getBytes(CHARSET));

			int[] featureIds = featureClassVectorEd2.QueryAll();
			if (featureIds == null || featureIds.length <= 0) {
				return "";
			}
			Arrays.sort(featureIds);
			int size = featureIds.length;
			if (progressListener != null) {
				progressListener.onProgressUpdate(featureClassVectorEd2.GetFileName(), 0, size);
			}
			for (int i = 0; i < size; i++) {
				int currentId = featureIds[i];
				IEFeature inFeature = featureClassVectorEd2.GetFeature(currentId);
				if (inFeature == null) {
					continue;
				}
				IERow row = inFeature.GetRow();
				if (row == null) {
					continue;
				}
				IEGeoPolygon pointIn = inFeature.GetGeometry().As(IEGeoPolygon.class);
				if (pointIn == null) {
					continue;
				}
				StringBuilder builderB = new StringBuilder();
				StringBuilder builderL = new StringBuilder();
				StringBuilder builderH = new StringBuilder();
				StringBuilder builderX = new StringBuilder();
				StringBuilder builderY = new StringBuilder();
				StringBuilder builderZ = new StringBuilder();
				StringBuilder builderOID = new StringBuilder();
				builderOID.append(inFeature.GetOID());
				int circleSize = pointIn.GetCircleCount();
				for (int j = 0; j < circleSize; j++) {
					// A null ring is skipped entirely, adding neither vertices nor a closing
					// point.
					IEGeoLine ringLine = pointIn.GetCircleData(j);
					if (ringLine == null) {
						continue;
					}
					// Reset per ring. It ends as vertex 0 of this ring when that vertex is present,
					// and the closing vertex is added after each ring.
					IEGeoPoint firstPoint = null;
					int pointSize = ringLine.GetPointCount();
					for (int k = 0; k < pointSize; k++) {
						IEGeoPoint inPoint = ringLine.GetGeoPoint(k);
						if (inPoint == null) {
							continue;
						}
						// Only index 0 is remembered, so if that vertex is null the ring gets no
						// closing vertex, even when later vertices exist.
						if (k == 0) {
							firstPoint = inPoint;
						}
						double[] coord = getCoord(inPoint, isGeo, exportXyh, exportBlh);
						if (exportBlh) {
							builderB.append(String.format("%s ", Math.toDegrees(coord[0])));
							builderL.append(String.format("%s ", Math.toDegrees(coord[1])));
							builderH.append(String.format("%s ", coord[2]));
						}
						if (exportXyh) {
							builderX.append(String.format("%s ", coord[3]));
							builderY.append(String.format("%s ", coord[4]));
							builderZ.append(String.format("%s ", coord[5]));
						}
					}
					// repeat the ring's first point to close the outline
					if (firstPoint != null) {
						double[] coord = getCoord(firstPoint, isGeo, exportXyh, exportBlh);
						if (exportBlh) {
							builderB.append(String.format("%s ", Math.toDegrees(coord[0])));
							builderL.append(String.format("%s ", Math.toDegrees(coord[1])));
							builderH.append(String.format("%s ", coord[2]));
						}
						if (exportXyh) {
							builderX.append(String.format("%s ", coord[3]));
							builderY.append(String.format("%s ", coord[4]));
							builderZ.append(String.format("%s ", coord[5]));
						}
					}
				}
				StringBuilder assemble = new StringBuilder();
				assemble.append(builderOID.toString());
				if (exportBlh) {
					assemble.append(COMMA_SEPERATOR + builderB.toString());
					assemble.append(COMMA_SEPERATOR + builderL.toString());
					assemble.append(COMMA_SEPERATOR + builderH.toString());
				}
				if (exportXyh) {
					assemble.append(COMMA_SEPERATOR + builderX.toString());
					assemble.append(COMMA_SEPERATOR + builderY.toString());
					assemble.append(COMMA_SEPERATOR + builderZ.toString());
				}
				for (IEField attribute : fieldList) {
					assemble.append(COMMA_SEPERATOR + getFieldValue(row, attribute));
				}
				assemble.append(LINE_END);
				fosCsv.write(assemble.toString().getBytes(CHARSET));
				if (progressListener != null) {
					progressListener.onProgressUpdate(featureClassVectorEd2.GetFileName(), i + 1, size);
				}
			}
			return "";
		} catch (Exception ex) {
			LogUtil.addError(ex, TAG, "writePolygon()");
			return ex.getMessage();
		} finally {
			if (fosCsv != null) {
				try {
					fosCsv.close();
				} catch (IOException ex) {
					LogUtil.addError(ex, TAG, "writePolygon()");
					return ex.getMessage();
				}
			}
		}
	}

	// coord holds B, L, H at [0..2] and X, Y, H at [3..5]
	private static double[] getCoord(IEGeoPoint inPoint, boolean isGeo, boolean exportXyh, boolean exportBlh) {
		// Every slot starts at 0.0, so a conversion that is turned off leaves its three slots at
		// zero; callers read only the slots whose flag is set.
		double[] coord = new double[6];
		if (isGeo) {
			// In the geographic case X fills slot 1 (L) and Y fills slot 0 (B).
			coord[1] = inPoint.GetX();
			coord[0] = inPoint.GetY();
			coord[2] = inPoint.GetZ();
			if (exportXyh) {
				double[] xyh2 = new double[3];
				// The first output of blhToXyh goes to slot 4 and the second to slot 3, the same
				// placement the plane branch uses for stored X and Y.
				MathTool.blhToXyh(coord[0], coord[1], coord[2], xyh2);
				coord[4] = xyh2[0];
				coord[3] = xyh2[1];
				coord[5] = xyh2[2];
			}
		} else {
			// X goes to slot 4 and Y to slot 3, so the writers print the point's Y in the X cell
			// and its X in the Y cell.
			coord[4] = inPoint.GetX();
			coord[3] = inPoint.GetY();
			coord[5] = inPoint.GetZ();
			if (exportBlh) {
				double[] blh2 = new double[3];
				// The stored X, Y and Z are passed in that order, and the three outputs are copied
				// unswapped into slots 0 to 2.
				MathTool.xyzToBLH(coord[4], coord[3], coord[5], blh2);
				coord[0] = blh2[0];
				coord[1] = blh2[1];
				coord[2] = blh2[2];
			}
		}
		return coord;
	}

	/**
	 * Turns one attribute into a CSV cell: it reads the value by field type, reshapes some string
	 * kinds according to the field's AttributeInfoType, then quotes the result when needed.
	 */
	private static String getFieldValue(IERow row, IEField field) {
		String value = "";
		AttributeInfoType type = AttributeInfoType.formProtocol(field);
		switch (field.GetFieldType()) {
		case ATT_FIELD_TYPE_STRING:
			value = row.GetStringValue(field.GetFieldName());
			if (value == null) {
				value = "";
			}
			switch (type) {
			case Menu:
			case MultiMenu:
				if (value.contains(J_SEPERATOR)) {
					// Keeps the text before the first separator, e.g. "Red#Blue#Green" becomes
					// "Red", and "#x" becomes "".
					value = value.split(J_SEPERATOR, -1)[0];
				}
				break;
			case Audio:
			case Image:
			case Video:
				// Commas in media values become semicolons, e.g. "a.jpg,b.jpg" becomes
				// "a.jpg;b.jpg", so such values no longer need the quoting below.
				value = value.replace(COMMA_SEPERATOR, ";");
				break;

			default:
				break;
			}
			if (value == null) {
				value = "";
			}
			break;

		case ATT_FIELD_TYPE_LONG:
			// Appending to "" turns the number into its decimal text, e.g. 42 gives "42" and 1.5
			// gives "1.5".
			value += row.GetLongValue(field.GetFieldName());
			break;

		case ATT_FIELD_TYPE_DOUBLE:
			value += row.GetDoubleValue(field.GetFieldName());
			break;

		default:
			// Other field types are read as strings, and a null result becomes "" in the check
			// below.
			value = row.GetStringValue(field.GetFieldName());
			break;
		}
		if (value == null) {
			value = "";
		}
		// A value containing a comma, quote, CR or LF is wrapped in quotes, with inner quotes
		// doubled, e.g. say "hi" becomes "say ""hi""". Coordinate cells and header names are not
		// passed through this step.
		if (value.contains(COMMA_SEPERATOR) || value.contains("\"") || value.contains("\n")
				|| value.contains("\r")) {
			value = "\"" + value.replace("\"", "\"\"") + "\"";
		}
		return value;
	}

	/**
	 * Builds the first line: the literal E_OID, the localized BLH and XYH header strings when
	 * enabled, then each field's name, ending with CRLF. Rows put three cells after each enabled
	 * group, and each resource string is appended as it is, so the columns line up only if each
	 * string supplies three comma-separated names.
	 */
	private static String getFileHeader(Context context, List<IEField> fields,
			boolean exportXyh, boolean exportBlh) {
		StringBuilder assemble = new StringBuilder();
		assemble.append(E_OID);
		if (exportBlh) {
			assemble.append(COMMA_SEPERATOR + context.getString(R.string.fragment_track_export_csv_header_blh));
		}
		if (exportXyh) {
			assemble.append(COMMA_SEPERATOR + context.getString(R.string.fragment_track_export_csv_header_xyh));
		}
		for (int i = 0; i < fields.size(); i++) {
			// Field names are not quoted, unlike cell values, so a name containing a comma would
			// shift the header's columns.
			assemble.append(COMMA_SEPERATOR + fields.get(i).GetFieldName());
		}
		assemble.append(LINE_END);
		return assemble.toString();
	}
}
