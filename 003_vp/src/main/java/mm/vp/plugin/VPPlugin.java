package mm.vp.plugin;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import mm.share.util.FFileMatcher;
import mm.share.util.FUtil;
import mm.vp.cmd.VPCommand;
import mm.vp.cmd.misc.*;
import mm.vp.cmd.vp.*;
import mm.vp.util.Globals;

/**
 * A wrapper class for easy plugin loading. It is able to load and instantiate {@link VPCommand} classes from 
 *   jar files.
 *   Loading plugins is done by a recursive search through the plugin directory.
 */
public class VPPlugin {

	/**
	 * Loads all plugins located in the plugin-directory.
	 * If the given path is not a directory, its parent directory is searched instead.
	 *   
	 * @param pluginDir the root plugin dir that should be used.
	 *  If this is null, {@link Globals#pluginDir} is used.
	 * 
	 * @return The number of plugins that successfully have been registered to the plugin system,
	 *  or -1 if the plugin directory does not exist.
	 */
	public static int loadPlugins(File pluginDir) {
		
		if(pluginDir == null)
			pluginDir = Globals.pluginDir;
			
		// If a file is given, the directory that holds it is searched instead. A missing path is
		// not replaced by its parent, which could be the whole working directory.
		pluginDir = pluginDir.getAbsoluteFile();
		if(!pluginDir.exists()) 
			return -1; //plugin-root not found
		if(!pluginDir.isDirectory()) 
			pluginDir = pluginDir.getParentFile();
		
		int pluginCount = 0;
		
		//find jar-entries
		for (File f : FUtil.searchRecursive(pluginDir, new FFileMatcher("*.jar", true))) {
			
			// The matcher can also match directories whose names end in ".jar".
			if(!f.isFile()) continue;
			
			List<String> classNames = new ArrayList<String>();
			
			try (JarFile jar = new JarFile(f)) {

				//get all classes from that jar
				Enumeration<JarEntry> e = jar.entries();
				while (e.hasMoreElements()) {
					JarEntry entry = e.nextElement();
					if (entry.getName().endsWith(".class")) {
						// Example: "a/b/C.class" becomes "a.b.C". Nested classes such as
						// "a/b/C$1.class" are listed too.
						String label = entry.getName().replace('/', '.');
						classNames.add(label.substring(0, label.lastIndexOf(".class")));
					} 
				}
				
			} catch (IOException e) {
				// If the jar cannot be read, it is still processed below with the entries
				// collected so far, which may be none.
				e.printStackTrace();
			}
			
			URL url = null;
			try {
				url = new URL("jar:" + f.toURI() + "!/");
			} catch (MalformedURLException e) { 
				continue;
			}
			// One loader per jar. The default parent is the system class loader, so VPCommand
			// resolves to the same class here and isAssignableFrom can match.
			URLClassLoader loader = new URLClassLoader(new URL[]{ url });
			
			//load and instantiate classes if they are plugins
			for (String s : classNames) {
				try {
					// initialize=false: static initializers run only for classes that pass the
					// VPCommand check and are instantiated.
					Class<?> c = Class.forName(s, false, loader);
					if(VPCommand.class.isAssignableFrom(c)) {	
						//plugin class found
						c.newInstance(); //register plugin
						pluginCount++;
					}
				} catch (ClassNotFoundException e) {
					System.err.println("Illegal class found! The path '" + s + 
							"' does not represent a loadable class!");
				} catch (ClassFormatError e) {
					System.err.println("Truncated class file found! The class '" + s + 
							"' is no valid Java class!");
				} catch (InstantiationException e) {
					System.err.println("Illegal Constructor for plugin-class '" + s + "'.");
				} catch (IllegalAccessException e) {
				}
			}
		}
		
		return pluginCount;
	}
	
	/**
	 * Reloads the plugin system. This is done by clearing all command references in {@link VPCommand},
	 *  creating the built-in commands again and reloading all plugins from the plugin directory.
	 */
	public static int reloadPlugins() {
		// Commands are cleared first, so if the plugin directory is missing (-1) no plugin
		// commands are registered afterwards.
		VPCommand.clearCommands();
		new ChangeDir(); new Delete(); new DirCommand(); new Echo(); new Exec(); new Exit(); new Help();
		new MakeDirectory(); new Open(); new Pause(); new Reload(); new Version();
		new MakeVP(); new VPDump(); new VPExport(); new VPImport(); new VPTemp();
		return loadPlugins(Globals.pluginDir);
	}
	
}
