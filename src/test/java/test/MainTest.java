/*
 * Runs the engine, statistics and computer tests in turn through JUnit's text runner.
 */
package test;

import junit.textui.TestRunner;

public class MainTest {

	public static void main(String[] args) {
		TestRunner.run(GameEngineTest.class);
		TestRunner.run(StatistikTest.class);
		TestRunner.run(ComputerTest.class);
		
	}

}
