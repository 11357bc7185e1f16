package anar;

import java.util.ArrayList;

/**
 * A list of points: a line, and the base of Face.
 */
public class Pts extends Parametric {

	public ArrayList<Pt> ptList = new ArrayList<Pt>();
	public Render render = new Render();

	/** Transforms whose postTransform is off: they move each point added from then on. */
	private ArrayList<Transform> laterTransforms = new ArrayList<Transform>();

	public Pts() {
	}

	public Pts(Pt a, Pt b) {
		add(a);
		add(b);
	}

	/** Points from a list of Pt or Vertex. */
	public Pts(ArrayList points) {
		for (Object p : points)
			add((XYZ) p);
	}

	/** The same points, in a list of its own. */
	public Pts(Pts pts) {
		ptList.addAll(pts.ptList);
	}

	public void add(Pt p) {
		for (Transform t : laterTransforms)
			p = new PtDER(p, t);
		ptList.add(p);
	}

	/** A Pt joins as it is, a Vertex as a point at its place. */
	public void add(XYZ p) {
		add(Pt.pt(p));
	}

	public void add(Pts pts) {
		for (Pt p : pts.ptList)
			add(p);
	}

	public void remove(Pt p) {
		ptList.remove(p);
	}

	public Pt pt(int i) {
		return ptList.get(i);
	}

	public int numOfPts() {
		return ptList.size();
	}

	public int size() {
		return ptList.size();
	}

	public void stroke(float grey, float alpha) {
		render.stroke = grey;
		render.strokeAlpha = alpha;
	}

	/** The same kind of list, of points that follow these. */
	public Pts copy() {
		return copyInto(new Pts(), false);
	}

	/** The same kind of list, of points fixed at these points' current places. */
	public Pts orphaned() {
		return copyInto(new Pts(), true);
	}

	Pts copyInto(Pts out, boolean fixed) {
		for (Pt p : ptList)
			out.add(fixed ? p.orphaned() : p.copy());
		return out;
	}

	public void translate(Pt vector) {
		apply(new Translate(vector));
	}

	/**
	 * Each point held becomes one derived from it through t; with t's postTransform off, the points
	 * added from now on do instead.
	 */
	public void apply(Transform t) {
		if (!t.postTransform)
			laterTransforms.add(t);
		else
			for (int i = 0; i < ptList.size(); i++)
				ptList.set(i, new PtDER(ptList.get(i), t));
	}

	public void draw() {
		render.draw(this);
	}
}
