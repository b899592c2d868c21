/*
 * Reads user input as lines, characters, booleans, words and numbers, either from one shared
 * reader over standard input or through Swing input dialogs. Every console method goes through
 * readLineInternal, so successive calls consume lines of the same stream in order. A finished or
 * failed read shows up as null, not an exception. The numeric readers keep asking until a value
 * parses.
 */
package util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;

public class In {
	/**
	 * Must stay declared above reader, since static fields initialize in textual order and reader
	 * wraps the value held here at that moment.
	 */
	private static InputStream	in						= System.in;	// eingabestream
																		// von
																		// keyboard
																		// oder
																		// file
	private static String		FORMAT_ERROR_MSG		= "Ung\ufffdltige Eingabe! (Nur ganze Zahlen) \n";
	private static String		INPUT_MANDATORY_MSG		= "Eine Eingabe ist erforderlich!";
	
	/** main input stream */
	private static BufferedReader	reader			= new BufferedReader(new InputStreamReader(in));
	
	/**
	 * Any exception from the read is swallowed, so callers see null both at end of input and on an
	 * I/O failure.
	 */
	private static String readLineInternal() {
		String line = null;
		try {
			line = reader.readLine();
		} catch (Exception ex) {
		}
		return line;
	}
	

	public static String readStringWithDialog(String msg) {
		return readStringWithDialog(msg, "");
	}

	public static String readStringWithDialog(String msg, String title) {
		return JOptionPane.showInputDialog(null, msg, title, JOptionPane.PLAIN_MESSAGE);
	}

	public static int readIntegerWithDialog(String msg) {
		return readIntegerWithDialog(msg, "");
	}

	public static int readIntegerWithDialog(String msg, String title) {
		String input = JOptionPane.showInputDialog(null, msg, title, JOptionPane.INFORMATION_MESSAGE);
		int result = 0;
		boolean ok = false;
		boolean waserror = false;
		
		while (!ok) {
			try {
				// Cancelling or closing the dialog gives null, which shows the mandatory-input
				// notice and prompts again, so only a parseable integer ends the loop.
				if (input != null) {
					result = Integer.parseInt(input);
					ok = true;
					return result;
				} else {
					JOptionPane.showMessageDialog(null, INPUT_MANDATORY_MSG, "", JOptionPane.PLAIN_MESSAGE);
				}
			} catch (Exception ex) {
				// waserror is never cleared, so after one bad entry such as "12x" every later
				// prompt, even one after a cancel, carries the format error prefix.
				waserror = true;
			}
			
			String prefix = "";
			if (waserror)
				prefix = FORMAT_ERROR_MSG;
			input = JOptionPane.showInputDialog(null, prefix + msg, title, JOptionPane.WARNING_MESSAGE);
		}
		
		return result;
	}

	public static char readChar() {
		String line = readLineInternal();
		if (line != null && line.length() != 0) {
			return line.charAt(0);
		} else {
			// Null and an empty line both give a newline character.
			return '\n';
		}
	}

	public static boolean readBoolean() {
		String line = readLineInternal();
		// Only the word "true" in any letter case counts; " true" with a leading space, or "yes",
		// gives false.
		if (line != null && "true".equalsIgnoreCase(line)) {
			return true;
		} else {
			return false;
		}
	}

	public static String readWord() {
		String line = readLineInternal();
		StringBuffer result = new StringBuffer();
		if (line != null) {
			line = line.trim();
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				// Only a plain space ends the word, not a tab: "  ab cd " trims to "ab cd" and
				// returns "ab".
				if (c == ' ')
					return result.toString();
				else
					result.append(c);
			}
		}
		return result.toString();
	}

	public static String readLine() {
		return readLineInternal();
	}

	public static String readFile(String filename) {
		StringBuffer result = new StringBuffer();
		BufferedReader r = null;
		try {
			FileInputStream fis = new FileInputStream(filename);
			// Lines are decoded with the platform default charset and each is followed by "\n",
			// whatever terminators the file used.
			r = new BufferedReader(new InputStreamReader(fis));
			
			String line = null;
			while ((line = r.readLine()) != null) {
				result.append(line + "\n");
			}
		} catch (IOException iex) {
			// A missing file or read error prints a message and returns the lines read before it,
			// possibly an empty string.
			System.out.println("IOException: " + iex.getMessage());
		} finally {
			if (r != null) {
				try {
					r.close();
				} catch (IOException iex) {
				}
			}
		}
		return result.toString();
	}
	
	public static String readString() {
		return readLineInternal();
	}
	
	/**
	 * Returns only after a line parses, or 0 when readLineInternal gives null (end of input or a
	 * failed read).
	 */
	public static int readInt() {
		int result = 0;
		boolean ok = false;
		String line;
		while (!ok) {
			line = readLineInternal();
			if (line == null)
				return result;
			try {
				// parseInt rejects surrounding spaces and values beyond int range, so " 5" prints
				// the error and reads another line.
				result = Integer.parseInt(line);
				ok = true;
			} catch (Exception ex) {
				System.out.println("Ung\ufffdltige Eingabe! Bitte geben Sie eine ganze Zahl ein");
			}
		}
		return result;
	}
	
	public static long readLong() {
		long result = 0;
		boolean ok = false;
		String line;
		while (!ok) {
			line = readLineInternal();
			if (line == null)
				return result;
			try {
				result = Long.parseLong(line);
				ok = true;
			} catch (Exception ex) {
				System.out.println("Ung\ufffdltige Eingabe! Bitte geben Sie eine ganze Zahl ein");
			}
		}
		return result;
	}
	
	public static float readFloat() {
		float result = 0;
		boolean ok = false;
		String line;
		while (!ok) {
			line = readLineInternal();
			if (line == null)
				return result;
			try {
				// parseFloat ignores surrounding whitespace, so " 2.5" is accepted here, unlike
				// the integer readers.
				result = Float.parseFloat(line);
				ok = true;
			} catch (Exception ex) {
				System.out.println("Ung\ufffdltige Eingabe! Bitte geben Sie eine Gleitkommazahl ein");
			}
		}
		return result;
	}
	
	public static double readDouble() {
		double result = 0;
		boolean ok = false;
		String line;
		while (!ok) {
			line = readLineInternal();
			if (line == null)
				return result;
			try {
				result = Double.parseDouble(line);
				ok = true;
			} catch (Exception ex) {
				System.out.println("Ung\ufffdltige Eingabe! Bitte geben Sie eine Gleitkommazahl ein");
			}
		}
		return result;
	}

}
