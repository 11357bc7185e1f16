package anar;

/**
 * A base face and, to an apex at height above its centre along its normal, one triangle an edge.
 */
public class Pyramid extends Obj {

	public Pyramid(Face base, Param height) {
		addParent(base);
		addParent(height);
		Pt apex = base.normal(height);
		add(base);
		for (int i = 0; i < base.numOfPts(); i++) {
			Face side = new Face();
			side.add(base.pt(i));
			side.add(base.pt((i + 1) % base.numOfPts()));
			side.add(apex);
			add(side);
		}
	}

	public Pyramid(Face base, float height) {
		this(base, new Param(height).tag("Height"));
	}
}
