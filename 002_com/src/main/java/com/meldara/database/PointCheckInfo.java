package com.meldara.database;

/**
 * One point check as three groups, source, destination and delta, each with B, L, H, N, E and Z
 * values, plus an in-use flag. The fields line up with the Check_Src_*, Check_Dst_* and
 * Check_Delta_* names in ProjectConstant.
 */
public class PointCheckInfo {
	private boolean isUsing;
	private double checkSrcB;
	private double checkSrcL;
	
	private double checkSrcH;
	private double checkSrcN;
	private double checkSrcE;
	private double checkSrcZ;
	private double checkDstB;
	private double checkDstL;
	private double checkDstH;
	private double checkDstN;
	private double checkDstE;
	private double checkDstZ;
	/**
	 * Delta values are kept exactly as set. Nothing here derives them from source and destination,
	 * so changing either leaves the deltas stale.
	 */
	private double checkDeltaB;
	
	private double checkDeltaL;
	private double checkDeltaH;
	private double checkDeltaN;
	private double checkDeltaE;
	private double checkDeltaZ;
	
	/**
	 * A new instance is unused with every value at 0.0.
	 */
	public PointCheckInfo() {
		isUsing = false;
		checkSrcB = 0.0;
		checkSrcL = 0.0;
		checkSrcH = 0.0;
		checkSrcN = 0.0;
		checkSrcE = 0.0;
		checkSrcZ = 0.0;
		checkDstB = 0.0;
		checkDstL = 0.0;
		checkDstH = 0.0;
		checkDstN = 0.0;
		checkDstE = 0.0;
		checkDstZ = 0.0;
		checkDeltaB = 0.0;
		checkDeltaL = 0.0;
		checkDeltaH = 0.0;
		checkDeltaN = 0.0;
		checkDeltaE = 0.0;
		checkDeltaZ = 0.0;
	}
	/**
	 * @return the checkSrcB
	 */
	public double getCheckSrcB() {
		return checkSrcB;
	}
	/**
	 * @param checkSrcB the checkSrcB to set
	 */
	public void setCheckSrcB(double checkSrcB) {
		this.checkSrcB = checkSrcB;
	}
	/**
	 * @return the checkSrcL
	 */
	public double getCheckSrcL() {
		return checkSrcL;
	}
	/**
	 * @param checkSrcL the checkSrcL to set
	 */
	public void setCheckSrcL(double checkSrcL) {
		this.checkSrcL = checkSrcL;
	}
	/**
	 * @return the checkSrcH
	 */
	public double getCheckSrcH() {
		return checkSrcH;
	}
	/**
	 * @param checkSrcH the checkSrcH to set
	 */
	public void setCheckSrcH(double checkSrcH) {
		this.checkSrcH = checkSrcH;
	}
	/**
	 * @return the checkSrcN
	 */
	public double getCheckSrcN() {
		return checkSrcN;
	}
	/**
	 * @param checkSrcN the checkSrcN to set
	 */
	public void setCheckSrcN(double checkSrcN) {
		this.checkSrcN = checkSrcN;
	}
	/**
	 * @return the checkSrcE
	 */
	public double getCheckSrcE() {
		return checkSrcE;
	}
	/**
	 * @param checkSrcE the checkSrcE to set
	 */
	public void setCheckSrcE(double checkSrcE) {
		this.checkSrcE = checkSrcE;
	}
	/**
	 * @return the checkSrcZ
	 */
	public double getCheckSrcZ() {
		return checkSrcZ;
	}
	/**
	 * @param checkSrcZ the checkSrcZ to set
	 */
	public void setCheckSrcZ(double checkSrcZ) {
		this.checkSrcZ = checkSrcZ;
	}
	/**
	 * @return the checkDstB
	 */
	public double getCheckDstB() {
		return checkDstB;
	}
	/**
	 * @param checkDstB the checkDstB to set
	 */
	public void setCheckDstB(double checkDstB) {
		this.checkDstB = checkDstB;
	}
	/**
	 * @return the checkDstL
	 */
	public double getCheckDstL() {
		return checkDstL;
	}
	/**
	 * @param checkDstL the checkDstL to set
	 */
	public void setCheckDstL(double checkDstL) {
		this.checkDstL = checkDstL;
	}
	/**
	 * @return the checkDstH
	 */
	public double getCheckDstH() {
		return checkDstH;
	}
	/**
	 * @param checkDstH the checkDstH to set
	 */
	public void setCheckDstH(double checkDstH) {
		this.checkDstH = checkDstH;
	}
	/**
	 * @return the checkDstN
	 */
	public double getCheckDstN() {
		return checkDstN;
	}
	/**
	 * @param checkDstN the checkDstN to set
	 */
	public void setCheckDstN(double checkDstN) {
		this.checkDstN = checkDstN;
	}
	/**
	 * @return the checkDstE
	 */
	public double getCheckDstE() {
		return checkDstE;
	}
	/**
	 * @param checkDstE the checkDstE to set
	 */
	public void setCheckDstE(double checkDstE) {
		this.checkDstE = checkDstE;
	}
	/**
	 * @return the checkDstZ
	 */
	public double getCheckDstZ() {
		return checkDstZ;
	}
	/**
	 * @param checkDstZ the checkDstZ to set
	 */
	public void setCheckDstZ(double checkDstZ) {
		this.checkDstZ = checkDstZ;
	}
	/**
	 * @return the checkDeltaB
	 */
	public double getCheckDeltaB() {
		return checkDeltaB;
	}
	/**
	 * @param checkDeltaB the checkDeltaB to set
	 */
	public void setCheckDeltaB(double checkDeltaB) {
		this.checkDeltaB = checkDeltaB;
	}
	/**
	 * @return the checkDeltaL
	 */
	public double getCheckDeltaL() {
		return checkDeltaL;
	}
	/**
	 * @param checkDeltaL the checkDeltaL to set
	 */
	public void setCheckDeltaL(double checkDeltaL) {
		this.checkDeltaL = checkDeltaL;
	}
	/**
	 * @return the checkDeltaH
	 */
	public double getCheckDeltaH() {
		return checkDeltaH;
	}
	/**
	 * @param checkDeltaH the checkDeltaH to set
	 */
	public void setCheckDeltaH(double checkDeltaH) {
		this.checkDeltaH = checkDeltaH;
	}
	/**
	 * @return the checkDeltaN
	 */
	public double getCheckDeltaN() {
		return checkDeltaN;
	}
	/**
	 * @param checkDeltaN the checkDeltaN to set
	 */
	public void setCheckDeltaN(double checkDeltaN) {
		this.checkDeltaN = checkDeltaN;
	}
	/**
	 * @return the checkDeltaE
	 */
	public double getCheckDeltaE() {
		return checkDeltaE;
	}
	/**
	 * @param checkDeltaE the checkDeltaE to set
	 */
	public void setCheckDeltaE(double checkDeltaE) {
		this.checkDeltaE = checkDeltaE;
	}
	/**
	 * @return the checkDeltaZ
	 */
	public double getCheckDeltaZ() {
		return checkDeltaZ;
	}
	/**
	 * @param checkDeltaZ the checkDeltaZ to set
	 */
	public void setCheckDeltaZ(double checkDeltaZ) {
		this.checkDeltaZ = checkDeltaZ;
	}
	/**
	 * The flag is independent of the values; an unused check may still hold numbers.
	 */
	public boolean isUsing() {
		return isUsing;
	}
	public void setUsing(boolean isUsing) {
		this.isUsing = isUsing;
	}
	
}
