/*
 * Generates a Modelica model for the Buildings library from ANAR+ objects, through the inherited
 * Exporter flow of header, per-object writing and footer. getHeader opens a model named by
 * outputName and declares a Medium package. writeObj registers default Parametric properties, then
 * lets each object write itself; while writing, objects may append to the static text buffers
 * through addConnection and addFormattedInput. getFooter emits those buffers around the equation
 * keyword, closes the model and clears them. All of this state is static, so one export's footer
 * must run before the next export's objects write.
 */
package anar;

import java.util.ArrayList;

/**
 * ANAR+ Modelica Buildings format generation
 *
 */
public class ModelicaBuildings extends Exporter {
    /**
     * Extension handed to the exporter through getEXT, given without a dot.
     */
    private static final String modelicaExtension = "mo";

    /**
     * Read by both getHeader and getFooter, so the model's opening and end lines only match if it
     * is not changed between them.
     */
    public static String outputName = defaultName;
    public static String pathUnix = "dymola";
    public static String pathWin = "C:\\Dymola";

    public static boolean airflow = false;
    public static float crackRefTemperature = 20.0f;
    /**
     * Reference pressure in pascals; 101325 is one standard atmosphere.
     */
    public static float crackRefPressure = 101325;
    public static float crackRefHumidity = 0;

    /**
     * Starts null; each export overload assigns a fresh list, so addZoneName works only once an
     * export has begun.
     */
    public static ArrayList zones;

    /**
     * Text accumulators filled by addConnection and addFormattedInput and emitted by getFooter,
     * which empties them for the next model.
     */
    private static String extraEquations = "";
    private static String connections = "";
    private static String declarations = "";
    private static String inputEquations = "";

    /**
     * Defaults that initProperties registers as Parametric properties.
     */
    private static float openingCrackCoeff = 0.001f;
    private static float crackExponent = 0.667f;
    private static float openingCrackFactor = 1f;
    private static boolean airflowExcluded = false;


    public ModelicaBuildings() {
        super();
    }

    @Override
    protected String getEXT() {
        return modelicaExtension;
    }

    /**
     * Ends by declaring Medium with a CO2 extra property, which the declarations emitted later in
     * getFooter can name.
     */
    @Override
    protected String getHeader(String location) {
        Anar.println(this.getClass().getName());
        Anar.println(this.getClass().getSimpleName());

        String str = "";

        // header
        str = "within ;";
        str += "\"ANAR+ Dymola Buildings generated output\"\n";
        str += "\"created from ANAR+ for thermal analysis\"\n";
        str += "\"                                             http://project.example\"\n" ;
        str += "\"                                             Alex Sample & Sam Example\"\n\n\n";
        str += "model "+outputName + " \"rock n'roll\"\n\n";
        str += "package Medium = Modelica.Media.Air.SimpleAir(extraPropertiesNames={\"CO2\"});\n\n";


        return str;
    }

    @Override
    protected String getFooter() {
        // Modelica requires declarations before the equation keyword, so declarations come first,
        // then connect lines, then input and extra equations.
        String str = "";

        str += declarations;
        str += "\n\n";

        // ZONE CONNECTIONS
        str += "equation\n\n";
        str += connections;

        str += inputEquations;

        str += "\n\n";
        str += extraEquations;

        str += "\n\n";

        str += "end " + outputName +";\n\n";
        str += "\" end of ANAR+ generated Modelica model definition for Dymola Buildings\"\n";
        // Clearing all four buffers keeps one model's connections and declarations out of the next
        // model.
        extraEquations = connections = declarations = inputEquations = "";
        return str;
    }

    // MODELICA BUILDINGS STUFF
    // ------------------------
    @Override
    /*package*/ final void writeObj(Obj o, TextIO io) {
        // Run before each object writes, so the properties it reads already exist; the guards make
        // repeat calls harmless.
        initProperties();
        o.toModelicaBuildings(io);
    }

    /**
     * Each property is registered only when absent, so a value set earlier, for example true from
     * excludeAirflow, is not reset to its default.
     */
    public static void initProperties() {
        if(!Parametric.isPropertyRegistered("ModelicaBuildingsOpeningCrackFactor"))
            Parametric.registerProperty("ModelicaBuildingsOpeningCrackFactor", openingCrackFactor);
        if(!Parametric.isPropertyRegistered("ModelicaBuildingsOpeningCrackCoeff"))
            Parametric.registerProperty("ModelicaBuildingsOpeningCrackCoeff", openingCrackCoeff);
        if(!Parametric.isPropertyRegistered("ModelicaBuildingsCrackExp"))
            Parametric.registerProperty("ModelicaBuildingsCrackExp", crackExponent);
        if(!Parametric.isPropertyRegistered("ModelicaBuildingsExcludeAirflow"))
            Parametric.registerProperty("ModelicaBuildingsExcludeAirflow", false);
    }

    public static void addZoneName(String name){
        zones.add(name);
    }

    private static void doNothing(){
        return;
    }

    public static void addConnection(String port1, String port2){
        // For example, addConnection("a.port", "b.port") appends a tab, connect(a.port,b.port);
        // and a newline.
        connections += "\tconnect("+port1+","+port2+");\n";
    }

    /**
     * part lands in the declaration block before the equation keyword, connection in the equation
     * block after the connect lines.
     */
    public static void addFormattedInput(String part, String connection){
        declarations += part;
        inputEquations += connection;
    }

    public static void excludeAirflow(Parametric p) {
        // Registers the property with default false if needed, so the setProperty call that
        // follows has a property to set.
        if(!Parametric.isPropertyRegistered("ModelicaBuildingsExcludeAirflow"))
            Parametric.registerProperty("ModelicaBuildingsExcludeAirflow", false);
        p.setProperty("ModelicaBuildingsExcludeAirflow", true);
    }

    private static ModelicaBuildings createExporter(){
        return new ModelicaBuildings();
    }

    private static String exportToString(Obj obj){
        return new ModelicaBuildings().exportStr(obj);
    }

    public static void export(Obj o){
        // Each overload starts a new zone list before delegating to exportInstance.
        zones = new ArrayList();
        new ModelicaBuildings().exportInstance(o, defaultName);
    }

    public static void export(Obj o, String name){
        zones = new ArrayList();
        new ModelicaBuildings().exportInstance(o, name);
    }

    public static void export(Obj o, Object exportSelector){
        zones = new ArrayList();
        new ModelicaBuildings().exportInstance(o, exportSelector);
    }

    public static void export(Group g){
        zones = new ArrayList();
        new ModelicaBuildings().exportInstance(g, defaultName);
    }

    public static void export(Group g, String name){
        zones = new ArrayList();
        new ModelicaBuildings().exportInstance(g, name);
    }

    public static void export(Group g, Object exportSelector){
        zones = new ArrayList();
        new ModelicaBuildings().exportInstance(g, exportSelector);
    }

    //  NOT IMPLEMENTED
    @Override
    protected String exportStr(Obj o) {
        return null;
    }
}
