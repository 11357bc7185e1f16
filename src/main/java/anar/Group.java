package anar;

import java.util.ArrayList;

/**
 * A named tree: objects and groups.
 */
public class Group extends Parametric {

	private ArrayList<Obj> objs = new ArrayList<Obj>();
	private ArrayList<Group> groups = new ArrayList<Group>();

	/** Names the group. */
	public void set(String name) {
		tag(name);
	}

	public void add(Obj o) {
		objs.add(o);
	}

	public void add(Group g) {
		groups.add(g);
	}

	/** A loose face or line goes into an object of its own. */
	public void add(Pts element) {
		Obj o = new Obj();
		o.add(element);
		add(o);
	}

	/** A loose point goes into an object of its own. */
	public void add(Pt p) {
		Obj o = new Obj();
		o.add(p);
		add(o);
	}

	public int numOfObj() {
		return objs.size();
	}

	public Obj obj(int i) {
		return objs.get(i);
	}

	public Obj objEnd() {
		return objs.get(objs.size() - 1);
	}

	public int numOfGroup() {
		return groups.size();
	}

	public Group group(int i) {
		return groups.get(i);
	}

	public Group groupEnd() {
		return groups.get(groups.size() - 1);
	}

	/** Every face and line of the group and its subgroups in one object, the group's own first. */
	public Obj flattenObj() {
		Obj all = new Obj();
		flattenInto(all);
		return all;
	}

	private void flattenInto(Obj all) {
		for (Obj o : objs) {
			for (int i = 0; i < o.numOfFaces(); i++)
				all.add(o.face(i));
			for (int i = 0; i < o.numOfLines(); i++)
				all.add(o.line(i));
		}
		for (Group g : groups)
			g.flattenInto(all);
	}

	public void draw() {
		for (Obj o : objs)
			o.draw();
		for (Group g : groups)
			g.draw();
	}
}
