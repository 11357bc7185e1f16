import anar.Anar;
import anar.CameraQ;
import anar.Cone;
import anar.Cylinder;
import anar.Obj;
import processing.core.PApplet;

/**
 * The library's example sketch: a cylinder and a cone in a P3D window, seen through a CameraQ.
 */
public class Example extends PApplet {

	Obj cylinder, cone;
	CameraQ cam;

	public void setup() {
		size(640, 480, P3D);
		Anar.init(this);
		cam = new CameraQ(Anar.Pt(250, 250, 200), Anar.Pt(0, 0, 60));
		cylinder = new Cylinder(40, 120);
		cone = new Cone(60, 80);
	}

	public void draw() {
		background(255);
		cam.feed();
		fill(200);
		cylinder.draw();
		cone.draw();
	}

	public static void main(String[] args) {
		PApplet.main("Example");
	}
}
