package anar;

/**
 * A number that geometry is built from: points read it whenever they are placed, so a set() moves
 * them.
 */
public class Param extends Parametric {

	/** -1: scaling by it turns a point to the other side of the origin. */
	public static Param INV = new Param(-1);

	private float value;

	public Param() {
	}

	public Param(float value) {
		this.value = value;
	}

	public float get() {
		return value;
	}

	public void set(float value) {
		this.value = value;
	}

	public int toInt() {
		return (int) get();
	}

	public Param tag(String aName) {
		super.tag(aName);
		return this;
	}
}
