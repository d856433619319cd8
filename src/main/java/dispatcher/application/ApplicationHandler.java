/*
 * Base class for the applications the dispatcher runs. The setters hand each application its
 * dispatcher API and its managers. Dispatcher.deliver then calls the one-argument messageRecived
 * for messages that carry no session, and the two-argument one for messages awaiting an answer.
 */
package dispatcher.application;

import edu.uoc.dpcs.lsim.logger.LoggerManager;

/**
 * Every application extends this class. A message with a session expects an answer through
 * dispatcher.answerMessage.
 */
public abstract class ApplicationHandler {
	
	protected DispatcherAPI dispatcher;
	
	protected ExceptionManager exceptionManager;
	
	protected LoggerManager loggerManager;
	
	
	public void setDispatcher(DispatcherAPI dispatcher) {
		this.dispatcher = dispatcher;
	}
	
	public void setExceptionManager(ExceptionManager exceptionManager) {
		this.exceptionManager = exceptionManager;
	}
	
	public void setLoggerManager(LoggerManager loggerManager) {
		this.loggerManager = loggerManager;
	}
	
	public abstract void start(Object mes);
	
	public abstract boolean alive();
	
	public abstract void messageRecived(Object mes);
	
	public abstract void messageRecived(String session, Object mes);
	
	/**
	 * Dispatcher.FinishApplication removes the application before calling this, so no further
	 * message reaches it.
	 */
	public abstract void stopApp();
	
}
