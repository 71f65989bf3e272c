/*
 * Interpolates correction values from a gridded binary model described by a ZHDBINHead: a height
 * for one point, or plane x/y or x/y/z shifts. For header index model 4 the work goes to the
 * Interpolation_1D, 2D or 3D helpers. Otherwise the point is checked against the header bounds,
 * and getModel() selects a bilinear, biquadratic or bicubic spline scheme, each reading
 * surrounding nodes through GetValueAt. Each scheme opens the header's file itself and closes it
 * before returning. The spline scheme builds 1-based arrays and chains splie2, splin2, spline and
 * splint.
 */
package ZHD.Coordlib.Grid;

import com.meldara.core.data.RefObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class Grid implements Serializable {
	
	/**
	 * Takes latitude and longitude in radians and returns the grid height. It returns 0 when
	 * either is NaN, the point lies outside the header bounds, the model code is not 1 to 3, or
	 * the model-4 helper reports a nonzero status.
	 */
	public static double GridFixHeight(ZHDBINHead zhdbinhead,double la, double lo) {
		double num = 0;
		if(Double.isNaN(la)) return num;
		if(Double.isNaN(lo)) return num;
		if (zhdbinhead.getindexModel() == 4) {
			// The model-4 helper receives degrees, so radians are converted here just as in the
			// other branch.
			Interpolation_1D aa = new Interpolation_1D(la/Math.PI*180, lo/Math.PI*180, zhdbinhead.FilePath);
			DataInputStream ms =  null;
			
			if(zhdbinhead.buffer!=null&&zhdbinhead.buffer.length>0)
			  ms = new DataInputStream(new ByteArrayInputStream(zhdbinhead.buffer));
			if (aa.doInterpolation() == 0)
				num = aa.getShift_value1();
			return num;
		} else {
			la = 180 * la / Math.PI;
			lo = 180 * lo / Math.PI;
			// Negative longitudes are shifted into 0 to 360 before the bounds check, so -10 is
			// compared as 350.
			if (lo < 0)
				lo = lo + 360;
			double gridhei = 0;
			if (la > zhdbinhead.getGLAMX() || la < zhdbinhead.getGLAMN() || lo > zhdbinhead.getGLOMX()
					|| lo < zhdbinhead.getGLOMN())
				return gridhei;
			switch (zhdbinhead.getModel()) {
			case 1:
				// hrcode 1 with component 1 are the arguments used for height in all three
				// schemes.
				gridhei = Bilinear(zhdbinhead, la, lo, 1, 1);
				break;
			case 2:
				gridhei = Biquadratic(zhdbinhead, la, lo, 1, 1);
				break;
			case 3:
				gridhei = Bispline(zhdbinhead, la, lo, 1, 1);
				break;
			default:
				break;
			}
			return gridhei;
		}
	}
	
	/**
	 * Writes the north shift into y and the east shift into x and returns 0. It returns -1 on NaN
	 * input, out-of-bounds input or a failed model-4 interpolation. Unlike GridFixHeight, latitude
	 * and longitude are passed on and compared with the bounds without conversion. When the model
	 * code is not 1 to 3, x and y are left untouched yet 0 is returned.
	 */
	public static double GridFixXY(ZHDBINHead zhdbinhead,double la, double lo, RefObject<Double> x, RefObject<Double> y) {
		if(Double.isNaN(la)) return -1;
		if(Double.isNaN(lo)) return -1;
		if (zhdbinhead.getindexModel() == 4) {
			Interpolation_2D aa = new Interpolation_2D(lo, la, zhdbinhead.FilePath);
			if (aa.doInterpolation(zhdbinhead.getModel()) == 0) {
				y.argvalue = aa.getShift_value_N();
				x.argvalue = aa.getShift_value_E();
			} else {
				return -1;
			}
		} else {
			if (la > zhdbinhead.getGLAMX() || la < zhdbinhead.getGLAMN() || lo > zhdbinhead.getGLOMX()
					|| lo < zhdbinhead.getGLOMN())
				return -1;
			switch (zhdbinhead.getModel()) {
			case 1:
				// Each scheme runs twice with hrcode 2: component 1 feeds y and component 2 feeds
				// x, so the file is opened once per component.
				y.argvalue = (double) Bilinear(zhdbinhead, la, lo, 2, 1);
				x.argvalue = (double) Bilinear(zhdbinhead, la, lo, 2, 2);
				break;
			case 2:
				y.argvalue = (double) Biquadratic(zhdbinhead, la, lo, 2, 1);
				x.argvalue = (double) Biquadratic(zhdbinhead, la, lo, 2, 2);
				break;
			case 3:
				y.argvalue = (double) Bispline(zhdbinhead, la, lo, 2, 1);
				x.argvalue = (double) Bispline(zhdbinhead, la, lo, 2, 2);
				break;
			default:
				break;
			}
		}
		return 0;
	}
	
	/**
	 * Always uses the 3D helper whatever the index model, and never checks the header bounds; its
	 * return codes match GridFixXY.
	 */
	public static double GridFixXYZ(ZHDBINHead zhdbinhead,double la, double lo, RefObject<Double> x, RefObject<Double> y, RefObject<Double> z) {
		if(Double.isNaN(la)) return -1;
		if(Double.isNaN(lo)) return -1;
			Interpolation_3D aa = new Interpolation_3D(lo, la, zhdbinhead.FilePath);
			if (aa.doInterpolation(zhdbinhead.getModel()) == 0) {
				y.argvalue = aa.getShift_value_N();
				x.argvalue = aa.getShift_value_E();
				z.argvalue = aa.getShift_value_Z();
			} else {
				return -1;
			}
		return 0;
	}

	/**
	 * 双线性内插
	 * 
	 * @param zhdbinhead
	 * @param la
	 * @param lo
	 * @param hrcode
	 * @param XYZ
	 * @return 结果
	 */
	private static float Bilinear(ZHDBINHead zhdbinhead, double la, double lo,  int hrcode, int XYZ) {
		// Returns 0 when reading the file fails, since the IOException is caught and only printed.
		float result = 0;
		try {
			// Rounds to the nearest node, then steps back when the point lies below it, giving the
			// lower-left node of the cell. With GLAMN 30, DLA 0.5 and la 31.3, (1.3/0.5+0.5)
			// truncates to 3; node 31.5 is above 31.3, so the row becomes 2 (31.0).
			int nrow = (int) (((la - zhdbinhead.getGLAMN()) / zhdbinhead.getDLA() + 0.5));
			int ncol = (int) (((lo - zhdbinhead.getGLOMN()) / zhdbinhead.getDLO() + 0.5));
			double gla = zhdbinhead.getGLAMN() + nrow * zhdbinhead.getDLA();
			double glo = zhdbinhead.getGLOMN() + ncol * zhdbinhead.getDLO();
			float Z1, Z2, Z3, Z4;
			int i, j;
			if ((la - gla) < 0)
				nrow--;
			if ((lo - glo) < 0)
				ncol--;
			// On the last row or column the cell moves one step back so that the i+1 and j+1 reads
			// stay inside the grid.
			if (nrow == zhdbinhead.getNLA() - 1)
				nrow--;
			if (ncol == zhdbinhead.getNLO() - 1)
				ncol--;
			i = nrow;
			j = ncol;
			RandomAccessFile fr1 = new RandomAccessFile(zhdbinhead.FilePath, "r");
			try {
				Z1 = zhdbinhead.GetValueAt(fr1, i, j, hrcode, XYZ);
				Z2 = zhdbinhead.GetValueAt(fr1, i, j + 1, hrcode, XYZ);
				Z3 = zhdbinhead.GetValueAt(fr1, i + 1, j, hrcode, XYZ);
				Z4 = zhdbinhead.GetValueAt(fr1, i + 1, j + 1, hrcode, XYZ);
			} finally {
				fr1.close();
			}
			double PP, QQ;
			// PP and QQ are offsets in degrees from the lower-left node. In the example PP is 0.3,
			// a fraction 0.6 of DLA, so row i+1 gets weight 0.6.
			PP = la - (zhdbinhead.getGLAMN() + i * zhdbinhead.getDLA());
			QQ = lo - (zhdbinhead.getGLOMN() + j * zhdbinhead.getDLO());
			// Corner value plus the linear change along each axis plus a cross term; with both
			// fractions equal to 1 the result reduces to Z4.
			double varZZ = Z1 + (Z2 - Z1) * QQ / zhdbinhead.getDLO() + (Z3 - Z1) * PP / zhdbinhead.getDLA()
					+ (Z1 - Z2 - Z3 + Z4) * PP * QQ / (zhdbinhead.getDLA() * zhdbinhead.getDLO());
			result = (float) varZZ;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 双二次内插
	 * 
	 * @param zhdbinhead
	 * @param la
	 * @param lo
	 * @param hrcode
	 * @param XYZ
	 * @return 结果
	 */
	private static float Biquadratic(ZHDBINHead zhdbinhead, double la, double lo, int hrcode, int XYZ) {
		float result = 0;
		try {
			// The nearest node becomes the centre of a 3x3 block.
			int nrow = (int) (((la - zhdbinhead.getGLAMN()) / zhdbinhead.getDLA() + 0.5));
			int ncol = (int) (((lo - zhdbinhead.getGLOMN()) / zhdbinhead.getDLO() + 0.5));
			double gla = zhdbinhead.getGLAMN() + nrow * zhdbinhead.getDLA();
			double glo = zhdbinhead.getGLOMN() + ncol * zhdbinhead.getDLO();
			float ZA, ZB, ZC, ZD, ZE, ZF, ZG, ZH, ZZ;
			int i, j;
			// Moving the centre off the first and last row and column keeps block rows nrow-1 to
			// nrow+1 and columns ncol-1 to ncol+1 inside the grid.
			if (nrow == 0)
				nrow++;
			if (nrow == zhdbinhead.getNLA() - 1)
				nrow--;
			if (ncol == 0)
				ncol++;
			if (ncol == zhdbinhead.getNLO() - 1)
				ncol--;
			i = nrow - 1;
			j = ncol - 1;
			RandomAccessFile fr = new RandomAccessFile(zhdbinhead.FilePath, "r");
			try {
				ZA = zhdbinhead.GetValueAt(fr, i, j, hrcode, XYZ);
				ZB = zhdbinhead.GetValueAt(fr, i, j + 1, hrcode, XYZ);
				ZC = zhdbinhead.GetValueAt(fr, i, j + 2, hrcode, XYZ);
				ZD = zhdbinhead.GetValueAt(fr, i + 1, j, hrcode, XYZ);
				ZE = zhdbinhead.GetValueAt(fr, i + 1, j + 1, hrcode, XYZ);
				ZF = zhdbinhead.GetValueAt(fr, i + 1, j + 2, hrcode, XYZ);
				ZG = zhdbinhead.GetValueAt(fr, i + 2, j, hrcode, XYZ);
				ZH = zhdbinhead.GetValueAt(fr, i + 2, j + 1, hrcode, XYZ);
				ZZ = zhdbinhead.GetValueAt(fr, i + 2, j + 2, hrcode, XYZ);
			} finally {
				fr.close();
			}
			double PP, QQ;
			// PP and QQ count node spacings from the block's first row and column, so they run
			// from 0 to 2. With la 31.3, GLAMN 30, DLA 0.5 and centre row 3, PP is (31.3-31.0)/0.5
			// = 0.6.
			PP = (la - (zhdbinhead.getGLAMN() + (nrow - 1) * zhdbinhead.getDLA())) / zhdbinhead.getDLA();
			QQ = (lo - (zhdbinhead.getGLOMN() + (ncol - 1) * zhdbinhead.getDLO())) / zhdbinhead.getDLO();
			float Z1, Z2, Z3;
			// Fits a parabola along longitude in each of the three rows, then one along latitude
			// through those three results.
			Z1 = qfit(QQ, ZA, ZB, ZC);
			Z2 = qfit(QQ, ZD, ZE, ZF);
			Z3 = qfit(QQ, ZG, ZH, ZZ);
			double varZZ = qfit(PP, Z1, Z2, Z3);
			result = (float) varZZ;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 二维样条函数
	 * 
	 * @param zhdbinhead
	 * @param la
	 * @param lo
	 * @param hrcode
	 * @param XYZ
	 * @return 结果
	 */
	private static float Bispline(ZHDBINHead zhdbinhead, double la, double lo, int hrcode, int XYZ) {
		float result = 0;
		try {
			// Starts from the nearest node; the clamps below move it to at least index 2 and at
			// most N-3, so the 5x5 window from i-2 to i+2 fits. Each pair of checks runs in order,
			// so 0 becomes 1 and then 2, and N-1 becomes N-2 and then N-3.
			int nrow = (int) (((la - zhdbinhead.getGLAMN()) / zhdbinhead.getDLA() + 0.5));
			int ncol = (int) (((lo - zhdbinhead.getGLOMN()) / zhdbinhead.getDLO() + 0.5));
			double gla = zhdbinhead.getGLAMN() + nrow * zhdbinhead.getDLA();
			double glo = zhdbinhead.getGLOMN() + ncol * zhdbinhead.getDLO();
			int i, j;
			i = nrow;
			j = ncol;
			if (i == 0)
				i++;
			if (i == 1)
				i++;
			if (i == zhdbinhead.getNLA() - 1)
				i--;
			if (i == zhdbinhead.getNLA() - 2)
				i--;
			if (j == 0)
				j++;
			if (j == 1)
				j++;
			if (j == zhdbinhead.getNLO() - 1)
				j--;
			if (j == zhdbinhead.getNLO() - 2)
				j--;
			RandomAccessFile fr2 = new RandomAccessFile(zhdbinhead.FilePath, "r");
			try {
				// find the interpolation nodes
				boolean checkac = true;
				// Any window node equal to 999 within 0.001 disables the 5x5 spline; the break
				// leaves only the inner loop, but the flag stays false.
				for (int iac = 1; iac < 6; iac++) {
					for (int jac = 1; jac < 6; jac++) {
						int ii1 = i + iac - 3;
						int jj1 = j + jac - 3;
						if (Math.abs(zhdbinhead.GetValueAt(fr2, ii1, jj1, hrcode, XYZ) - 999) < 0.001) {
							checkac = false;
							break;
						}
					}
				}
				if (checkac) {
					// Arrays are 1-based as the spline helpers expect: index 0 is unused, hence
					// size 6 for 5 nodes. x1a holds node latitudes by row and x2a node longitudes
					// by column.
					float[] x1a = new float[6];
					float[] x2a = new float[6];
					float[][] ya = new float[6][6];
					float[][] y2a = new float[6][6];
					for (int k = 1; k < 6; k++) {
						int i2 = i + k - 3;
						int j2 = j + k - 3;
						x1a[k] = (float) (zhdbinhead.getGLAMN() + i2 * zhdbinhead.getDLA());
						x2a[k] = (float) (zhdbinhead.getGLOMN() + j2 * zhdbinhead.getDLO());
					}
					for (int k = 1; k < 6; k++) {
						for (int l = 1; l < 6; l++) {
							int ii2 = i + k - 3;
							int jj2 = j + l - 3;
							ya[k][l] = zhdbinhead.GetValueAt(fr2, ii2, jj2, hrcode, XYZ);
						}
					}
					// splie2 prepares second derivatives along longitude for each row, then splin2
					// evaluates the surface at the point, narrowed to float.
					splie2(x1a, x2a, ya, 5, 5, y2a);
					RefObject<Float> y = new RefObject<>(0.0f);
					splin2(x1a, x2a, ya, y2a, 5, 5, (float) la, (float) lo, y);
					result = y.argvalue;
					return result;
				} else {
					// fall back to a 3x3 neighbourhood
					if (nrow == 0)
						nrow++;
					if (nrow == zhdbinhead.getNLA() - 1)
						nrow--;
					if (ncol == 0)
						ncol++;
					if (ncol == zhdbinhead.getNLO() - 1)
						ncol--;
					i = nrow;
					j = ncol;
					// Restarts from the nearest node clamped to 1..N-2, so its 3x3 block lies
					// inside the grid. If no node in that block equals 999, this node is used
					// directly.
					boolean boolval = false;
					for (int iii = 1; iii < 4; iii++) {
						for (int jjj = 1; jjj < 4; jjj++) {
							int iiii = nrow + iii - 2;
							int jjjj = ncol + jjj - 2;
							if (Math.abs(zhdbinhead.GetValueAt(fr2, iiii, jjjj, hrcode, XYZ) - 999) < 0.001)
								boolval = true;
						}
					}
					if (boolval) {
						// When the centre node's own value is near zero, the method returns 999 at
						// once.
						if (Math.abs(zhdbinhead.GetValueAt(fr2, nrow, ncol, hrcode, XYZ)) < 0.001) {
							result = 999;
							return result;
						} else {
							int[] inrow = new int[9];
							int[] incol = new int[9];
							int ict = 0;
							for (int iii = 1; iii < 4; iii++) {
								for (int jjj = 1; jjj < 4; jjj++) {
									int iiii = nrow + iii - 2;
									int jjjj = ncol + jjj - 2;
									// A node is usable only when its own 3x3 neighbourhood lies
									// fully inside the grid and holds no 999 value, so a 3x3
									// spline centred on it reads only such nodes.
									boolean boollland = false;
									for (int iiiii = 1; iiiii < 4; iiiii++) {
										for (int jjjjj = 1; jjjjj < 4; jjjjj++) {
											int iiiiii = iiii + iiiii - 2;
											int jjjjjj = jjjj + jjjjj - 2;
											if (iiiiii >= 0 && iiiiii <= zhdbinhead.getNLA() - 1) {
												if (jjjjjj >= 0 && jjjjjj <= zhdbinhead.getNLO() - 1) {
													if (Math.abs(zhdbinhead.GetValueAt(fr2, iiiiii, jjjjjj, hrcode, XYZ)
															- 999) < 0.001)
														boollland = true;
												} else {
													boollland = true;
												}
											} else {
												boollland = true;
											}
										}
									}
									if (!boollland) {
										double latl = zhdbinhead.getGLAMN() + iiii * zhdbinhead.getDLA();
										double lonl = zhdbinhead.getGLOMN() + jjjj * zhdbinhead.getDLO();
										// Usable nodes are kept only when within one grid step of
										// the point in both latitude and longitude; at most nine
										// fit in inrow and incol.
										if (Math.abs(la - latl) <= zhdbinhead.getDLA()
												&& Math.abs(lo - lonl) <= zhdbinhead.getDLO()) {
											inrow[ict] = iiii;
											incol[ict] = jjjj;
											ict = ict + 1;
										}
									}
								}
							}
							if (ict > 0) {
								// Picks the nearest kept node by squared distance in degrees. The
								// starting bound is the squared diagonal of one cell, and every
								// kept node is at most that far. If none is strictly closer, ii3
								// stays 0 and the first kept node wins.
								double gridin = Math.pow(zhdbinhead.getDLA(), 2)
										+ Math.pow(zhdbinhead.getDLO(), 2);
								int ii3 = 0;
								for (int iii = 0; iii < ict; iii++) {
									double latl = zhdbinhead.getGLAMN() + inrow[iii] * zhdbinhead.getDLA();
									double lonl = zhdbinhead.getGLOMN() + incol[iii] * zhdbinhead.getDLO();
									double gridl = Math.pow(la - latl, 2) + Math.pow(lo - lonl, 2);
									if (gridl < gridin) {
										gridin = gridl;
										ii3 = iii;
									}
								}
								i = inrow[ii3];
								j = incol[ii3];
							} else {
								// no usable neighbouring node
								result = 999;
								return result;
							}
						}
					}
					// The same spline steps as the 5x5 case, over a 3x3 window centred on i, j,
					// with arrays of size 4.
					float[] x1a = new float[4];
					float[] x2a = new float[4];
					float[][] ya = new float[4][4];
					float[][] y2a = new float[4][4];
					for (int k = 1; k < 4; k++) {
						int i2 = i + k - 2;
						int j2 = j + k - 2;
						x1a[k] = (float) (zhdbinhead.getGLAMN() + i2 * zhdbinhead.getDLA());
						x2a[k] = (float) (zhdbinhead.getGLOMN() + j2 * zhdbinhead.getDLO());
					}
					for (int k = 1; k < 4; k++) {
						for (int l = 1; l < 4; l++) {
							int ii2 = i + k - 2;
							int jj2 = j + l - 2;
							ya[k][l] = zhdbinhead.GetValueAt(fr2, ii2, jj2, hrcode, XYZ);
						}
					}
					splie2(x1a, x2a, ya, 3, 3, y2a);
					RefObject<Float> y = new RefObject<>(0.0f);
					splin2(x1a, x2a, ya, y2a, 3, 3, (float) la, (float) lo, y);
					result = y.argvalue;
					return result;
				}
			} finally {
				fr2.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}

	
	/**
	 * Quadratic through (0,a), (1,b), (2,c) in forward-difference form, evaluated at x. For
	 * example a=1, b=2, c=5 gives 1 + 1*0.5 + 2*(0.5*0.5*(-0.5)) = 1.25 at x=0.5, and exactly c at
	 * x=2.
	 */
	private static float qfit(double x, float a, float b, float c) {
		return (float) (a + (b - a) * x + (c - b - (double) (b - a)) * (0.5 * x * (x - 1)));
	}
	
	/**
	 * Computes second derivatives y2[1..n] of the cubic spline through the 1-based points x[1..n],
	 * y[1..n] by a tridiagonal forward sweep and back substitution. Neighbouring x values must
	 * differ, since their gaps are divisors, and y2 needs length n+1. An end slope above 0.99e30
	 * gives a zero second derivative at that end; otherwise that first derivative is imposed.
	 */
	private static void spline(
			float x[], float y[], int n, 
			double yp1, double ypn, float y2[]) {
			float u[] = new float[n];
			float qn, un;
			if (yp1 > 0.99e30) {
			        y2[1] = u[1] = 0;
			} else {
				y2[1] = -0.5f;
			        u[1] = (float) (3.0 / (x[2] - x[1]) * 
			                   ((y[2] - y[1]) / (x[2] - x[1]) - yp1));
			}
			// Forward sweep: y2 holds the elimination factors, and u the modified right-hand side
			// built from the change in slope across node i.
			for (int i = 2; i<=n-1; i++) {
                                float sig = (x[i] - x[i - 1]) 
                                           / (x[i + 1] - x[i - 1]);
				float p = (float) (sig * y2[i - 1] + 2.0);
				y2[i] = (float) ((sig - 1.0) / p);
				u[i] = (y[i + 1] - y[i]) 
                                     /  (x[i + 1] - x[i]) 
                                     - (y[i] - y[i - 1])  
                                     / (x[i] - x[i - 1]);
                                
				u[i] = (float) ((6.0 * u[i] / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p);
			}
			if (ypn > 0.99e30) {
				qn = un = 0.0f;
			} else {
			        qn = 0.5f;
				un = (float) (3.0 / (x[n] - x[n - 1]) 
				        * (ypn - (y[n] - y[n - 1]) / (x[n] - x[n - 1])));
			}
			y2[n] = (float) ((un - qn * u[n - 1]) / (qn * y2[n - 1] + 1.0));
			// Back substitution from the last node turns the factors into the second derivatives.
			for (int k = n - 1; k >= 1; k--) {
			       y2[k] = y2[k] * y2[k + 1] + u[k];
			}
			}  

	/**
	 * Evaluates the spline at x. Bisection over the ascending 1-based xa[1..n] finds klo and khi
	 * one step apart; points outside the range use the end interval. For xa 0,1,2 and x 1.5 it
	 * settles on klo 2, khi 3, so a and b are both 0.5: the mean of the two values plus the
	 * curvature term.
	 */
	private static void splint(
			float xa[], float ya[], float y2a[], 
			int n, float x, RefObject<Float> y) 
                        {
                           int klo, khi, k;
			   float h, b, a;

			   klo = 1;
			   khi = n;
			   while (khi - klo > 1) {
			      k = (khi + klo) >> 1;
			      if (xa[k] > x) khi = k;
			      else klo = k;
			   }
			   h = xa[khi] - xa[klo];
			   a = (xa[khi] - x) / h;
			   b = (x - xa[klo]) / h;
			   double qqq = a * ya[klo] + b * ya[khi];
			   y.argvalue = (float) (qqq +
			        ((a * a * a - a) * y2a[klo]
                                +
	       (b * b * b - b) * y2a[khi]) * (h * h) / 6.0);
			}  

	/**
	 * For each row j of ya, fits a spline along the longitude nodes x2a with zero end second
	 * derivatives and stores them in row j of y2a. The row copies span m+1 entries; the callers
	 * pass square windows, m equal to n.
	 */
	private static void splie2(
			float x1a[], float x2a[], 
			float ya[][], int m, int n, float y2a[][]) {
       	                
		          float ytmp[] = new float[m + 1];
		          float y2tmp[] = new float[m + 1];
		          for (int j = 1; j <= m; j++) {
			     for (int k = 0; k < m + 1; k++) {
			        ytmp[k] = ya[j][k];
			        y2tmp[k] = y2a[j][k];
			     }
			     spline(x2a, ytmp, n, 1.0e30, 1.0e30, y2tmp);
			     for (int k = 0; k < m + 1; k++) {
			        y2a[j][k] = y2tmp[k];
			     }
		          }  
                          } 

	private static void splin2(
			float x1a[], float x2a[], 
			float ya[][], float y2a[][], 
			int m, int n, float x1, float x2, 
			RefObject<Float> y) 
{   
  		       int j;
		          float [] y2 = new float[m + 1];   
		          float [] ymtmp = new float[m + 1];  
		          float [] ycol = new float[m + 1];  
		          float [] y2col = new float[m + 1];  
		          // Evaluates each row's spline at the longitude x2, giving one value per latitude
		          // node in ymtmp.
		          for (j = 1; j <= m; j++) {
		             int k;
		             for (k = 0; k < m + 1; k++) {
		                ycol[k] = ya[j][k];
		                y2col[k] = y2a[j][k];
		             }
		             RefObject<Float> y8col = new RefObject<>(ymtmp[j]);
		             splint(x2a, ycol, y2col, n, x2, y8col);
		             ymtmp[j] = y8col.argvalue;
		             for (k = 0; k < m + 1; k++) {
		                ya[j][k] = ycol[k];
		                y2a[j][k] = y2col[k];
		             }
		          }
		          // Fits a fresh spline through those values along latitude and evaluates it at
		          // x1, writing the surface value into y.
		          spline(x1a, ymtmp, m, 1e30, 1e30, y2);
		          splint(x1a, ymtmp, y2, m, x1, y);

			}
};
