package anar;

import java.util.ArrayList;

/**
 * A parametric point. Its place is worked out whenever it is read: from its Params, or from what a
 * subclass derives it from, then through its own transforms. So it follows every change upstream.
 * Its arithmetic gives derived points, which follow it and the operand.
 */
public abstract class Pt extends Parametric implements XYZ {

	/** The origin. */
	public static Pt nul = new PtABS();

	Param px = new Param(), py = new Param(), pz = new Param();
	private ArrayList<Transform> transforms = new ArrayList<Transform>();

	/** The place before the point's own transforms. */
	Vertex base() {
		return new Vertex(px.get(), py.get(), pz.get());
	}

	public Vertex vertex() {
		Vertex v = base();
		for (Transform t : transforms)
			v = t.map(v);
		return v;
	}

	public float x() {
		return vertex().x;
	}

	public float y() {
		return vertex().y;
	}

	public float z() {
		return vertex().z;
	}

	/** Binds y to a Param. */
	public void y(Param y) {
		py = y;
	}

	public Pt apply(Transform t) {
		transforms.add(t);
		return this;
	}

	/** A point at the same place that follows this one. */
	public PtDER copy() {
		return new PtDER(this);
	}

	/** A point fixed at this one's current place, with no parent links. */
	public Pt orphaned() {
		return Anar.Pt(vertex());
	}

	public String toRadiance() {
		return vertex().toString();
	}

	public String toString() {
		return toRadiance();
	}

	public PtDER plus(XYZ v) {
		return new PtDER(this, new Translate(pt(v)));
	}

	public PtDER minus(XYZ v) {
		return new PtDER(this, new Translate(new PtDER(pt(v), new Scale(Param.INV))));
	}

	public PtDER multiply(XYZ v) {
		return new PtDER(this, new Scale(pt(v), false));
	}

	public PtDER divide(XYZ v) {
		return new PtDER(this, new Scale(pt(v), true));
	}

	/** A Pt as it is, a Vertex as a point at its place. */
	static Pt pt(XYZ v) {
		return v instanceof Pt ? (Pt) v : Anar.Pt(v);
	}
}
