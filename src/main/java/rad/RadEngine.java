package rad;

import anar.Anar;
import anar.Exe;
import anar.Face;
import anar.Group;
import anar.Obj;
import anar.Parametric;
import anar.Pt;
import anar.PtDER;
import anar.PtMid;
import anar.Pts;
import anar.Radiance;
import anar.RenderFaceSimulation;
import anar.RenderPtsSimulation;
import anar.TextIO;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import processing.core.PApplet;

/**
 * Radiance Simulation Engine<br>
 * <br>
 */
public class RadEngine
		extends
			Thread {

	public static boolean debug = false;
	public static boolean callback = false;

	private boolean running;
	private String name;
	private int stepCount;
	private long startTime;

	private Method callbackMethod;
	private Object applet;
	private String radPath;

	private Obj sceneObj;
	private Obj inputObj;
	private Obj outputObj;
	private Obj outSampleObj;
	private Pts measurePts;
	private ArrayList faceAreas;
	private Vector results;
	public int resultsPtsIndex;

	private static void logObject(Object str) {
		if (debug)
			System.out.println(String.valueOf(str));
	}

	private static void logMessage(String str) {
		if (debug)
			System.out.println(str);
	}

	public static String sketchDir = "";
	public static String radRoot = "sim";
	public static String radDir = "sim";
	public static String radExecUnix = "";
 	public static String radExecWin = "";
 	public static boolean measureBack = false;
	public static float offset = 1;
	public static float subdivMax = 1;
	public static float maxIncidentValue = 1200000;
	public static float minIncidentValue = 0;
	public static boolean isColorMode = true;
	public static boolean osLinux = true;

	public static boolean cumulative = false; // cumulative sky is turned off
												// when daylighting is on
	public static boolean daylighting = true;

	public boolean isRunning() {
		return running;
	}

	/*
	 * Runs the pre simulation step and sends the simulation step command to
	 * the operating system.
	 */

	public void run() {

		running = true;

		startTime = System.currentTimeMillis();

		logMessage("name " + name);

		try {

			preSimulationStep();

			logMessage("[sim] pre step done");

			logMessage("[sim] launching simulation step");

			startSimulationStep();

		} catch (final Exception e) {

			System.out.println("[sim]: problem starting simulation run : " + e);
			e.printStackTrace();

			// On failure here finish is never reached, so the callback does not run.
			running = false;
		}
	}

	// Returns to processing applet
	// @parameter: resultCode is passed by Exe when the radiance script ends
	public void finish(int resultCode) {

		try {

			// A nonzero result skips postSimulationStep and the callback; running is still reset
			// in the catch.
			if (getResults() != 0)
				throw new Exception(" problem retrieving results");

			logMessage("[sim] results stored");

			postSimulationStep();

			logMessage("[sim] post step done");

			// prints the time for one simulation step
			System.out.println("\t[STEP] " + (++stepCount) + " time "
					+ (System.currentTimeMillis() - startTime));

			running = false;

			logMessage("[sim] returning to P5 calling user defined method "
					+ "[[" + callbackMethod.getName() + "]]");

			// The callback always receives 0; resultCode is not passed on.
			callbackMethod.invoke(applet, 0);

		} catch (final Exception e) {

			e.printStackTrace();
			System.out.println("[sim]: problem returning from simulation run : "
					+ e);

			running = false;
		}

	}

	/*
	 * Constructor with object file
	 */
	public RadEngine(String callbackMethod) {

		this(Anar.p5, callbackMethod);

	}

	public RadEngine(Object p5Object, String callbackMethod) {

		// get name of main code applet
		name = p5Object.getClass().getSimpleName();

		// defines operating system
		if (PApplet.platform == PApplet.WINDOWS) osLinux = false;
		
		// Defined radDir
		sketchDir = ((PApplet) p5Object).sketchPath("");
		radDir = sketchDir + radRoot;

		applet = p5Object;
		this.callbackMethod = Anar.registerMethodInteger(p5Object,
				callbackMethod);

		// creates necessary properties for listening
		Parametric.registerProperty("incidentFront", 0f);
		Parametric.registerProperty("incidentFrontStd", 0f);
		Parametric.registerProperty("incidentBack", 0f);
		Parametric.registerProperty("incidentBackStd", 0f);
		if(!Parametric.isPropertyRegistered("radianceMaterial"))
			Parametric.registerProperty("radianceMaterial", "DefaultMaterial");

		
		// Dir utility methods, from TextIO
		TextIO.makeDir(radDir);
		TextIO.makeDir(radDir + File.separator + "tmp");
		
		((PApplet) p5Object).saveStrings(radRoot + File.separator + "material" + ".rad",
				((PApplet) p5Object).loadStrings("material.rad"));		

		// Ranges and Radiance settings follow daylighting and cumulative as they stand now.
		// setParameters called after construction changes neither.
		setRadianceParameters();
		
		logMessage("[RAD]: Radiance simulation initialized");

	}

	public RadEngine(Object p5Object, String name, String callbackMethod) {

		this(p5Object, callbackMethod);

	}

	/* 
	 * saves the Radiance cal and sky files associated with cumulative skies
	 */
	private void saveSkyFiles(String path) {
		Anar.p5.saveStrings(path + File.separator  + "sky" + ".rad",
				Anar.p5.loadStrings("sky.rad"));
		Anar.p5.saveStrings(path + File.separator  + "sky" + ".cal",
				Anar.p5.loadStrings("sky.cal"));
		
		logMessage("[RAD]: Radiance cumulative sky initialized");
	}
	
	/* 
	 * sets the necessary parameters for the Simulation
	 */
	private void setRadianceParameters() {
		
		Radiance.incidentLight = true;

		// set parameters for daylighting analysis
		if(daylighting){
			Radiance.ab = 3; // Number of Ambient Bounces
			Radiance.ad = 1024; // Ambient Divisions
			Radiance.as = 256; // Ambient Super-samples
			Radiance.dc = 0.90f; // Direct Certainty
			Radiance.dj = 0.66f; // Direct Jitter
			// These overwrite any earlier rescale, so rescale has to be called after construction.
			maxIncidentValue = 10000f;
			minIncidentValue = 0f;

			logMessage("[RAD]: Radiance parameters set for daylighting analysis");
		}
		// else render radiation incident values on surfaces
		else {
			// set stuff for radiation analysis - fewer bounces
			Radiance.ab = 1;
			Radiance.ad = 1024;
			Radiance.as = 256;
			Radiance.dc = 0.90f;
			Radiance.dj = 0.66f;
			// adjust scaling depending on cumulative vs instant values
			if(cumulative){
				maxIncidentValue = 1200000f;
				minIncidentValue = 0f;
			}
			else{
				maxIncidentValue = 800f;
				minIncidentValue = 0f;
			}
			logMessage("[RAD]: Radiance parameters set for radiation analysis");
		}
		
	}

	/*
	 * Sets the range used to normalise the incident values.
	 */
	public void rescale(float max, float min) {
		maxIncidentValue = max;
		minIncidentValue = min;
	}
	
	public static void setParameters(float subdivMax, float offset, boolean measureBack, boolean isColorMode, boolean strokeOn, boolean debug, boolean daylighting, boolean cumulative) {
		RadEngine.subdivMax = subdivMax;
		RadEngine.offset = offset;
		RadEngine.measureBack = measureBack;
		RadEngine.isColorMode = isColorMode;
		RenderFaceSimulation.strokeOn = strokeOn;
		RadEngine.debug = debug;
		RadEngine.daylighting = daylighting;
		RadEngine.cumulative = cumulative;
		// other parameters take default settings
	}
	
	// daylighting and cumulative keep their current settings
	public static void setParameters(float subdivMax, float offset, boolean measureBack, boolean isColorMode, boolean strokeOn, boolean debug) {
		RadEngine.subdivMax = subdivMax;
		RadEngine.offset = offset;
		RadEngine.measureBack = measureBack;
		RadEngine.isColorMode = isColorMode;
		RenderFaceSimulation.strokeOn = strokeOn;
		RadEngine.debug = debug;
	}
	
	private void noOpHook(String dummy) {
	}

	private void setSketchName(String name) {
		this.name = name;
	}

	private static void setRadDir(String path) {
		radDir = path;
	}

	public Obj getOutputObj() {
		return outputObj;
	}

	public Obj getOutSampleObj() {
		return outSampleObj;
	}

	/*
	 * the two arguments of the function call represent the two main objects of
	 * interest that drive the simulation - the object that is measured -
	 * radiation received, comfort surveyed... sceneObj - the object that should
	 * be considered inert but blocks rays and should be considered in
	 * calculations e.g. building envelope, walls...
	 */
	public void simulate(Obj inputObj, Obj sceneObj) {

		this.inputObj = inputObj;
		this.sceneObj = sceneObj;
		outputObj = new Obj();
		measurePts = new Pts();
		faceAreas = new ArrayList();
		results = new Vector();
		resultsPtsIndex = 0;
		
		// check cumulative and daylighting conflict
		if(daylighting && cumulative){
			logMessage("[RAD] IMPORTANT: daylighting cumulative sky not yet implemented, force specific date computation instead");
			cumulative = false;
		}

		// print radiance commands
		Radiance.exportShellScript(radDir);

		// export sky after the shell script
		if(cumulative){
			Anar.p5.saveStrings(RadEngine.radRoot+ File.separator + "sky" + ".rad",
					Anar.p5.loadStrings("sky.rad"));	
			Anar.p5.saveStrings(RadEngine.radRoot+ File.separator + "sky" + ".cal",
					Anar.p5.loadStrings("sky.cal"));

			logMessage("[RAD]: Radiance cumulative sky initialized");
		}
		else
			// print sky information from text info
			Radiance.exportSky(radRoot);

	
		
		// run is called directly, not through start, so the pre step runs on the caller's thread.
		// Completion is signalled through finish, called by Exe.
		run();
	}

	// Group arguments are flattened to Obj
	public void simulate(Group inputObj, Group sceneObj) {
		simulate(inputObj.flattenObj(), sceneObj.flattenObj());
	}

	public void simulate(Obj inputObj, Group sceneObj) {
		simulate(inputObj, sceneObj.flattenObj());
	}

	public void simulate(Group inputObj, Obj sceneObj) {
		simulate(inputObj.flattenObj(), sceneObj);
	}

	public void preSimulationStep() {

		// Measure points are built only once per simulate call, which resets measurePts. A
		// repeated run reuses them and only exports the scene and measure file again.
		if (measurePts.numOfPts() == 0) {

			for (int i = 0; i < inputObj.numOfFaces(); i++) {
				// fresh face with proper render, is added to output Obj
				Face outputFace = inputObj.face(i).copy().orphaned();
				outputFace.render = new RenderFaceSimulation(isColorMode);
				outputObj.add(outputFace);

				logMessage("[RAD]: measure face " + i + " initialized");

				measurePts.add(buildMeasurePts(outputFace, subdivMax));
				logMessage("[RAD]: measure face " + i + " subdivided");
			}

			for (int i = 0; i < inputObj.numOfLines(); i++) {
				Pts inputLine = inputObj.line(i).copy().orphaned();

				Pts outputLine = new Pts(inputLine.pt(0), inputLine.pt(1));
				outputLine.render = new RenderPtsSimulation(isColorMode);
				outputObj.add(outputLine);

				// one passes the normal as a vector to the simulation
				measurePts.add((inputLine).pt(0));
				// The direction stored is pt(0) minus pt(1), so every measure adds exactly two
				// points. The pairing loop below and the count check in getResults depend on this.
				measurePts.add(((inputLine).pt(0)).minus(inputLine.pt(1)));

				logMessage("[RAD]: measure line " + i + " initialized");
			}

			// creates separate mesh to visualize in processing directions
			// where radition is calculated from
			outSampleObj = new Obj();

			for (int i = 0; i < measurePts.numOfPts(); i += 2) {

				Pt direction = measurePts.pt(i + 1).copy().orphaned();

				Pts outSampleLine = new Pts(measurePts.pt(i).copy().orphaned(),
						measurePts.pt(i).copy().orphaned().plus(direction));
				outSampleLine.stroke(64f, 100f);
				outSampleObj.add(outSampleLine);
			}
			logMessage("[RAD]: measure sampling directions included in outSampleObj");
		}

		logMessage("[RAD]: measures completed");

		/****************************
		 * prepares simulation step *
		 ****************************/

		String outputPath = radDir;

		logMessage("[RAD]: output scene");

		try {
			// Scene and results files carry stepCount, which finish increments only after reading
			// results, so both names use the same step number.
			String scenePath = outputPath + File.separator + "tmp"
					+ File.separator + name + "_" + stepCount;
			logMessage("[RAD]: scene path : " + scenePath);
			Radiance.simExport = true;
			Radiance.export(sceneObj, scenePath);
			Radiance.simExport = false;
		} catch (final Exception e) {
			System.out.println("[RAD]: radiance scene not exported " + e);
			e.printStackTrace();
			// a scene exported later on its own keeps its materials
			Radiance.simExport = false;
			// run stops here, so no simulation is launched on a missing scene
			throw new RuntimeException(e);
		}

		logMessage("[RAD]: output measure points");

		try {
			String measurePath = outputPath + File.separator + "tmp"
					+ File.separator + name + ".inp";

			logMessage("[RAD]: measure path : " + measurePath + "\t size : "
					+ measurePts.numOfPts() / 2);

			TextIO measureFile = new TextIO(measurePath);
			for (int i = 0; i < measurePts.numOfPts(); i++) {
				measureFile.add((measurePts.pt(i)).toRadiance());
			}

			measureFile.write();

		} catch (final Exception e) {
			System.out.println("[RAD]: measure file not created " + e);
			e.printStackTrace();
			// run stops here, so no simulation is launched on a missing measure file
			throw new RuntimeException(e);
		}
	}

	private Pts buildMeasurePts(Face inputFace, float densityLimit) {

		Obj faces = new Obj();
		Pts geoPts = new Pts(inputFace);

		// Fan triangulation around pt(0). A quad 0,1,2,3 gives triangle 0,1,2, then, after pt(1)
		// is removed, triangle 0,2,3.
		while (geoPts.numOfPts() >= 3) {
			subdivideTriangle(faces, geoPts.pt(0), geoPts.pt(1), geoPts.pt(2),
					densityLimit);
			geoPts.remove(geoPts.pt(1));
		}

		Pts ptsObj = new Pts();
		for (int i = 0; i < faces.numOfFaces(); i++) {
			final Face triangle = faces.face(i);
			final Pt centerTriangle = triangle.center();

			// surface normal that is pushed by small factor
			// centers of triangles are used to make sure one doesn't tap
			// vertices
			final Pt normalPt = triangle.normal(offset);
			// The 1/offset factor cancels the distance used to push the sample point, so an offset
			// of 0 makes this factor infinite.
			final PtDER normalPtDER = (PtDER) (centerTriangle.minus(normalPt))
					.multiply(1 / offset);

			ptsObj.add(normalPt);
			ptsObj.add(normalPtDER);

			// also measures on the back side of the face
			if (measureBack) {

				final Pt reverseNormalPt = triangle.normal(-offset);
				final PtDER reverseNormalPtDER = (PtDER) (centerTriangle
						.minus(reverseNormalPt)).multiply(1 / offset);

				ptsObj.add(reverseNormalPt);
				ptsObj.add(reverseNormalPtDER);
			}

			// add triangles to render
			((RenderFaceSimulation) inputFace.render).addTriangle(triangle,
					measureBack);

		}
		// after adding the triangles, scramble the vertices
		((RenderFaceSimulation) inputFace.render).scrambleVertices();

		return ptsObj;
	}

	/**
	 * Subdivide triangle into four until its area is below the density
	 * limit. Input is one triangle and output is a mesh.<br>
	 * 
	 * @param mesh
	 *            receives the resulting triangles
	 * @param a
	 *            first vertex
	 * @param b
	 *            second vertex
	 * @param c
	 *            third vertex
	 * @param density
	 *            defines the density limit to continue to subdivide
	 */
	private void subdivideTriangle(final Obj mesh, final Pt a, final Pt b,
			final Pt c, final float density) {
		final Face tri = new Face();
		tri.add(a);
		tri.add(b);
		tri.add(c);
		// Each split quarters the area. A triangle of area 10 with limit 1 goes to 2.5, then
		// 0.625, giving 16 leaf triangles.
		if (tri.area() > density) {

			final PtMid ab = new PtMid(a, b);
			final PtMid ac = new PtMid(a, c);
			final PtMid bc = new PtMid(b, c);

			subdivideTriangle(mesh, a, ab, ac, density);
			subdivideTriangle(mesh, b, bc, ab, density);
			subdivideTriangle(mesh, c, ac, bc, density);
			subdivideTriangle(mesh, ab, bc, ac, density);
		} else {
			// faceAreas collects every leaf area of every face since the last simulate call.
			faceAreas.add(tri.area());
			mesh.add(tri);
		}
	}

	/*
	 * Simulation step: calls the radiance script through the operating
	 * system, which calls finish when done
	 */
	protected void startSimulationStep() {
			
		if(osLinux){
		logMessage("[RAD]: unix system call");
			// The script gets name, stepCount and radDir. getResults then reads name_stepCount.out
			// from radDir/tmp.
			Exe.cute(this, "finish", "bash " + radDir + File.separator + "radiance.sh -s -f " + name + " " + stepCount + " " + radDir);			
		}
		else{
			logMessage("[RAD]: windows system call");
			Exe.cute(this, "finish", Exe.path(radDir + File.separator + "radiance.bat") + " -s -f " + name + " " + stepCount + " " +  Exe.path(radDir));
		}
	}
	
	/*
	 * post simulation step Not implemented
	 */
	public void postSimulationStep() {
	}

	// converts Radiance output file to rad measurement
	public int getResults() {

		final String outputPath = radDir;

		logMessage("[RAD]: get results from file");

		try {
			results.clear();

			final String resultsPath = outputPath + File.separator + "tmp"
					+ File.separator + name + "_" + stepCount + ".out";

			logMessage("[RAD]: results path : " + resultsPath);
			readResultsFile(resultsPath);

			logMessage("[RAD] results size " + results.size());
		} catch (final Exception e) {
			System.out.println("[RAD]: problem opening results file : " + e);
			e.printStackTrace();
		}

		logMessage("[RAD]: results vector " + results);

		int resultsIndex = 0;

		for (int i = 0; i < inputObj.numOfFaces(); i++) {
			try {

				// A face that throws adds nothing to resultsIndex, so later faces read from the
				// same position and the final count falls short.
				resultsIndex += storeResults(outputObj.face(i), results,
						resultsIndex);
			} catch (final Exception e) {
				System.out
						.println("[RAD]: problem processing face results : " + e);
				e.printStackTrace();
			}

			logMessage("[RAD]: results stored in face " + i + "\t index: "
					+ resultsIndex);
		}

		for (int i = 0; i < inputObj.numOfLines(); i++) {
			try {

				resultsIndex += storeResults(outputObj.line(i), results,
						resultsIndex);
			} catch (final Exception e) {
				System.out
						.println("[RAD]: problem processing line results : " + e);
				e.printStackTrace();
			}

			logMessage("[RAD]: results stored in line " + i + "\t index: "
					+ resultsIndex);
		}

		resultsPtsIndex = resultsIndex;
		logMessage("[RAD]: results gathered " + resultsPtsIndex);

		// Each measure is a position/direction pair in measurePts, so the expected result count is
		// half its size. A mismatch returns 1, and finish then throws before the callback runs.
		if (resultsPtsIndex != measurePts.size() / 2)
			return 1;
		else
			return 0;
	}

	private void readResultsFile(String resultsPath) {
		final ArrayList lines = TextIO.read(resultsPath);

		final Iterator iter = lines.iterator();

		while (iter.hasNext()) {
			String line = (String) iter.next();

			// Lines are tab-separated. Cumulative results need one column, the others need three.
			final String[] radianceRGB = line.split("\t");

			// cumulative skies just return the value
			if(cumulative)
				results.add(Float.valueOf(radianceRGB[0]));
			else{
				// weighted sum of the RGB channels
				float watt = 0.265f * Float.valueOf(radianceRGB[0]).floatValue()
						+ 0.67f * Float.valueOf(radianceRGB[1]).floatValue()
						+ 0.065f * Float.valueOf(radianceRGB[2]).floatValue();
				
				if(daylighting)
					// 179 luminous efficacy of radiation in lm/W
					results.add(Float.valueOf(179*watt));
				else
					results.add(Float.valueOf(watt));
			}
		}
	}

	/*
	 * Stores the results of the face triangles starting at resultsIndex,
	 * sets the normalised values on the renderer and the incident
	 * properties on the face, and returns the number of results used.
	 */
	public int storeResults(final Face inputFace,
			final Vector allResults, final int resultsIndex) {

		float totalWidth = 0;
		float backWidth = 0;
		float totalValueWidth = 0;
		float backValueWidth = 0;

		// Values map linearly to 0..1: with the range 0..800, 200 gives 0.25. Triangle values
		// outside the range are clamped, but the means set below are not.
		final float totalRange = maxIncidentValue - minIncidentValue;
		final RenderFaceSimulation renderer = (RenderFaceSimulation) inputFace.render;
		final int size = renderer.numOfTriangles();

		// A face consumes one result per renderer triangle. Without enough left it throws, and
		// getResults catches this per face.
		if (resultsIndex + size <= allResults.size()) {

			// gather all values of triangle
			for (int i = 0; i < size; i++) {

				final float triangleArea = renderer.getTriangle(i).area();
				final float resultValue = ((Float) (allResults
						.get(resultsIndex + i))).floatValue();
				float valueTrianglePonderate = resultValue * triangleArea;

				// clamp incident values
				if (resultValue > maxIncidentValue)
					renderer.setValue(i, 1f);
				else if (resultValue < minIncidentValue)
					renderer.setValue(i, 0f);
				else
					renderer.setValue(i, (resultValue - minIncidentValue)
							/ (totalRange));

				// add up all values of measures recto-verso for ratiometric
				// average
				if ((measureBack) && (i % 2 != 0)) {
					// With measureBack, odd indices are read as back-side values, following the
					// front/back pair order of measurePts.
					backValueWidth += valueTrianglePonderate;
					backWidth += triangleArea;
				} else {
					totalValueWidth += valueTrianglePonderate;
					totalWidth += triangleArea;
				}

			}

			// Area-weighted mean. A face whose triangles have zero total area gives 0/0, which is
			// NaN.
			final float mean = totalValueWidth / totalWidth;
			float backMean = 0;
			if (measureBack) {
				backMean = backValueWidth / backWidth;
			}

			// input face set incidentFront results
			inputFace.setProperty("incidentFront", mean);
			inputFace.setProperty("incidentBack", backMean);
			Anar.println(mean);
			Anar.println(backMean);

			// set the normalised area weighted means on the renderer
			((RenderFaceSimulation) inputFace.render)
					.setMean((mean - minIncidentValue) / (totalRange),
							(backMean - minIncidentValue) / (totalRange));

			// gather values for variance absolute deviation
			float totalDev = 0;
			float backDev = 0;

			for (int i = 0; i < size; i++) {

				final float value = ((Float) (allResults
						.get(resultsIndex + i))).floatValue();
				// add up all values of measures recto-verso for ratiometric
				// average
				if ((measureBack) && (i % 2 != 0)) {
					backDev += Math.pow(backMean - value, 2);
				} else
					totalDev += Math.pow(mean - value, 2);
			}

			// With measureBack, the front and the back each hold half of the triangles.
			inputFace.setProperty("incidentFrontStd",
					(float) Math.sqrt(totalDev / (measureBack ? size - size / 2 : size)));
			inputFace.setProperty("incidentBackStd",
					(float) Math.sqrt(backDev / (measureBack ? size / 2 : size)));
			Anar.println(totalDev);
			Anar.println(backDev);

			return size;
		} else {
			throw sneakyThrow(new Exception("too few results: " + allResults.size()
					+ " needed " + (resultsIndex + size)));
		}
	}

	public int storeResults(final Pts input, final Vector allResults,
			final int resultsIndex) {

		final float totalRange = maxIncidentValue - minIncidentValue;
		final RenderPtsSimulation renderer = (RenderPtsSimulation) input.render;
		// A line has one measure, so it uses one result and no area weighting.
		final int size = 1;

		if (resultsIndex + size <= allResults.size()) {

			final float resultValue = ((Float) (allResults.get(resultsIndex)))
					.floatValue();

			// clamp incident values
			if (resultValue > maxIncidentValue)
				renderer.setValue(1f);
			else if (resultValue < minIncidentValue)
				renderer.setValue(0f);
			else
				renderer.setValue((resultValue - minIncidentValue)
						/ (totalRange));

			input.setProperty("incidentFront", resultValue);
			Anar.println(resultValue);

			return size;
		} else {
			throw sneakyThrow(new Exception("too few results"));
		}
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased at runtime, so the cast never fails and the checked exception leaves the
		// method without a throws clause. The RuntimeException return type only lets callers write
		// "throw sneakyThrow(...)" so the compiler sees that branch end.
		throw (T) thrown;
	}
}
