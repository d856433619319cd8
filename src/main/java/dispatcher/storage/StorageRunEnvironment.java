package dispatcher.storage;

import dispatcher.application.ApplicationHandler;

public class StorageRunEnvironment {
	
	// Loads the application class by name and creates it with its no-argument constructor.
	public ApplicationHandler newApplicationSon(String className) throws Exception {
		return (ApplicationHandler) Class.forName(className).getDeclaredConstructor().newInstance();
	}
	
}
