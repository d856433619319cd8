package dispatcher.message;

import java.io.Serializable;

/**
 * A message for the application whose id it carries. The dispatcher sets the session it came on,
 * if it asks for an answer.
 */
public class GeneralMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	
	private Object mes;
	
	private String session;
	
	
	public GeneralMessage(String id, Object mes) {
		this.id = id;
		this.mes = mes;
	}

	public String getId() {
		return id;
	}

	public Object getMes() {
		return mes;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

}
