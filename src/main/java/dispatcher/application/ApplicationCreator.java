package dispatcher.application;

import dispatcher.Dispatcher;
import dispatcher.ListenerDisp;
import dispatcher.message.GeneralMessage;
import dispatcher.message.SpecificationMessage;
import dispatcher.storage.Storage;
import dispatcher.utils.Semaphore;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts one application on its own thread. It registers the id in incoming, waits on the
 * semaphore, builds and starts the handler, registers it in apps, then releases the semaphore.
 */
public class ApplicationCreator extends Thread {

	private static Logger logger 
		= LoggerFactory.getLogger(ApplicationCreator.class);
	
	private GeneralMessage mes;
	
	private Storage store;
	
	private Dispatcher disp;
	
	private Hashtable<String, ApplicationHandler> apps;
	
	private Hashtable<String, List<Object>> incoming;
	
	private Integer num;
	
	private ListenerDisp listener;
	
	private Semaphore semaphore;
	
	
	public ApplicationCreator(GeneralMessage mes, Storage store, Dispatcher disp, Hashtable<String, ApplicationHandler> apps,
			Hashtable<String, List<Object>> incoming, Integer num, Semaphore sem, ListenerDisp listener){
		this.mes = mes;
		this.store = store;
		this.disp = disp;
		this.apps = apps;
		this.incoming = incoming;
		this.num = num;
		this.listener = listener;
		this.semaphore = sem;
	}
	
	
	public void run(){
		try{
			SpecificationMessage spec;
			synchronized(this){
				spec = (SpecificationMessage)mes.getMes();
				logger.info("New Application " + mes.getId());
				// The id is in incoming from before the semaphore wait until startup ends or
				// fails.
				incoming.put(mes.getId(), new ArrayList<Object>());
			}
			semaphore.waitSemaphore(mes.getId());
			semaphore.stopSemaphore(mes.getId());
			ApplicationHandler app = this.store.newApplication(spec);
			DispatcherLocalAPI api = new DispatcherLocalAPI(disp);
			api.setApplicationID(mes.getId());
			app.setDispatcher(api);
			app.start(spec.getMes());
			synchronized(this){
				// The handler appears in apps only after start has returned.
				apps.put(mes.getId(),app);
				logger.info(mes.getId() + " " + app);
			}
			semaphore.letPass();
		}
		catch(Exception e){
			// On any failure the id is removed from both tables, so no half-registered application
			// is left behind. The messages queued for it go back to the dispatcher, which finds no
			// application for them and closes their sessions unanswered.
			synchronized(this){
				num--;
				apps.remove(mes.getId());
				List<Object> queued = incoming.remove(mes.getId());
				// by index, as the dispatcher's thread may still be adding to it
				for (int i = 0; queued != null && i < queued.size(); i++) {
					disp.addMessage((GeneralMessage) queued.get(i));
				}
			}
			logger.error("Fail to start " + mes.getId());
			semaphore.letPass();
			e.printStackTrace();
		}
	}
}
