/*
 * Wraps an ApplicationHandler: logs each incoming message to standard output, then forwards it,
 * and passes stop requests straight through.
 */
package dispatcher.utils;

import dispatcher.application.ApplicationHandler;

public class ApplicationHandlerMessages {
	private ApplicationHandler app;
	
	
	public ApplicationHandlerMessages(ApplicationHandler app) {
		this.app = app;
	}
	
	
	public void messageReceived(Object mes) {
		System.out.println("[" + this.getClass().getName() + "] Receive a message");
		this.app.messageRecived(mes);
	}
	
	
	/**
	 * Like the one-argument form, but forwards the id along with the message.
	 */
	public void messageReceived(String id, Object mes) {
		System.out.println("[" + this.getClass().getName() + "] Receive a message");
		this.app.messageRecived(id,mes);
	}
	
	
	public void stopApp() {
		this.app.stopApp();
	}
	
}
