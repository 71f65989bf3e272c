/*
 * Receives tool notifications for a GisTool manager and, on an edit status change, only logs the
 * new status at verbose level under the OV_GisTool tag.
 */
package EMap.OV_MapView;

import EMap.IO_Base.IELog;

class OV_GisToolManagerNotify extends OV_GisTool.ToolNotify{
	final OV_GisTool.OV_GisToolManager gsm;

	OV_GisToolManagerNotify(OV_GisTool.OV_GisToolManager gsm){
		super();
		this.gsm = gsm;
	}

	@Override
	public void onEditStatusChange(OV_GisTool tool, OV_GisTool.ToolNotify.EditStatus es, OV_GisTool.ToolNotify.ExtraData extra){   
		IELog.v("OV_GisTool","es "+es);
	}	
}
