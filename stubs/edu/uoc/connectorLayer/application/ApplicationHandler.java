// Stand-in: the connector layer's callback interface, which no registry serves.
package edu.uoc.connectorLayer.application;

public interface ApplicationHandler {

	public void messageReceived(Object mes);

	public void messageReceived(String id, Object mes);

	public void error(long id, Exception exception);

}
