package anar;

/**
 * What a tag holds: the name given to an object.
 */
public class Meta {

	public String name;

	public Meta(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
