/*
 * Runs ApplicationMain as a separate JVM in a temporary directory. Its instance.xml is a copy of
 * the project's own, with the ports rewritten: a local server socket plays the dispatcher, and a
 * port found free serves the instance. The test checks the start and finish notices, the answers
 * to hello and bye, and that the output file named as the argument records log level DEBUG.
 */
package dispatcher.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dispatcher.message.GeneralMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class ApplicationMainTest {
	
	// What the application tells the dispatcher, which asks for no answer
	private static Object told(ServerSocket dispatcher) throws Exception {
		// One accept per call, so each call reads the first pair on the next connection the
		// application opens.
		try (Socket socket = dispatcher.accept()) {
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			// The flag comes first, as AppListener reads it; false means the application asked for
			// no answer.
			assertFalse(in.readBoolean());
			return ((GeneralMessage) in.readObject()).getMes();
		}
	}
	
	@Test(timeout = 10000)
	public void runsTheApplicationOfInstanceXmlAsAProcess() throws Exception {
		File dir = Files.createTempDirectory("instance").toFile();
		ServerSocket dispatcher = new ServerSocket(0);
		// Binding port 0 and then closing it only yields a port that was free a moment ago; the
		// instance binds it later.
		ServerSocket free = new ServerSocket(0);
		int instancePort = free.getLocalPort();
		free.close();
		Properties conf = new Properties();
		conf.loadFromXML(new FileInputStream("instance.xml"));
		conf.setProperty("instancePort", String.valueOf(instancePort));
		conf.setProperty("dispatcherPort", String.valueOf(dispatcher.getLocalPort()));
		conf.storeToXML(new FileOutputStream(new File(dir, "instance.xml")), null);
		
		Process app = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), ApplicationMain.class.getName(), "out.txt")
				.directory(dir).start();
		assertEquals("start", told(dispatcher));
		MessageManager client = new MessageManager();
		assertEquals("hello", client.sendMessage("a", "hello", true, "localhost", instancePort));
		assertEquals("bye", client.sendMessage("a", "bye", true, "localhost", instancePort));
		assertEquals("finish", told(dispatcher));
		// After finish, the process has to exit on its own with status 0; waitFor blocks until
		// then, bounded by the test timeout.
		assertEquals(0, app.waitFor());
		assertTrue(new String(Files.readAllBytes(new File(dir, "out.txt").toPath())).contains("Log level DEBUG"));
	}
	
}
