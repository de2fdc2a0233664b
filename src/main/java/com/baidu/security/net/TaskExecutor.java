/*
 * Runs background tasks on one shared ThreadPoolExecutor created on the first getInstance call.
 * The pool has two core threads, a maximum of the device's CPU count but no fewer than 4, a
 * 10-second keep-alive and an unbounded queue.
 */
package com.baidu.security.net;

import com.baidu.security.config.Config;
import com.baidu.security.util.LogUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class TaskExecutor
{
  public static TaskExecutor instance;
  private ThreadPoolExecutor executor;
  public static final String tag = Config.logTag;

  private TaskExecutor()
  {
    int i;
    if (getCpuCount() >= 4)
      i = getCpuCount();
    else
      i = 4;
    this.executor = new ThreadPoolExecutor(2, i, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());
  }

  public static TaskExecutor getInstance()
  {
    if (instance == null)
      synchronized (TaskExecutor.class)
      {
        if (instance == null)
          instance = new TaskExecutor();
      }
    return instance;
  }

  /**
   * Counts entries in /sys/devices/system/cpu/ named "cpu" followed by one digit, so cpu0 to cpu7
   * give 8 but cpu10 is not counted. When the directory can't be listed, listFiles gives null, the
   * length access throws, and the count falls back to 2.
   */
  private int getCpuCount()
  {
    int count = 2;
    try
    {
      File dir = new File("/sys/devices/system/cpu/");
      File[] files = dir.listFiles(new CpuFileFilter());
      LogUtils.debug(tag, "CPU Count: " + files.length);
      count = files.length;
    } catch (Exception e) {
      LogUtils.debug(tag, "CPU Count: Failed.");
      e.printStackTrace();
      count = 2;
    }
    return count;
  }

  public void execute(Runnable paramRunnable)
  {
    this.executor.execute(paramRunnable);
  }

  public class CpuFileFilter
    implements FileFilter
  {
    public CpuFileFilter()
    {
    }

    public boolean accept(File paramFile)
    {
      return Pattern.matches("cpu[0-9]", paramFile.getName());
    }
  }
}
