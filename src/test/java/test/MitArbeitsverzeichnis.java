package test;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Runs each test in its own working directory (user.dir, which every reader and writer of
 * saveGames-Reversi uses), with the three folders that the game's start creates.
 */
public abstract class MitArbeitsverzeichnis extends TestCase {
	private String altesVerzeichnis;
	protected File verzeichnis;

	@Override
	protected void setUp() throws Exception {
		altesVerzeichnis = System.getProperty("user.dir");
		verzeichnis = Files.createTempDirectory("reversi").toFile();
		for (String ordner : new String[]{"statistik", "history", "savedGames"})
			new File(verzeichnis, "saveGames-Reversi/" + ordner).mkdirs();
		System.setProperty("user.dir", verzeichnis.getPath());
	}

	@Override
	protected void tearDown() {
		System.setProperty("user.dir", altesVerzeichnis);
	}

	protected File[] historyDateien() {
		return new File(verzeichnis, "saveGames-Reversi/history").listFiles();
	}
}
