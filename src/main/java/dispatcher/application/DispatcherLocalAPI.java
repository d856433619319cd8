/*
 * Gives an application running inside the dispatcher's process direct access to it: answers and
 * finish calls go straight to the Dispatcher, and start is posted as a "start" message on its
 * queue.
 */
package dispatcher.application;

import dispatcher.Dispatcher;
import dispatcher.message.GeneralMessage;

public class DispatcherLocalAPI implements DispatcherAPI {
	
	private Dispatcher disp;
	
	private String ID;
	
	
	public DispatcherLocalAPI(Dispatcher disp){
		this.disp = disp;
	}

	@Override
	public Object sendMessage(String id, Object mes, boolean connect,
			String host, int port) {
		MessageManager m = new MessageManager();
		return m.sendMessage(id, mes, connect, host, port);
	}

	@Override
	public void answerMessage(String session, Object mes) {
		disp.answerSession(session, mes);
	}
	
	
	public void finishApplication(String id){
		disp.FinishApplication(id);
	}


	@Override
	public void startApplication(String id) {
		GeneralMessage mes = new GeneralMessage(id,"start");
		disp.addMessage(mes);
	}


	@Override
	public void startApplication() {
		// Uses the id from setApplicationID, which must be called first; ApplicationCreator does
		// so before starting the application.
		GeneralMessage mes = new GeneralMessage(ID,"start");
		disp.addMessage(mes);
	}


	@Override
	public void finishApplication() {
		disp.FinishApplication(ID);
	}

	@Override
	public void setApplicationID(String ID) {
		this.ID = ID;
	}

	
}
