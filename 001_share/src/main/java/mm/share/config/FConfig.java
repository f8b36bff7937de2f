package mm.share.config;

import com.trolltech.qt.core.QSettings;
import com.trolltech.qt.internal.QClassPathEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jcmdline.CmdLineHandler;

import mm.share.util.FUtil;
import mm.share.util.LogWriter;

/**
 * Static holder for the application's INI settings; until initialize runs, get returns null and
 * set does nothing.
 */
public class FConfig {
	public static QSettings settings = null;
	public static List<File> onStartOpen = new ArrayList<File>();
	private static boolean settingInitialized = false;
	private static String configName = null;

	public static Object get(String key) {
		return get(key, null);
	}

	/*
	 * creates and returns a value from its own QSettings instance if a thread
	 * other than the one owning the settings calls get
	 */
	public static Object get(String key, Object defaultValue) {
		// Before initialize every key reads as null, so the typed getters return their defaults.
		if (settings == null)
			return null;
		// A QSettings object belongs to the thread that created it, so other threads read through
		// a fresh instance opened on the same configName.
		if (!settings.thread().equals(Thread.currentThread())) {
			return new QSettings(configName, QSettings.Format.IniFormat)
					.value(key, defaultValue);
		} else {
			return settings.value(key, defaultValue);
		}
	}

	/** Returns the value of the requested key as a boolean */
	public static boolean getBoolean(String key, boolean defaultValue) {
		Object o = get(key);
		// Values that are not Boolean go through parseBoolean, so a stored "yes" or "1" reads as
		// false rather than defaultValue.
		if (o == null)
			return defaultValue;
		else if (o instanceof Boolean)
			return (Boolean) o;
		else
			return Boolean.parseBoolean(o.toString());
	}

	/** Returns the value of the requested key as a double */
	public static double getDouble(String key, double defaultValue) {
		Object o = get(key);
		if (o == null)
			return defaultValue;
		else if (o instanceof Double)
			return (Double) o;
		else {
			try {
				// A stored "2.5" parses to 2.5; "abc" logs a warning and gives defaultValue.
				return Double.parseDouble(o.toString());
			} catch (NumberFormatException e) {
				FUtil.writeToLog(
						"The requested key '"
								+ key
								+ "' is no valid Double. Default value is returned.",
						LogWriter.MessageType.WARNING);
				return defaultValue;
			}
		}
	}

	/** Returns the value of the requested key as a int */
	public static int getInt(String key, int defaultValue) {
		Object o = get(key);
		if (o == null)
			return defaultValue;
		else if (o instanceof Integer)
			return (Integer) o;
		else {
			try {
				// parseInt rejects "3.0" or " 7", so those also fall back to defaultValue with a
				// warning.
				return Integer.parseInt(o.toString());
			} catch (NumberFormatException e) {
				FUtil.writeToLog(
						"The requested key '"
								+ key
								+ "' is no valid Integer. Default value is returned.",
						LogWriter.MessageType.WARNING);
				return defaultValue;
			}
		}
	}

	/**
	 * requires a class description of its return type, uses default on error
	 * or if the requested key is not found
	 * 
	 * @param key
	 * @param defaultValue
	 * @param c
	 *            the type of the object that should be returned
	 * @return the value defined in the given key cast to class c; the value of
	 *         defaultValue is used otherwise.
	 */
	public static <T> T getObject(String key, T defaultValue, Class<T> c) {
		Object o = get(key);
		if (o == null)
			return defaultValue;
		// Only a value of class c or a subclass is returned; no conversion is tried, and anything
		// else is logged and defaults.
		if (c.isAssignableFrom(o.getClass()))
			return (c.cast(o));
		else
			FUtil.writeToLog("Key '" + key + "' does not point to "
					+ "a valid Object of Class " + c.getCanonicalName() + ".",
					LogWriter.MessageType.WARNING);
		return defaultValue;
	}

	/** Returns the value of the requested key as a String */
	public static String getString(String key, String defaultValue) {
		return getObject(key, defaultValue, String.class);
	}

	public static void initialize(String[] args, String logPath,
			String iniPathInUserHome, CmdLineHandler handler) {
		// start logging
		try {
			LogWriter.initLogWriter(logPath);
			FUtil.writeToLog("Log initialized!", LogWriter.MessageType.NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		FUtil.writeToLog("Reading config file...", LogWriter.MessageType.NORMAL);
		// configName must hold the same path so the per-thread copies in get open this file.
		settings = new QSettings("config/" + iniPathInUserHome,
				QSettings.Format.IniFormat);
		configName = "config/" + iniPathInUserHome;
		settingInitialized = true;

		// evaluate the command line arguments
		FUtil.writeToLog("Parsing command line...", LogWriter.MessageType.NORMAL);
		// Parsing comes after settings exist, so anything the handler does with FConfig during
		// parse sees them.
		if (handler != null)
			handler.parse(args);
		QClassPathEngine.addSearchPath("img");
	}

	public static boolean isSettingInitialized() {
		return settingInitialized;
	}

	/*
	 * returns instantly if settings are not initialized
	 */
	public static void set(String key, Object value) {
		if (settings == null)
			return;
		settings.setValue(key, value);
	}
}
