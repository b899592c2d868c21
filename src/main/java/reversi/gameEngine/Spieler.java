package reversi.gameEngine;

/**
 * Ein Spieler mit seiner Nummer (1 oder 2), seinem Namen und
 * im Netzwerkspiel seinem Port.
 */
public class Spieler {
	private int id;
	private String name;
	private int port;
	
	public Spieler(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
