/*
 * Shows the challenger a small window saying the opponent declined the game. OK disposes only this
 * window, and pack sizes it to the label and button. The caller has to show it.
 */
package reversi.gui.graphical;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Meldet dem Herausforderer, dass der Gegner das Spiel abgelehnt hat.
 */
public class NetzwerkAbgelehnt extends JFrame {
	private static final long serialVersionUID = 1L;

	public NetzwerkAbgelehnt() {
		super("Herausforderung abgelehnt");
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> dispose());
		JPanel knoepfe = new JPanel();
		knoepfe.add(ok);
		add(new JLabel("  Der Gegner hat das Spiel abgelehnt.  "), BorderLayout.CENTER);
		add(knoepfe, BorderLayout.SOUTH);
		pack();
	}
}
