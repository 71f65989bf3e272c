/*
 * Sends statistics records one at a time to the shared StatReportManager and keeps the last sent
 * batch until it is acknowledged. Each reportTimely call wraps the record in a StatItem, appends
 * every item of the still-cached batch and sends them together. It then caches the batch under the
 * returned sequence number, replacing whatever was cached. onReportFinish, registered as the
 * manager's listener, drops that entry when the report succeeds, so a failed batch is sent again
 * with the next record.
 */
package com.tencent.tmselfupdatesdk.stat;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.tencent.tmassistantbase.common.config.ConfigManager;
import com.tencent.tmassistantbase.jce.StatItem;
import com.tencent.tmassistantbase.jce.StatReportRequest;
import com.tencent.tmassistantbase.jce.StatReportResponse;
import com.tencent.tmassistantbase.report.ReportFinishListener;
import com.tencent.tmassistantbase.report.StatReportManager;
import com.tencent.tmassistantbase.util.InfoUtil;
import com.tencent.tmassistantbase.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class StatReporter
  implements ReportFinishListener
{
  private static StatReporter instance = null;
  private StatReportManager dispatcher;
  private ConfigManager config;
  /**
   * Holds at most one entry, since reportTimely clears it before each put; the key is the sequence
   * number returned by StatReportManager.report.
   */
  private SparseArray<ArrayList<StatItem>> timelyCache = new SparseArray();

  private StatReporter()
  {
    this.dispatcher = StatReportManager.getInstance();
    this.config = ConfigManager.getInstance();
    this.dispatcher.addListener(this);
  }

  /**
   * Lazily creates the single instance under the class lock, so the constructor's listener
   * registration happens once.
   */
  public static synchronized StatReporter getInstance()
  {
    try
    {
      if (instance == null)
        instance = new StatReporter();
      StatReporter reporter = instance;
      return reporter;
    }
    finally
    {
    }
  }

  @Override
  public void onReportFinish(int seq, StatReportRequest request, StatReportResponse response, int errorCode)
  {
    // On failure nothing is removed, leaving the batch cached so the next reportTimely includes it
    // again.
    if (errorCode != 0)
    {
      LogUtil.log("selfupdeReport", "test0629  onReportFinish errorCode = " + errorCode);
      new ArrayList();
      int cachedCount = this.timelyCache.get(seq) == null ? 0 : ((ArrayList)this.timelyCache.get(seq)).size();
      if (cachedCount > 0);
    }
    else
    {
      LogUtil.log("selfupdeReport", "test0629 上报成功 onReportFinish errorCode = " + errorCode);
      int cacheSize = this.timelyCache.size();
      // remove only takes effect if seq is still the cached key; an acknowledgement for a batch
      // already replaced by a newer send leaves the cache as is.
      if (cacheSize > 0)
        this.timelyCache.remove(seq);
    }
  }

  public void reportInstallTest(int type)
  {
    long time = System.currentTimeMillis();
    String data = time / 1000L + "|50801|" + "com.tencent.android.qqdownloader" + "|";
    Log.d("selfupdeReport", "test0629 installTest type=" + type + ",postReport.data: " + data);
    getInstance().reportTimely(type, data);
  }

  /**
   * Builds a pipe-separated record of epoch seconds, an empty field, the formatted device info and
   * the status. extra is appended only when it is nonzero or type is 6: status 2, extra 0, type 1
   * gives "secs||info|2|", while extra 5 gives "secs||info|2|5|".
   */
  public void reportStatus(int type, int status, int extra)
  {
    long time = System.currentTimeMillis() / 1000L;
    String info = InfoUtil.format(InfoUtil.getInstance().getInfo());
    String data;
    if ((extra == 0) && (type != 6))
      data = time + "||" + info + "|" + status + "|";
    else
      data = time + "||" + info + "|" + status + "|" + extra + "|";
    Log.d("selfupdeReport", "test0629 type=" + type + ", status=" + status + ",postReport.data: " + data);
    getInstance().reportTimely(type, data);
  }

  /**
   * Same layout as reportInstallTest plus the status; type 6 adds a trailing "0|" field.
   */
  public void reportStatusForTarget(int type, int status, String packageName)
  {
    long time = System.currentTimeMillis();
    String data;
    if (type != 6)
      data = time / 1000L + "|50801|" + packageName + "|" + status + "|";
    else
      data = time / 1000L + "|50801|" + packageName + "|" + status + "|0|";
    Log.d("selfupdeReport", "test0629 type=" + type + ", status=" + status + ",postReport.data: " + data);
    getInstance().reportTimely(type, data);
  }

  /**
   * Negative types and empty records return without sending.
   */
  public void reportTimely(int type, String record)
  {
    if (type < 0)
      return;
    if (TextUtils.isEmpty(record))
      return;
    ArrayList records = new ArrayList();
    records.add(record);
    LogUtil.log("selfupdeReport", "test0629 updateReprt realtime type = " + type + ", record.size= " + records.size() + ", records = " + record);
    StatItem item = new StatItem(type, records);
    ArrayList items = new ArrayList();
    items.add(item);
    ArrayList cachedItems = new ArrayList();
    if (this.timelyCache.size() > 0)
      for (int index = 0; index < this.timelyCache.size(); index++)
        cachedItems = (ArrayList)this.timelyCache.valueAt(index);
    if (cachedItems.size() > 0)
    {
      Iterator iterator = cachedItems.iterator();
      while (iterator.hasNext())
      {
        StatItem cachedItem = (StatItem)iterator.next();
        LogUtil.log("selfupdeReport", "test0629 updateReprt realtime type = " + cachedItem.type + ", record.size= " + cachedItem.records.size() + ", records = " + cachedItem.records.get(0));
        items.add(cachedItem);
      }
    }
    int seq = this.dispatcher.report(items);
    LogUtil.log("selfupdeReport", "test0629 put item to mTimelyStatCache seq =" + seq);
    this.timelyCache.clear();
    this.timelyCache.put(seq, items);
  }
}
