/*
 * Feedback kind, issue or suggestion, each holding a fixed integer code (0 or 1) returned by
 * toInt.
 */
package com.meldara.gis.systemsetting.model;

import java.io.Serializable;

public enum FeedbackType implements Serializable {

	Issue(0),Suggestion(1);
	private int mValue = 0;
	private FeedbackType(int value){
		this.mValue = value;
	}
	
	public int toInt(){
		return this.mValue;
	}
}
