/*
 * Holds only an enum naming the two kinds of manager.
 */
package dispatcher.specs;

public class MessageManagerConf {
	
	public enum MessageManagerType { ExceptionManager, LoggerManager }
	
}
