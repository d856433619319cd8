package dispatcher.message;

import java.io.Serializable;

/**
 * Asks the dispatcher to start an application: its class name and the object its start gets.
 */
public class SpecificationMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String className;
	
	private Object mes;
	
	
	public SpecificationMessage(String className, Object mes) {
		this.className = className;
		this.mes = mes;
	}

	public String getClassName() {
		return className;
	}

	public Object getMes() {
		return mes;
	}

}
