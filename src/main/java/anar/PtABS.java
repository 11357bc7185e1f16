package anar;

/**
 * An absolute point, placed by its three Params.
 */
public class PtABS extends Pt {

	public PtABS() {
	}

	public PtABS(Param x, Param y, Param z) {
		px = x;
		py = y;
		pz = z;
	}
}
