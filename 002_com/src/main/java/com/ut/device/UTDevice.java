/*
 * Static entry points that fetch the device utdid from UtdidUtil and pass it, with the app name
 * and token, to the context's AidManager for a synchronous or callback-based aid lookup.
 */
package com.ut.device;

import android.content.Context;

import com.utsdk.core.aid.AidManager;
import com.utsdk.core.utdid.UtdidUtil;

public class UTDevice
{
  public static String getAid(String appName, String token, Context context)
  {
    return AidManager.getInstance(context).getAid(appName, token, getUtdid(context));
  }

  public static void getAidAsync(String appName, String token, Context context, AidCallback callback)
  {
    AidManager.getInstance(context).getAidAsync(appName, token, getUtdid(context), callback);
  }

  public static String getUtdid(Context context)
  {
    return UtdidUtil.getUtdid(context);
  }
}
