package anar;

import java.util.Collections;

import processing.core.PConstants;

/**
 * A closed polygon of points. Its normal follows the right hand: counter-clockwise points face +z.
 */
public class Face extends Pts implements PConstants {

	public Face() {
	}

	public Face(Pts pts) {
		super(pts);
	}

	/** A face whose every point is derived from the face's through the transform. */
	public Face(Face face, Transform transform) {
		addParent(face);
		for (Pt p : face.ptList)
			add(new PtDER(p, transform));
	}

	/** Reverses the points, so the face turns to the other side. */
	public Face flip() {
		Collections.reverse(ptList);
		return this;
	}

	/** Along the normal, twice the area: the sum of the cross products of consecutive points. */
	Vertex areaVector() {
		Vertex sum = new Vertex(0, 0, 0);
		for (int i = 0; i < ptList.size(); i++)
			sum = sum.plus(Vertex.cross(pt(i).vertex(), pt((i + 1) % ptList.size()).vertex()));
		return sum;
	}

	Vertex centroid() {
		Vertex sum = new Vertex(0, 0, 0);
		for (Pt p : ptList)
			sum = sum.plus(p.vertex());
		return Vertex.multiply(sum, 1f / ptList.size());
	}

	public float area() {
		return areaVector().length() / 2;
	}

	/** The centre of the points, following them. */
	public Pt center() {
		return new Pt() {
			Vertex base() {
				return centroid();
			}
		};
	}

	/** The centre pushed along the normal by offset, following the points. */
	public Pt normal(float offset) {
		return normal(new Param(offset));
	}

	Pt normal(final Param offset) {
		return new Pt() {
			Vertex base() {
				return centroid().plus(areaVector().normalize(offset.get()));
			}
		};
	}

	public Face copy() {
		return (Face) copyInto(new Face(), false);
	}

	public Face orphaned() {
		return (Face) copyInto(new Face(), true);
	}
}
