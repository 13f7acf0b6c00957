/*
 * Holds a name, locale, time zone, base directory and a Properties table. One shared DEFAULT
 * instance is built by ConfigFactory.create(null) and returned by getDefault, and copy builds
 * independent instances from it. importObject dispatches an importable object to the importer
 * matching its type.
 */
package unnamed;

import java.io.File;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class Configuration implements Cloneable {
	/**
	 * Shared by every caller of getDefault; MacroContext copies it before use, so that changes
	 * stay local.
	 */
	static final Configuration DEFAULT = ConfigFactory.create(null);
	
	private String name;
	
	private Locale locale;
	
	private TimeZone timeZone;
	
	private String baseDir;
	
	Properties properties = new Properties();

	@Override
	public Object clone() {
		return copy();
	}

	protected Configuration() {
	}

	/**
	 * Types are tested in this order; null or an unrecognized type only logs a warning and never
	 * throws.
	 */
	public static void importObject(ImportableObject object) {
		if (object instanceof ListImportable) {
			ListImporter.importList((ListImportable) object);
		} else if (object instanceof ImportableRecord) {
			RecordImporter.importRecord((ImportableRecord) object);
		} else if (object instanceof ImportableEntry) {
			EntryImporter.importEntry((ImportableEntry) object);
		} else {
			if(object != null) {
				LogHolder.LOGGER.warning("Can't recognize the importing object >>> " + object.getClass().getName());
			}
			else {
				LogHolder.LOGGER.warning("Can't import null object");
			}
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	
	public String getName() {
		return name;
	}

	public Locale getLocale() {
		return locale;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}
	
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public static Configuration getDefault() {
		return DEFAULT;
	}
	
	public String getBaseDir() {
		return baseDir;
	}
	
	public void setBaseDir(String baseDir) {
		// Null is ignored and keeps the previous value; one trailing separator is stripped, so
		// "/data/app/" becomes "/data/app".
		if (baseDir != null) {
			if (baseDir.endsWith(File.separator)) {
				this.baseDir = baseDir.substring(0, baseDir.lastIndexOf(File.separator));
			} else {
				this.baseDir = baseDir;
			}
		}
	}

	public String getProperty(String key, String def) {
		return properties.getProperty(key, def);
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public Configuration copy() {
		Configuration configuration = new Configuration();
		
		configuration.name = this.name;
		configuration.locale = this.locale;
		configuration.timeZone = this.timeZone;
		configuration.baseDir = this.baseDir;
		// Properties is cloned so entries put on the copy stay out of this instance's table.
		configuration.properties = (Properties) this.properties.clone();
		
		return configuration;
	}
}
