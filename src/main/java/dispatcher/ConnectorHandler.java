/*
 * Takes messages from the connector layer and either answers "request::<mode>" messages at once
 * through the dispatcher or queues the rest for a consumer. A queued message goes into messages
 * while its session id goes into buffer, and the session stays in messageAck until sessionClosed
 * or answerSession removes it. Every collaborator comes in through a setter and must be set before
 * messages arrive.
 */
package dispatcher;

import dispatcher.message.GeneralMessage;
import dispatcher.utils.SyncBuffer;

import edu.uoc.connectorLayer.application.ApplicationHandler;

import java.util.Hashtable;

public class ConnectorHandler implements ApplicationHandler {
	
	/**
	 * Sessions that have a queued, unanswered message; while an id is here, further messages on
	 * that session are dropped.
	 */
	private Hashtable<String,Object> messageAck;
	
	private SyncBuffer messages;
	
	private ListenerDisp listener;
	
	private Dispatcher disp;
	
	private SyncBuffer buffer;
	

		

	@Override
	public void messageReceived(Object mes) {
		messages.addObject(mes);
		// Keeps buffer in step with messages, one entry each; "nack" stands where a session id
		// would go, since this message came without one.
		buffer.addObject("nack");
	}

	
	@Override
	public void messageReceived(String id, Object mes) {
		try{
			System.out.println("Message received " + mes.toString());
			GeneralMessage gm = (GeneralMessage)mes;
			if(gm.getMes().toString().split("::")[0].equals("request")){
				int mode = Integer.valueOf(gm.getMes().toString().split("::")[1]);
				// For "request::2" the mode is 2 and the dispatcher is asked; modes 3 and 4 return
				// without answering or queueing.
				if (mode==4 || mode == 3)
				{}
				else
				{
					boolean res = disp.requestApp(mode, gm.getId());
					System.out.println("Request in mode " + mode + " and reply " + res);
					System.out.println("Answer session " + id);
					listener.answerSession(id, res);
				}
				return;
			}
		}
		catch(Exception e){
			// A failed cast, a text without "::" or a non-numeric mode ends up here, and the
			// message falls through to queueing.
			e.printStackTrace();
		}
		// Anything that is not a handled request is queued once per session
		try{
			if(!this.messageAck.containsKey(id)){
				GeneralMessage message = (GeneralMessage)mes;
				message.setSession(id);
				messageAck.put(id, message);
				messages.addObject(mes);
				buffer.addObject(id);
				System.out.println("Message class: " + message.getId() + " " + id);
			}
		}
		catch(Exception e2){
			// Reached when the message is not a GeneralMessage; the session is closed instead of
			// queued.
			listener.closeSession(id);
		}
		
	}

	@Override
	public void error(long id, Exception exception) {
		exception.printStackTrace();

	}



	public void sessionClosed(String id) {
		this.messageAck.remove(id);
	}

	public void answerSession(String session) {
		this.messageAck.remove(session);
	}

	public SyncBuffer getMessages() {
		return messages;
	}


	public void setMessages(SyncBuffer messages) {
		this.messages = messages;
	}


	public SyncBuffer getBuffer() {
		return buffer;
	}


	public void setBuffer(SyncBuffer buffer) {
		this.buffer = buffer;
	}


	public Hashtable<String, Object> getMessageAck() {
		return messageAck;
	}


	public void setMessageAck(Hashtable<String, Object> messageAck) {
		this.messageAck = messageAck;
	}
	
	public void setListener(ListenerDisp listener){
		this.listener = listener;
	}
	
	
	public void setDispatcher(Dispatcher disp){
		this.disp = disp;
	}

}
