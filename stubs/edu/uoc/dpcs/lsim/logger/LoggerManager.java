// Stand-in: the logger library's manager, which no registry serves. It keeps the level it is given.
package edu.uoc.dpcs.lsim.logger;

public class LoggerManager {

	private String logLevel;

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
		System.out.println("Log level " + this.logLevel);
	}

}
