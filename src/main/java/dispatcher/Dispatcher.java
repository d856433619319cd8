package dispatcher;

import dispatcher.application.ApplicationCreator;
import dispatcher.application.ApplicationHandler;
import dispatcher.message.GeneralMessage;
import dispatcher.message.SpecificationMessage;
import dispatcher.storage.Storage;
import dispatcher.utils.Semaphore;
import dispatcher.utils.SyncBuffer;

import java.util.Hashtable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Takes the messages its listener queues, one at a time: starts an application for each
 * specification and hands every other message to the application whose id it carries.
 */
public class Dispatcher extends Thread {

	private static Logger logger 
		= LoggerFactory.getLogger(Dispatcher.class);
	
	private SyncBuffer messages = new SyncBuffer();
	
	private SyncBuffer buffer = new SyncBuffer();
	
	private ConnectorHandler handler = new ConnectorHandler();
	
	private ListenerDisp listener = new ListenerDisp();
	
	private Storage store = new Storage();
	
	private Semaphore semaphore = new Semaphore();
	
	private Hashtable<String, ApplicationHandler> apps = new Hashtable<String, ApplicationHandler>();
	
	private Hashtable<String, List<Object>> incoming = new Hashtable<String, List<Object>>();
	
	
	public Dispatcher(int port) {
		handler.setMessages(messages);
		handler.setBuffer(buffer);
		handler.setMessageAck(new Hashtable<String, Object>());
		handler.setListener(listener);
		handler.setDispatcher(this);
		listener.setHandler(handler);
		listener.setPort(port);
		listener.run();
	}
	
	public static void main(String[] args) {
		int port = (args.length > 0) ? Integer.parseInt(args[0]) : 9001;
		new Dispatcher(port).start();
	}
	
	public void run() {
		while (true) {
			try {
				// Read in step with messages. The session is taken from the message itself, where
				// the handler set it, as two listener threads may queue their halves interleaved.
				buffer.getObject();
				handle((GeneralMessage) messages.getObject());
			}
			catch (Exception e) {
				logger.error("Message not handled", e);
			}
		}
	}
	
	private void handle(GeneralMessage gm) throws InterruptedException {
		String id = gm.getId();
		Object mes = gm.getMes();
		if (mes instanceof SpecificationMessage) {
			new ApplicationCreator(gm, store, this, apps, incoming, apps.size(), semaphore, listener).start();
		}
		else if ("start".equals(mes)) {
			started(gm);
		}
		else if ("finish".equals(mes)) {
			FinishApplication(id);
		}
		else if ("getstats".equals(mes)) {
			logger.info("Running applications " + apps.keySet() + ", starting " + incoming.keySet());
		}
		else if (incoming.containsKey(id)) {
			incoming.get(id).add(gm);
		}
		else if (apps.containsKey(id)) {
			deliver(apps.get(id), gm);
		}
		else if (gm.getSession() != null) {
			listener.closeSession(gm.getSession());
		}
	}
	
	// The application's start-up has ended: it gets, in order, the messages queued for it meanwhile.
	private void started(GeneralMessage gm) throws InterruptedException {
		String id = gm.getId();
		if (apps.containsKey(id) && incoming.containsKey(id)) {
			for (Object queued : incoming.remove(id)) {
				deliver(apps.get(id), (GeneralMessage) queued);
			}
		}
		else if (incoming.containsKey(id)) {
			// Its creator has not registered it yet: try again, polling as Semaphore does
			Thread.sleep(100);
			addMessage(gm);
		}
		else {
			logger.info("Start of " + id + ", which is not starting here");
		}
	}
	
	private void deliver(ApplicationHandler app, GeneralMessage gm) {
		if (gm.getSession() == null) {
			app.messageRecived(gm);
		}
		else {
			app.messageRecived(gm.getSession(), gm);
		}
	}
	
	public void addMessage(GeneralMessage mes) {
		// queues it with "nack", as a message that asks for no answer
		handler.messageReceived(mes);
	}
	
	// True when the dispatcher can take application id: it is neither running nor starting.
	public boolean requestApp(int mode, String id) {
		logger.info("Request in mode " + mode + " for " + id);
		return !apps.containsKey(id) && !incoming.containsKey(id);
	}
	
	public void answerSession(String session, Object mes) {
		listener.answerSession(session, mes);
		// the session may send again
		handler.answerSession(session);
	}
	
	public void FinishApplication(String id) {
		ApplicationHandler app = apps.remove(id);
		incoming.remove(id);
		if (app != null) {
			app.stopApp();
		}
		logger.info("Application " + id + " finished");
	}
	
}
