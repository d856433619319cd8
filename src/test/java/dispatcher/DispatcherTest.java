package dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dispatcher.application.MessageManager;
import dispatcher.message.SpecificationMessage;
import dispatcher.utils.RequestDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

import org.junit.BeforeClass;
import org.junit.Test;

public class DispatcherTest {
	
	private static final String ECHO = EchoApplication.class.getName();
	
	// What the dispatcher logs and prints
	private static ByteArrayOutputStream log = new ByteArrayOutputStream();
	
	@BeforeClass
	public static void startDispatcher() {
		System.setErr(new PrintStream(log, true));
		System.setOut(new PrintStream(log, true));
		// 9001 is the port RequestDispatcher calls
		Dispatcher.main(new String[0]);
	}
	
	private static void awaitLog(String line) throws Exception {
		while (!log.toString().contains(line)) {
			Thread.sleep(10);
		}
	}
	
	private static Object send(String id, Object mes, boolean connect) {
		return new MessageManager().sendMessage(id, mes, connect, "localhost", 9001);
	}
	
	private static void submit(String id, String className, Object arg) {
		send(id, new SpecificationMessage(className, arg), false);
	}
	
	// As a client does before it messages an application: waits until the dispatcher has taken its id
	private static void awaitTaken(String id) throws Exception {
		while (Boolean.TRUE.equals(send(id, "request::0", true))) {
			Thread.sleep(10);
		}
	}
	
	@Test(timeout = 10000)
	public void applicationsStartInTurnAnswerAndFinishThemselves() throws Exception {
		submit("a", ECHO, "arg-a");
		submit("b", ECHO, "arg-b");
		awaitTaken("a");
		awaitTaken("b");
		// One waits for the other's start, so its message reaches it while it starts: queued, then answered
		assertEquals("hello", send("a", "hello", true));
		assertEquals("hello", send("b", "hello", true));
		assertTrue(EchoApplication.seen.containsAll(Arrays.asList("arg-a", "arg-b")));
		send("a", "note", false);
		while (!EchoApplication.seen.contains("note")) {
			Thread.sleep(10);
		}
		assertEquals("bye", send("a", "bye", true));
		assertEquals(true, send("a", "request::0", true));
		assertEquals(false, send("b", "request::0", true));
	}
	
	@Test(timeout = 10000)
	public void failedStartClosesWhatWaitsForItAndLetsTheNextStartAndUnknownIdsAreClosed() throws Exception {
		FutureTask<Object> waiting = new FutureTask<Object>(() -> send("x", "hello", true));
		// Holding seen holds y's start, and so x's turn, until the message for x is queued
		synchronized (EchoApplication.seen) {
			submit("y", ECHO, null);
			awaitTaken("y");
			submit("x", "no.such.Application", null);
			awaitTaken("x");
			new Thread(waiting).start();
			awaitLog("Message class: x");
		}
		assertNull(waiting.get());
		submit("c", ECHO, null);
		awaitTaken("c");
		assertEquals("hello", send("c", "hello", true));
		assertEquals(true, send("nobody", "request::0", true));
		assertNull(send("nobody", "hello", true));
	}
	
	@Test(timeout = 10000)
	public void requestDispatcherMakesTheDispatcherLogItsApplications() throws Exception {
		RequestDispatcher.main(new String[0]);
		awaitLog("Running applications");
	}
	
}
