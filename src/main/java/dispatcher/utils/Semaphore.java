package dispatcher.utils;

import java.util.ArrayList;
import java.util.List;

public class Semaphore {
	
	private List<String> queue = new ArrayList<String>();
	
	private boolean pass;
	
	
	public Semaphore() {
		// Starts open, so the first waiter passes immediately.
		pass = true;
	}
	
	
	// Queues the caller and blocks until it is at the head of the queue and passing is allowed.
	public void waitSemaphore(String ID) throws Exception {
		boolean waiting;
		synchronized (this) {
			queue.add(ID);
			waiting = !pass || !queue.get(0).equals(ID);
		}
		// Polls every 100 ms outside the lock, so other threads can enqueue, stop or letPass
		// meanwhile.
		while(waiting) {
			Thread.sleep(100);
			synchronized (this) {
				waiting = !pass || !queue.get(0).equals(ID);
			}
		}
	}
	
	
	// Removes the caller from the head of the queue and closes the semaphore until letPass is called.
	public void stopSemaphore(String ID) throws Exception {
		boolean stop;
		synchronized (this) {
			// An empty queue throws IndexOutOfBoundsException; a caller not at the head changes
			// nothing.
			stop = queue.get(0).equals(ID);
		}
		if (stop) {
			synchronized (this) {
				queue.remove(0);
				if (!queue.isEmpty()) {System.out.println("Next application is: " + queue.get(0));}
				this.pass = false;
			}
		}
	}
	
	public void letPass() {
		synchronized (this) {
			this.pass = true;	
		}
	}
	
}
