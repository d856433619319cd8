package dispatcher.application;

/**
 * What an application may ask of the dispatcher, in its process or in one of its own.
 */
public interface DispatcherAPI {

	public Object sendMessage(String id, Object mes, boolean connect, String host, int port);

	public void answerMessage(String session, Object mes);

	public void finishApplication(String id);

	public void startApplication(String id);

	public void startApplication();

	public void finishApplication();

	public void setApplicationID(String ID);

}
