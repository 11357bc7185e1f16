package anar;

/**
 * Draws a measured line in the colour of its simulated value (0 to 1).
 */
public class RenderPtsSimulation extends Render {

	private boolean colorMode;
	private float value;

	public RenderPtsSimulation(boolean colorMode) {
		this.colorMode = colorMode;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public void draw(Pts line) {
		Anar.p5.pushStyle();
		Anar.p5.stroke(colour(colorMode, value));
		shape(line);
		Anar.p5.popStyle();
	}
}
