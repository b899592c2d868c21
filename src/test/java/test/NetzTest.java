package test;

import java.net.ServerSocket;

import junit.framework.TestCase;

import reversi.net.Message;
import reversi.net.NetGameControl;
import reversi.net.NetGameProtocol;
import reversi.net.test.TestMove;
import reversi.net.test.TestPlayer;

/**
 * The game protocol between two peers over the loopback address, as reversi.net.test.Main runs it.
 */
public class NetzTest extends TestCase {

	public void testNachrichtenUeberLoopback() throws Exception {
		int portWeiss = freierPort(), portRot = freierPort();
		NetGameControl weiss = new NetGameControl(), rot = new NetGameControl();
		weiss.listen(portWeiss);
		rot.listen(portRot);
		// Red connects and plays from its own thread, while white already waits for it.
		String[] antwort = new String[1];
		Thread rotSeite = new Thread(() -> {
			try {
				rot.connect("localhost", portWeiss);
				rot.newGame(new TestPlayer("Rot", false));
				antwort[0] = rot.receiveMessage(NetGameProtocol.NEW_GAME).getPlayer().toString();
				rot.move(new TestMove("c4"));
				rot.pass();
			} catch (Exception e) {
				antwort[0] = e.toString();
			}
		});
		rotSeite.start();
		Message verbindung = weiss.receiveMessage(NetGameProtocol.CONNECT);
		assertEquals(NetGameProtocol.CONNECT, verbindung.getType());
		assertEquals(portRot, verbindung.getPeerServerPort());
		assertEquals("Rot (RED)", weiss.receiveMessage(NetGameProtocol.NEW_GAME).getPlayer().toString());
		// White now knows its peer and answers it.
		weiss.newGame(new TestPlayer("Weiss", true));
		assertEquals("c4", weiss.receiveMessage(NetGameProtocol.MOVE | NetGameProtocol.PASS).getMove().toString());
		assertEquals(NetGameProtocol.PASS, weiss.receiveMessage(NetGameProtocol.MOVE | NetGameProtocol.PASS).getType());
		rotSeite.join(5000);
		assertEquals("Weiss (WHITE)", antwort[0]);
	}

	private static int freierPort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
