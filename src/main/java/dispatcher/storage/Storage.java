/*
 * Builds a new application from a specification, loading its class name through
 * StorageRunEnvironment.
 */
package dispatcher.storage;

import dispatcher.application.ApplicationHandler;
import dispatcher.message.SpecificationMessage;

public class Storage {
	
	public ApplicationHandler newApplication(SpecificationMessage spec) throws Exception {
		return new StorageRunEnvironment().newApplicationSon(spec.getClassName());
	}
	
}
