/*
 * Starts one application in its own process: it reads the instance configuration, builds the
 * application from the configured class and links it to the dispatcher through a DispatcherRunAPI
 * whose listener takes incoming messages on the configured port. Exception and logger managers are
 * built by reflection from configured class names and properties. The listener is run before the
 * application is started, and the process exits once the application no longer reports itself
 * alive.
 */
package dispatcher.application;

import dispatcher.application.net.AppListener;
import dispatcher.application.net.InstanceConfigurationData;
import dispatcher.application.net.XmlInstaceConfiguration;
import dispatcher.specs.MessageManagerConf;
import dispatcher.storage.StorageRunEnvironment;
import dispatcher.utils.ApplicationHandlerMessages;

import edu.uoc.dpcs.lsim.logger.LoggerManager;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationMain {

	private static Logger logger 
		= LoggerFactory.getLogger(ApplicationMain.class);
	
	public static void main(String[] args) throws Exception{
		try {
			// With a first argument, standard output goes to that file and standard error to
			// errorLog.txt in the working directory.
			if (args.length>0 && args[0] != null)	{ 
				PrintStream fichero = new PrintStream(new File(args[0])); 
				PrintStream error = new PrintStream(new File("errorLog.txt")); 
				System.setOut(fichero); 
				System.setErr(error); 
			}
			logger.info("Executant ApplicationMain");
			
			// Configure over listener
			AppListener listener = new AppListener();		
			InstanceConfigurationData data = new XmlInstaceConfiguration();
			listener.setPort(data.getInstancePort());
			
			// Create application
			ApplicationHandler app = new StorageRunEnvironment().newApplicationSon(data.getClassName());
			// The listener is given this wrapper, not the application itself, once setup is done.
			ApplicationHandlerMessages appm = new ApplicationHandlerMessages(app);
			DispatcherRunAPI api = new DispatcherRunAPI();
			app.setDispatcher(api);
			api.setListener(listener);
			// The dispatcher is always reached on localhost; only its port comes from
			// configuration.
			api.setDispatcherAddress(new InetSocketAddress("localhost",data.getDispatcherPort()));
			api.setApplicationID(data.getId());
			
			// Configure exception and logger manager
			ExceptionManager exManager = (ExceptionManager) configureMessageManager(data, MessageManagerConf.MessageManagerType.ExceptionManager);
			LoggerManager logManager = (LoggerManager) configureMessageManager(data, MessageManagerConf.MessageManagerType.LoggerManager);						
			app.setExceptionManager(exManager);
			app.setLoggerManager(logManager);
			
			// Start waiting for messages
			listener.setAppHandler(appm);
			listener.run();
			app.start(null);
			
			while(app.alive());
			listener.unbindConnection();
			Runtime.getRuntime().exit(0);
		}
		catch(Exception e){
			e.printStackTrace();
			// Failures also exit with status 0.
			Runtime.getRuntime().exit(0);
		}
	}

	private static Object configureMessageManager(
			InstanceConfigurationData data, MessageManagerConf.MessageManagerType type) throws ClassNotFoundException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException {
		
		Map <String,String> properties;
		String managerClassName;
		switch (type) {
		case ExceptionManager:
			properties = data.getExceptionManagerProperties();
			managerClassName = data.getExceptionManagerClass();	
			break;
		
		case LoggerManager:
			properties = data.getLoggerManagerProperties();
			managerClassName = data.getLoggerManagerClass();
			break;
		
		// Any other type falls back to the exception manager's settings.
		default:
			properties = data.getExceptionManagerProperties();
			managerClassName = data.getExceptionManagerClass();
			break;
		}
		
				
		Class<?> messageManagerClass = Class.forName(managerClassName);
		// Needs an accessible no-argument constructor.
		Object messageManager = messageManagerClass.newInstance();
		logger.info("Message manager class: " + managerClassName );
		Method[] methods = messageManagerClass.getMethods();
		
		// Setters are matched to property keys by their lowercased name without "set"
		for (Method m : methods){
			// replace drops every "set", so setLevel maps to key "level" and resetCount to
			// "recount"; each matched method gets the property's string value as its one argument.
			String key = m.getName().replace("set", "").toLowerCase();
			if (properties.containsKey(key)){
				m.invoke(messageManager, properties.get(key));
			}
		}
		return messageManager;
	}
}
