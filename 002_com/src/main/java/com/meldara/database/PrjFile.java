/*
 * Holds one project file entry, where Mode selects the direction of derivation. When Mode is true,
 * setRP fills RP and builds EAP if it is empty; when Mode is false, setEAP normalizes EAP and cuts
 * RP out of it.
 */
package com.meldara.database;

import java.io.File;

public class PrjFile {
	public String type;
	public boolean Mode;
	public String Name;
	public String RP;
	public String EAP;
	public String DAP;
	public String flag;
	
	public PrjFile(String type) {
		this.type=type;
	}
	
	public void setRP(String strRP,String strEAP){
		if(Mode){
			RP=strRP.replace('\\', '/');
		
			if(EAP==null||EAP.equals("")){
				int i = strEAP.lastIndexOf('/');
				String strRP_ = String.format("%s%s", strEAP.substring(0, i+1),RP);
				EAP = String.format("%s/%s", strRP_,Name);
			}		
		}		
	}
	
	public void setEAP(String strEAP,String strRP){
		if(!Mode){
			int i = strRP.lastIndexOf('/');			
			EAP=strEAP.replace("\\", "/");
			if(!new File(EAP).exists()){
				EAP=null;
				return;
			}
			int j = EAP.lastIndexOf(Name);
			// With strRP "/a/p.prj", EAP "/a/data/x.ed2" and Name "x.ed2", i=2 and j=8, so RP
			// becomes "data".
			RP = EAP.substring(i+1,j-1);
		}		
	}
}
