package dispatcher;

import dispatcher.application.net.AppListener;

/**
 * The dispatcher's listener: its messages, session ends and read failures go to the ConnectorHandler.
 */
public class ListenerDisp extends AppListener {
	
	private ConnectorHandler handler;
	
	
	public void setHandler(ConnectorHandler handler) {
		this.handler = handler;
	}
	
	@Override
	protected void received(String session, Object mes) {
		if (session == null) {
			handler.messageReceived(mes);
		}
		else {
			handler.messageReceived(session, mes);
		}
	}
	
	@Override
	protected void sessionEnded(String session) {
		handler.sessionClosed(session);
	}
	
	@Override
	protected void readFailed(long session, Exception e) {
		handler.error(session, e);
	}
	
}
