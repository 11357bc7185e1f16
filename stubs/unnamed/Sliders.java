package unnamed;

import java.util.ArrayList;

import anar.Param;

/**
 * Stand-in for the Sliders class of the sketch the pso package was written for, which is not part
 * of this project: a particle's position, one Param a dimension.
 */
public class Sliders {

	private ArrayList<Param> params = new ArrayList<Param>();

	public void add(Param param) {
		params.add(param);
	}

	public Param get(int i) {
		return params.get(i);
	}

	public int size() {
		return params.size();
	}
}
