package mm.tbl.config;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import mm.share.util.FUtil;
import mm.share.util.LogWriter;
import mm.tbl.config.entries.ApplicationConfig;
import mm.tbl.config.entries.ConfigOverview;
import mm.tbl.config.entries.DocumentationConfig;
import mm.tbl.config.entries.EditorConfig;
import mm.tbl.config.entries.FSCommandLineConfig;
import mm.tbl.config.entries.FreeSpaceConfig;
import mm.tbl.config.entries.SystemInfoConfig;

/**
 * This class represents all entries for the application options dialog. If you want to create
 * new entries for the options dialog, you first have to make them here.
 */
public class TConfig {
	
	/**
	 *  Holds all known entries
	 */
	private static List<TConfigEntry> knownEntries = null;
	
	/**
	 * Holds all top level entries - all entries without a parent
	 */
	private static List<TConfigEntry> topLevel = null;
	
	/**
	 * Adds a config entry to the manager
	 * @param entry The entry to be added
	 */
	public static void addConfigEntry( TConfigEntry entry )
	{
		// Checking for possible errors.
		if (entry == null) {
			// Null entries and untitled entries are dropped silently and never listed.
			return;
		}
		
		if (entry.getTitle() == null) {
			return;
		}
		
		// Initializing the list, if necessary
		if (knownEntries == null) {
			knownEntries = new ArrayList<TConfigEntry>();
		}
		
		// Checking for duplicated entries
		if (knownEntries.contains(entry)) {
			return;
		} else {
			for (TConfigEntry existingEntry : knownEntries) {
				// Duplicate rule: a title already used under an equal non-null parent is rejected.
				// Top-level entries with equal titles are not compared here; for them only the
				// identical instance is caught by contains().
				if (existingEntry.getTitle().equals(entry.getTitle()) && existingEntry.getParent() != null) {
					if (existingEntry.getParent().equals(entry.getParent())) {
						return;
					}
				}
			}
		}
		
		// Finally adding the entry
		knownEntries.add(entry);
		
		// If the entry is on the top level, adding it to 'topLevle'.
		if (entry.getParent() == null) {
			if (topLevel == null) {
				topLevel = new ArrayList<TConfigEntry>();
			}
			
			topLevel.add(entry);
		}
	}
	
	/**
	 * Returns the entry whitch is a class of 'clazz', null if no such a entry exist.
	 * The class may be instantiated, if no such entry can be found
	 * @param clazz Class the searched entry should be
	 * @return entry of clazz or null
	 */
	public static <T extends Object> T getByClass( Class<T> clazz )
	{
		if (clazz == null) {
			return null;
		}
		
		if (!TConfigEntry.class.isAssignableFrom(clazz)) {
			return null;
		}
		
		// Requires at least one registered entry, since knownEntries stays null until the first
		// one is added.
		for (TConfigEntry entry : TConfig.knownEntries) {
			if (entry.getClass().equals(clazz)) {
				try {
					return clazz.cast(entry);
				} catch (ClassCastException e) {
					return null;
				}
			}
		}
		
		try {
			// Falls back to a new instance built with the public no-argument constructor. Because
			// TConfigEntry's constructor registers itself, that instance is added to knownEntries.
			// Any reflection failure returns null.
			return clazz.getConstructor().newInstance();
		} catch (IllegalArgumentException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		} catch (InstantiationException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		} catch (InvocationTargetException e) {
			return null;
		} catch (NoSuchMethodException e) {
			return null;
		}
	}
	
	/**
	 * Returns the config entry which has the title "title" (comparison is case insensitive).
	 * If none can be found, null is returned
	 * @param title Title the entry should have
	 * @return Config entry with "title" or null
	 */
	public static TConfigEntry getByTitle( String title )
	{
		if (title == null) {
			return null;
		}

		for (TConfigEntry entry : getEntries()) {
			if (entry.getTitle() != null) {
				// Both sides are lowercased, so "application" matches "Application". The first
				// match in registration order wins.
				if (entry.getTitle().toLowerCase().equals(title.toLowerCase())) {
					return entry;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns all entries known by the wrapper.
	 * @return List of config entries
	 */
	public static List<TConfigEntry> getEntries()
	{
		// Returns the live list, not a copy. It is null before any entry is registered and after
		// loadEntries resets it.
		return TConfig.knownEntries;
	}
	
	/**
	 * Returns all entries of the top level of the hierachie
	 * @return List of the top level config entries
	 */
	public static List<TConfigEntry> getTopLevel()
	{
		return TConfig.topLevel;
	}
	
	/**
	 * Resets and loads all config entries of this class
	 * @return Number of loaded entries
	 */
	public static int loadEntries()
	{
		// Resetting the lits
		if (TConfig.knownEntries != null) {
			TConfig.knownEntries.clear();
			TConfig.knownEntries = null;
		}
		
		if (TConfig.topLevel != null) {
			TConfig.topLevel.clear();
			TConfig.topLevel = null;
		}
		
		FUtil.writeToLog("Loading Config entries...", LogWriter.MessageType.NORMAL);
		
		// Order matters: ApplicationConfig must exist before ConfigOverview, which fetches it as
		// its parent through getByClass. Each constructor registers itself, so the objects are
		// discarded here.
		new ApplicationConfig();
		
		new SystemInfoConfig();
		new FreeSpaceConfig();
		new EditorConfig();
		new FSCommandLineConfig();
		new ConfigOverview();
		new DocumentationConfig();
		
		// A fixed count of the constructor calls above. It must be kept in step with them, and it
		// still counts an entry that was rejected as a duplicate.
		return 7;
	}
}
