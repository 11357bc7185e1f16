package anar;

import java.io.File;

/**
 * Writes what a Radiance run reads: the scene, the sky, and radiance.sh, which runs oconv and
 * rtrace from the PATH.
 */
public class Radiance {

	/** rtrace computes irradiance (-I) rather than radiance. */
	public static boolean incidentLight = false;
	/** Ambient bounces, divisions and super-samples; direct certainty and jitter. */
	public static int ab = 1, ad = 1024, as = 256;
	public static float dc = 0.9f, dj = 0.66f;
	/** On while a scene is exported for a run, whose script adds material.rad itself. */
	public static boolean simExport = false;

	/**
	 * path.rad: each face of the object a polygon of its radianceMaterial. A scene exported on its
	 * own starts with the materials of material.rad.
	 */
	public static void export(Obj obj, String path) {
		if (!Parametric.isPropertyRegistered("radianceMaterial"))
			Parametric.registerProperty("radianceMaterial", "DefaultMaterial");
		TextIO out = new TextIO(path + ".rad");
		if (!simExport)
			for (String line : Anar.p5.loadStrings("material.rad"))
				out.add(line);
		for (int i = 0; i < obj.numOfFaces(); i++) {
			Face f = obj.face(i);
			out.add(obj.getProperty("radianceMaterial") + " polygon face_" + i);
			out.add("0");
			out.add("0");
			for (int j = 0; j < f.numOfPts(); j++)
				out.add((j == 0 ? String.valueOf(3 * f.numOfPts()) : "") + " " + f.pt(j).toRadiance());
		}
		out.write();
	}

	/**
	 * dir/radiance.sh, run as "bash radiance.sh -s -f NAME STEP DIR": it builds the octree of the
	 * materials, the sky and tmp/NAME_STEP.rad, and traces the rays of tmp/NAME.inp into
	 * tmp/NAME_STEP.out.
	 */
	public static void exportShellScript(String dir) {
		TextIO script = new TextIO(dir + File.separator + "radiance.sh");
		script.add("#!/bin/bash");
		script.add("NAME=$3; STEP=$4; cd \"$5\" || exit 1");
		script.add("oconv material.rad sky.rad tmp/${NAME}_${STEP}.rad > tmp/${NAME}_${STEP}.oct || exit 1");
		script.add("rtrace -h" + (incidentLight ? " -I" : "") + " -ab " + ab + " -ad " + ad + " -as " + as + " -dc "
				+ dc + " -dj " + dj + " tmp/${NAME}_${STEP}.oct < tmp/${NAME}.inp > tmp/${NAME}_${STEP}.out");
		script.write();
	}

	/** dir/sky.rad: an even sky glowing over the whole hemisphere above. */
	public static void exportSky(String dir) {
		TextIO sky = new TextIO(dir + File.separator + "sky.rad");
		sky.add("void glow sky_glow");
		sky.add("0");
		sky.add("0");
		sky.add("4 1 1 1 0");
		sky.add("sky_glow source sky");
		sky.add("0");
		sky.add("0");
		sky.add("4 0 0 1 180");
		sky.write();
	}
}
