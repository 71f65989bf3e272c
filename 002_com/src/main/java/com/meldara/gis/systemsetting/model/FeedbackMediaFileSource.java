/*
 * Feedback media source; each constant holds a fixed integer code from 0 to 4, returned by toInt.
 */
package com.meldara.gis.systemsetting.model;

import java.io.Serializable;

public enum FeedbackMediaFileSource implements Serializable {
	Photograph(0), Video(1), Record(2), Photos(3), Videos(4);
	
	private int mValue = 0;
	private FeedbackMediaFileSource(int value){
		this.mValue = value;
	}
	
	public int toInt(){
		return this.mValue;
	}
}
