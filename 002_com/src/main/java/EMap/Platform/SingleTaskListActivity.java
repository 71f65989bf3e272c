/*
 * Gives a ListActivity the same behaviour as SingleTaskActivity. It tags each started Intent with
 * its class name and single-mode flag, and it reads the parent's values from its own Intent in
 * onCreate. In single mode, finish moves the task to the background. Otherwise it closes and
 * starts again a parent that was in single mode. Subclasses need to call setSingleMode before
 * super.onCreate so that the warning check and finish see the intended mode.
 */
package EMap.Platform;

import EMap.IO_Base.IELog;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

public class SingleTaskListActivity extends ListActivity {
    protected AtomicInteger singleModeRefCount;

    protected String parentActivity;
    protected boolean parentActivityisSingleMode;
    protected boolean isSingleMode=false;
    public void setSingleMode(boolean value)
    {
    	isSingleMode=value;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		IELog.d("SingleTaskActivity", "OnCreate");
		// Missing extras give a null parent name and false, which marks a launch from outside
		// these base classes.
		parentActivity=getIntent().getStringExtra("parent");
		parentActivityisSingleMode=getIntent().getBooleanExtra("isSingleMode", false);
		if(isSingleMode&&parentActivity==null)
			IELog.w("SingleTaskActivity","Navigate to a SingleTaskActivity from  non-SingleTaskActivity!If it's not the root activity,may be a bug.");
	}
    public void finish()
    {
    	if(isSingleMode)
    	{
    		// This keeps the list activity and its task alive instead of destroying it.
    		moveTaskToBack(true);
    	}
    	else {
			super.finish();
	    	if(parentActivityisSingleMode)
	    	{
	    		try {
	    			// The parent's class name is resolved by reflection. If it cannot be found,
	    			// only a stack trace is printed and no parent is started.
	    			Class<?> clazz=Class.forName(parentActivity);
	    			startActivity(new Intent(this, clazz));
	    			//parent上栈
				} catch (ClassNotFoundException e) {
					e.printStackTrace();//无法创建parent
				}
	    	}
		}
    	
    
    }
    
    @Override
    public void finishActivity(int requestCode) {
    	super.finishActivity(requestCode);

    	
    }
    @Override
    public void	finishActivityFromChild(Activity child, int requestCode)  {
    	super.finishActivityFromChild(child, requestCode);
    }
    
    @Override
    public void startActivity(Intent intent) {
    	// The same two extras are added in startActivityForResult and startActivityFromChild as
    	// well.
    	intent.putExtra("parent", this.getClass().getName()); 
    	intent.putExtra("isSingleMode", isSingleMode); 
        super.startActivity(intent);
        
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    	intent.putExtra("parent", this.getClass().getName()); 
    	intent.putExtra("isSingleMode", isSingleMode); 
        super.startActivityForResult(intent,requestCode);
        
    }
    @Override
    public void	startActivityFromChild(Activity child, Intent intent, int requestCode){
    	intent.putExtra("parent", this.getClass().getName()); 
    	intent.putExtra("isSingleMode", isSingleMode); 
        super.startActivityFromChild(child, intent,requestCode);
        
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
			
    }
   

}
