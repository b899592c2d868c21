package test;

import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import junit.framework.TestCase;

import reversi.gameEngine.GameEngine;
import reversi.gui.GuiMethods;
import reversi.net.Message;
import reversi.net.NetGameControl;
import reversi.net.NetGameProtocol;
import reversi.net.UnexpectedMessageException;
import reversi.net.game.GameMove;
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
				rot.gameOver();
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
		// A message of another type reaches the caller as an exception.
		try {
			weiss.receiveMessage(NetGameProtocol.MOVE | NetGameProtocol.PASS);
			fail("GAME_OVER taken for a move");
		} catch (UnexpectedMessageException e) {
			assertEquals(NetGameProtocol.GAME_OVER, e.getUnexpectedMessage().getType());
		}
		rotSeite.join(5000);
		assertEquals("Weiss (WHITE)", antwort[0]);
	}

	public void testFehlerhafteNachrichtBeendetNurIhreVerbindung() throws Exception {
		int port = freierPort();
		NetGameControl weiss = new NetGameControl(), rot = new NetGameControl();
		weiss.listen(port);
		// An unknown message type, and a MOVE that carries no Move.
		sendeUndErwarteEnde(port, 99, null);
		sendeUndErwarteEnde(port, NetGameProtocol.MOVE, "c4");
		// The listener still takes the next message.
		rot.connect("localhost", port);
		assertNotNull("the listener stopped", verbindungInnerhalb(weiss, 5000));
	}

	/** Sends a raw message; the listener must close the connection. */
	private static void sendeUndErwarteEnde(int port, int typ, Object inhalt) throws Exception {
		try (Socket socket = new Socket("localhost", port);
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream())) {
			out.writeByte(typ);
			if (inhalt != null)
				out.writeObject(inhalt);
			out.flush();
			socket.setSoTimeout(5000);
			assertEquals(-1, socket.getInputStream().read());
		}
	}

	public void testZugInZeileZehnImNetzwerkspiel() throws Exception {
		// The challenger's window on 10x10; its peer waits on the port that the game asks for.
		GuiMethods gm = AufzeichnendeGUI.mitGuiMethods().guiM;
		NetGameControl gegner = new NetGameControl();
		gegner.listen(6510);
		gm.initNetzwerk(false, "localhost", "Anna", GameEngine.ZEHN, 100);
		gegner.receiveMessage(NetGameProtocol.CONNECT);
		assertEquals("10:100:false:0:Anna", gegner.receiveMessage(NetGameProtocol.MOVE).getMove().toString());
		gegner.receiveMessage(NetGameProtocol.NEW_GAME);
		gegner.newGame(new TestPlayer("Ben", false));
		assertEquals("Anna", gegner.receiveMessage(NetGameProtocol.MOVE).getMove().toString());
		gegner.move(new GameMove("Ben"));
		GameEngine ge = gm.getgEngine();
		for (int i = 0; i < 40 && !ge.getPlayer2().getName().equals("Ben"); i++)
			Thread.sleep(100);
		// Both sides play the lowest row they can, until Ben's move lands in row 10.
		String zug;
		do {
			gm.moveFromGUI(untersterZug(ge));
			gegner.receiveMessage(NetGameProtocol.MOVE);
			zug = untersterZug(ge);
			benZieht(gegner, ge, zug);
		} while (!zug.endsWith("10"));
		assertEquals(2, ge.getCurrentBoard().getContentOfPosition(zug.charAt(0), 10));
		// "Port aendern" on Ben's side is still told from a move: Anna reconnects and gets the next move.
		gm.moveFromGUI(untersterZug(ge));
		gegner.receiveMessage(NetGameProtocol.MOVE);
		int neuerPort = freierPort();
		gegner.listen(neuerPort);
		gegner.move(new GameMove(neuerPort + ":localhost"));
		assertNotNull("Anna did not reconnect", verbindungInnerhalb(gegner, 10000));
		benZieht(gegner, ge, untersterZug(ge));
	}

	/** The CONNECT that arrives within the given milliseconds, else null. */
	private static Message verbindungInnerhalb(NetGameControl empfaenger, long millis) throws Exception {
		Message[] verbindung = new Message[1];
		Thread warten = new Thread(() -> {
			try {
				verbindung[0] = empfaenger.receiveMessage(NetGameProtocol.CONNECT);
			} catch (Exception e) {}
		});
		warten.setDaemon(true);
		warten.start();
		warten.join(millis);
		return verbindung[0];
	}

	/** Ben sends his move; Anna's window must have made it within 4 s. */
	private static void benZieht(NetGameControl gegner, GameEngine ge, String zug) throws Exception {
		int zuege = ge.getHistory().size();
		gegner.move(new GameMove(zug));
		for (int i = 0; i < 40 && ge.getHistory().size() == zuege; i++)
			Thread.sleep(100);
		assertEquals(zug, zuege + 1, ge.getHistory().size());
	}

	private static String untersterZug(GameEngine ge) {
		String unterster = null;
		for (String zug : ge.getPossibleMoves())
			if (unterster == null || Integer.parseInt(zug.substring(1)) > Integer.parseInt(unterster.substring(1)))
				unterster = zug;
		return unterster;
	}

	private static int freierPort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
