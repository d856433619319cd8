package dispatcher.application.net;

import dispatcher.utils.ApplicationHandlerMessages;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

/**
 * Listens on a port. Each connection is one session, read on its own thread as pairs of
 * (boolean, object) until it closes: true asks for an answer on the session, false for none.
 */
public class AppListener {
	
	private int port;
	
	private ApplicationHandlerMessages appHandler;
	
	private ServerSocket server;
	
	private long sessionCount;
	
	private Hashtable<String, Socket> sessions = new Hashtable<String, Socket>();
	
	// Made with a session's first answer, so a client that asks for none is sent nothing
	private Hashtable<String, ObjectOutputStream> outputs = new Hashtable<String, ObjectOutputStream>();
	
	
	public void setPort(int port) {
		this.port = port;
	}

	public void setAppHandler(ApplicationHandlerMessages appHandler) {
		this.appHandler = appHandler;
	}

	// Binds the port and returns; connections are accepted on a thread of its own.
	public void run() {
		try {
			server = new ServerSocket(port);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		new Thread() {
			public void run() {
				while (!server.isClosed()) {
					try {
						serve(server.accept(), String.valueOf(++sessionCount));
					}
					catch (IOException e) {
						// unbindConnection closed the server socket
					}
				}
			}
		}.start();
	}
	
	private void serve(final Socket socket, final String session) {
		sessions.put(session, socket);
		new Thread() {
			public void run() {
				try {
					ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
					while (true) {
						boolean connect = in.readBoolean();
						received(connect ? session : null, in.readObject());
					}
				}
				catch (EOFException e) {
					// the client closed the session
				}
				catch (Exception e) {
					if (!socket.isClosed()) {
						readFailed(Long.parseLong(session), e);
					}
				}
				closeSession(session);
				sessionEnded(session);
			}
		}.start();
	}
	
	// A message with a session asks for an answer, one without (null) does not.
	protected void received(String session, Object mes) {
		if (session == null) {
			appHandler.messageReceived(mes);
		}
		else {
			appHandler.messageReceived(session, mes);
		}
	}
	
	protected void sessionEnded(String session) {
	}
	
	protected void readFailed(long session, Exception e) {
		e.printStackTrace();
	}
	
	public synchronized void answerSession(String session, Object mes) {
		try {
			ObjectOutputStream out = outputs.get(session);
			if (out == null) {
				out = new ObjectOutputStream(sessions.get(session).getOutputStream());
				outputs.put(session, out);
			}
			out.writeObject(mes);
			out.flush();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void closeSession(String session) {
		outputs.remove(session);
		Socket socket = sessions.remove(session);
		try {
			if (socket != null) {
				socket.close();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void unbindConnection() {
		try {
			server.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
