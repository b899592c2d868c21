package reversi.statistik;

import java.util.ArrayList;

public class Test {

	public static void main(String[] args) {
		ArrayList<Datensatz> data = new ArrayList<Datensatz>();
		ArrayList<String> s = Read.getUsersList();
		for(String st : s){
			System.out.println(st);
			data.add(Read.getStatisticFor(st));
		}
		ArrayList<Game> g = Read.getAllGamesFor("Beispielspieler");
		System.out.println(g.get(0).getDatum());
		// Sorts the records by points first; printing the first three needs at least three users,
		// else get(2) throws.
		data = Datensatz.sortBy(data, Datensatz.PUNKTE);
		System.out.println(data.get(0).getPunkte());
		System.out.println(data.get(1).getPunkte());
		System.out.println(data.get(2).getPunkte());
		
		System.out.println(data.get(0).getName());
		System.out.println(data.get(1).getName());
		System.out.println(data.get(2).getName());
	}
}
