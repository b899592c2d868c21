/*
 * Shows elapsed time since construction as HH:MM:SS in the GUI label, refreshing about once a
 * second until setCountTime(false) ends the loop.
 */
package reversi.gameEngine;

import java.util.Date;

import reversi.gui.graphical.GUI;

public class Time extends Thread{
	
	private long sekunden = 0;
	Date start = new Date();
	private GUI gui;
	/**
	 * volatile lets a stop request from another thread be seen by the loop, which exits after its
	 * current sleep.
	 */
	private volatile boolean countTime;
	
	
	public Time(GUI g){
		this.gui = g;
		countTime = true;
	}
	
	public void run(){
		
		while (countTime){
			// Elapsed time comes from the start date, not from counting loops; 3725 seconds shows
			// as 01:02:05, and hours wrap at 100.
			sekunden = (new Date().getTime() - start.getTime()) / 1000;

			int st, min, sek;
			
			st = (int)(sekunden / 3600) %100;
			min = (int)(sekunden / 60) %60;
			sek = (int)sekunden %60;
			
			String h = st < 10 ? "0" + st : String.valueOf(st);
			String m = min < 10 ? "0" + min : String.valueOf(min);
			String s = sek < 10 ? "0" + sek : String.valueOf(sek);
			
			gui.jInfoZeit.setText(h + ":" + m + ":" + s);
			try{
				sleep(1000);
			}
			catch(InterruptedException e)
			{}

		}
	}
			
	public boolean isCountTime() {
		return countTime;
	}

	public void setCountTime(boolean countTime) {
		this.countTime = countTime;
	}

	public long getSekunden() {
		return sekunden;
	}
}
