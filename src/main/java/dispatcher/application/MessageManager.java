package dispatcher.application;

import dispatcher.message.GeneralMessage;

import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class MessageManager {

	/**
	 * Sends mes for application id to host:port. With connect true it waits for the answer, and
	 * returns null if the session closes unanswered; with connect false it returns null at once.
	 */
	public Object sendMessage(String id, Object mes, boolean connect, String host, int port) {
		try (Socket socket = new Socket(host, port)) {
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeBoolean(connect);
			out.writeObject(new GeneralMessage(id, mes));
			out.flush();
			if (connect) {
				return new ObjectInputStream(socket.getInputStream()).readObject();
			}
		}
		catch (EOFException e) {
			// the session closed unanswered
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
