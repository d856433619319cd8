package dispatcher.utils;

import java.util.LinkedList;

/**
 * A first-in first-out buffer whose reader waits until there is something to take.
 */
public class SyncBuffer {
	
	private LinkedList<Object> objects = new LinkedList<Object>();
	
	
	public synchronized void addObject(Object object) {
		objects.addLast(object);
		notifyAll();
	}
	
	public synchronized Object getObject() throws InterruptedException {
		while (objects.isEmpty()) {
			wait();
		}
		return objects.removeFirst();
	}
	
}
