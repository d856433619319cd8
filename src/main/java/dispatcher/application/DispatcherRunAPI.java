/*
 * Gives an application running in its own process access to the dispatcher over the network: start
 * and finish are sent as "start" and "finish" messages to the dispatcher address, while session
 * answers go out through the AppListener.
 */
package dispatcher.application;

import dispatcher.application.net.AppListener;

import java.net.InetSocketAddress;

public class DispatcherRunAPI implements DispatcherAPI {
	
	private AppListener listener;
	
	/**
	 * Must be set before any start or finish call, since those read its host and port.
	 */
	private InetSocketAddress dispatcher;
	
	private String ID;


	@Override
	public Object sendMessage(String id, Object mes, boolean connect,
			String host, int port) {
		// Each call builds a new MessageManager and passes the connect flag through unchanged.
		MessageManager m = new MessageManager();
		return m.sendMessage(id, mes, connect, host, port);
	}

	@Override
	public void answerMessage(String session, Object mes) {
		listener.answerSession(session, mes);
	}
	
	@Override
	public void finishApplication(String id){
		MessageManager m = new MessageManager();
		m.sendMessage(id, "finish", false, dispatcher.getHostName(), dispatcher.getPort());
	}


	/**
	 * @return the listener
	 */
	public AppListener getListener() {
		return listener;
	}


	/**
	 * @param listener the listener to set
	 */
	public void setListener(AppListener listener) {
		this.listener = listener;
	}


	/**
	 * @return the dispatcher
	 */
	public InetSocketAddress getDispatcherAddress() {
		return dispatcher;
	}


	/**
	 * @param dispatcher the dispatcher to set
	 */
	public void setDispatcherAddress(InetSocketAddress dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void startApplication(String id) {
		MessageManager m = new MessageManager();
		m.sendMessage(id, "start", false, dispatcher.getHostName(), dispatcher.getPort());
	}

	@Override
	public void startApplication() {
		// The no-argument forms use the id from setApplicationID, which ApplicationMain sets from
		// configuration.
		MessageManager m = new MessageManager();
		m.sendMessage(ID, "start", false, dispatcher.getHostName(), dispatcher.getPort());
	}

	@Override
	public void finishApplication() {
		MessageManager m = new MessageManager();
		m.sendMessage(ID, "finish", false, dispatcher.getHostName(), dispatcher.getPort());
	}

	@Override
	public void setApplicationID(String ID) {
		this.ID = ID;
	}

}
