package dispatcher.application.net;

import java.util.Map;

/**
 * What an application run as a process of its own is configured with.
 */
public interface InstanceConfigurationData {

	public String getId();

	public String getClassName();

	public int getInstancePort();

	public int getDispatcherPort();

	public String getExceptionManagerClass();

	public Map<String, String> getExceptionManagerProperties();

	public String getLoggerManagerClass();

	public Map<String, String> getLoggerManagerProperties();

}
