/*
 * Loads the instance settings once, in the constructor, from an XML properties file in the working
 * directory, and serves every getter from them; a missing or unreadable file makes construction
 * throw IOException.
 */
package dispatcher.application.net;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * Reads instance.xml in the working directory. The keys exceptionManager.NAME and
 * loggerManager.NAME make each manager's properties, NAME as written.
 */
public class XmlInstaceConfiguration implements InstanceConfigurationData {
	
	private Properties properties = new Properties();
	
	
	public XmlInstaceConfiguration() throws IOException {
		try (FileInputStream in = new FileInputStream("instance.xml")) {
			properties.loadFromXML(in);
		}
	}
	
	public String getId() {
		return properties.getProperty("id");
	}
	
	public String getClassName() {
		return properties.getProperty("className");
	}
	
	public int getInstancePort() {
		// A missing key or non-numeric text makes parseInt throw NumberFormatException.
		return Integer.parseInt(properties.getProperty("instancePort"));
	}
	
	public int getDispatcherPort() {
		return Integer.parseInt(properties.getProperty("dispatcherPort"));
	}
	
	public String getExceptionManagerClass() {
		return properties.getProperty("exceptionManager");
	}
	
	public Map<String, String> getExceptionManagerProperties() {
		return managerProperties("exceptionManager.");
	}
	
	public String getLoggerManagerClass() {
		return properties.getProperty("loggerManager");
	}
	
	public Map<String, String> getLoggerManagerProperties() {
		return managerProperties("loggerManager.");
	}
	
	/**
	 * Keeps only keys beginning with prefix, with the prefix cut off: for prefix loggerManager.,
	 * the entry loggerManager.level=DEBUG becomes level=DEBUG. The bare key loggerManager, which
	 * names the class, lacks the dot and so is not included.
	 */
	private Map<String, String> managerProperties(String prefix) {
		Map<String, String> map = new Hashtable<String, String>();
		for (String key : properties.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				map.put(key.substring(prefix.length()), properties.getProperty(key));
			}
		}
		return map;
	}
	
}
