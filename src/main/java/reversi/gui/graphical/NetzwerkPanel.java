package reversi.gui.graphical;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Zeigt eine Herausforderung aus dem Netzwerk an. Der Spieler nimmt sie an oder lehnt sie ab;
 * Connection wartet auf die Entscheidung (isDecision) und liest sie mit isAngenommen aus.
 */
public class NetzwerkPanel extends JFrame {
	private static final long serialVersionUID = 1L;
	private static final String[] MODI = {"Passen", "Zufallszug", "Suboptimaler Zug"};
	
	private boolean decision;
	private boolean angenommen;
	
	/**
	 * @param speedInfo Sekunden * 10 + Modus (SpeedGaming.PASS, RANDOM oder SUBOP)
	 */
	public NetzwerkPanel(String challenger, int size, int steine, boolean speed, int speedInfo) {
		super("Herausforderung");
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		JPanel text = new JPanel(new GridLayout(0, 1));
		text.add(new JLabel(challenger + " fordert Sie zu einem Spiel heraus."));
		text.add(new JLabel("Spielfeld: " + size + " x " + size));
		text.add(new JLabel("Steine: " + steine));
		text.add(new JLabel("Speedgaming: " + (speed ? speedInfo / 10 + " Sekunden, " + MODI[speedInfo % 10] : "aus")));
		
		JButton annehmen = new JButton("Annehmen");
		annehmen.addActionListener(e -> entscheide(true));
		JButton ablehnen = new JButton("Ablehnen");
		ablehnen.addActionListener(e -> entscheide(false));
		JPanel knoepfe = new JPanel();
		knoepfe.add(annehmen);
		knoepfe.add(ablehnen);
		
		add(text, BorderLayout.CENTER);
		add(knoepfe, BorderLayout.SOUTH);
		pack();
	}
	
	private void entscheide(boolean annehmen) {
		angenommen = annehmen;
		decision = true;
		dispose();
	}

	public boolean isDecision() {
		return decision;
	}

	public void setDecision(boolean decision) {
		this.decision = decision;
	}

	public boolean isAngenommen() {
		return angenommen;
	}
}
