package test;

import java.util.concurrent.CountDownLatch;

import reversi.gui.GuiMethods;
import reversi.gui.graphical.GUI;

/**
 * The game window, noting what it is shown and when the replay threads reach it.
 */
class AufzeichnendeGUI extends GUI {
	private static final long serialVersionUID = 1L;
	int[] felder = new int[144];
	GuiMethods guiM;
	CountDownLatch brettGezeigt = new CountDownLatch(1);
	CountDownLatch statistikGezeigt = new CountDownLatch(1);

	/** A window with its own GuiMethods, as the program joins them. */
	static AufzeichnendeGUI mitGuiMethods() {
		AufzeichnendeGUI gui = new AufzeichnendeGUI();
		gui.setGuiM(new GuiMethods(gui));
		return gui;
	}

	@Override
	public void setBoardPosition(int pos, int content) {
		felder[pos] = content;
		super.setBoardPosition(pos, content);
	}

	@Override
	public void setGuiM(GuiMethods guiM) {
		this.guiM = guiM;
		super.setGuiM(guiM);
	}

	@Override
	public void showBoard() {
		super.showBoard();
		brettGezeigt.countDown();
	}

	@Override
	public void showStatistic() {
		super.showStatistic();
		statistikGezeigt.countDown();
	}
}
