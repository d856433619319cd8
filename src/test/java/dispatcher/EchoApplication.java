package dispatcher;

import dispatcher.application.ApplicationHandler;
import dispatcher.message.GeneralMessage;

import java.util.List;
import java.util.Vector;

/**
 * The example application: answers each message with its content, and finishes itself on "bye".
 */
public class EchoApplication extends ApplicationHandler {
	
	// What each instance was started with and the one-way messages it printed, for the tests
	public static List<Object> seen = new Vector<Object>();
	
	private volatile boolean alive;
	
	
	public void start(Object mes) {
		seen.add(mes);
		alive = true;
		dispatcher.startApplication();
	}
	
	public boolean alive() {
		return alive;
	}
	
	public void messageRecived(Object mes) {
		Object content = ((GeneralMessage) mes).getMes();
		System.out.println("One-way message " + content);
		seen.add(content);
	}
	
	public void messageRecived(String session, Object mes) {
		Object content = ((GeneralMessage) mes).getMes();
		dispatcher.answerMessage(session, content);
		if ("bye".equals(content)) {
			dispatcher.finishApplication();
			stopApp();
		}
	}
	
	public void stopApp() {
		alive = false;
	}
	
}
