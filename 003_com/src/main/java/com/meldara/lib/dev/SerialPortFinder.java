package com.meldara.lib.dev;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the serial devices of the kernel's serial tty drivers (/proc/tty/drivers). Names and paths
 * come in the same order, so a list position picks the same device in both.
 */
public class SerialPortFinder
{
	public static class Driver
	{
		final String mName;
		final String mRoot;

		public Driver(String name, String root)
		{
			mName = name;
			mRoot = root;
		}

		/**
		 * Files beside the root whose path starts with it, e.g. root /dev/ttyS gives /dev/ttyS0.
		 */
		List<File> getDevices()
		{
			List<File> devices = new ArrayList<File>();
			File[] files = new File(mRoot).getAbsoluteFile().getParentFile().listFiles();
			if (files != null)
			{
				Arrays.sort(files);
				for (File f : files)
				{
					if (f.getAbsolutePath().startsWith(mRoot)) devices.add(f);
				}
			}
			return devices;
		}
	}

	/**
	 * Drivers whose type (last column) is "serial".
	 */
	protected List<Driver> getDrivers()
	{
		List<Driver> drivers = new ArrayList<Driver>();
		try
		{
			BufferedReader r = new BufferedReader(new FileReader("/proc/tty/drivers"));
			String line;
			while ((line = r.readLine()) != null)
			{
				String[] w = line.trim().split(" +");
				if (w.length >= 5 && w[w.length - 1].equals("serial"))
				{
					drivers.add(new Driver(w[0], w[1]));
				}
			}
			r.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return drivers;
	}

	/**
	 * 串口列表名称, e.g. "ttyS0 (serial)"
	 */
	public String[] getAllDevices()
	{
		List<String> names = new ArrayList<String>();
		for (Driver d : getDrivers())
		{
			for (File f : d.getDevices())
			{
				names.add(String.format("%s (%s)", f.getName(), d.mName));
			}
		}
		return names.toArray(new String[0]);
	}

	/**
	 * 串口列表地址
	 */
	public String[] getAllDevicesPath()
	{
		List<String> paths = new ArrayList<String>();
		for (Driver d : getDrivers())
		{
			for (File f : d.getDevices())
			{
				paths.add(f.getAbsolutePath());
			}
		}
		return paths.toArray(new String[0]);
	}
}
