package dispatcher.application;

/**
 * The exception manager an application is given. ApplicationMain creates it by name.
 */
public class ExceptionManager {

}
