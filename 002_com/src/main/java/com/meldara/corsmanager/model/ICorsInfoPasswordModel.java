/*
 * Contract for reading, staging and persisting the single stored password.
 */
package com.meldara.corsmanager.model;

public interface ICorsInfoPasswordModel  {
	 String getPassword();
	boolean setPassword(String addressName);
	boolean save();
}
