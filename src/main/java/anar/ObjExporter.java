/*
 * Writes geometry as OBJ text by filling in the hooks of Exporter: the file extension, a commented
 * header and footer, and per-instance text produced by the instance itself. Each static export
 * method builds a fresh exporter and passes the instance to exportInstance with either the given
 * name or the inherited default name.
 */
package anar;

public class ObjExporter extends Exporter{

  // FILE EXTENSION   <<<< 1
  @Override
  protected String getEXT(){ 
    return fileExtension;
  }
  
  // set specific file header   <<< 2
  @Override
  protected String getHeader(String title){
    // Every header line starts with '#', so OBJ readers treat the whole header as comments.
    String file = banner("#", "");
    file += "\n";
    file += "#Exported with Anar\n";
    file += "#http://geometry-library.example\n";
    // Prefixes each following line of a multi-line title with '#'; the line below adds the leading
    // one, so "a\nb" is written as "#a\n#b".
    title = title.replace("\n","\n#"); // for multiline header
    file += "#"+title+"\n\n";
    file += "\n\n";
    return file;
  }
  
  // file footer
  @Override
  protected String getFooter(){
    return "\n\n# END OF FILE"; 
  }
  
  // what to print for every instance
  @Override
  protected String exportStr(Obj instance){
    // The text comes entirely from the instance, named with the default name.
    return instance.toObjExporter(defaultName);
  }
  
  // write the instance directly to the text output
  @Override
  final void writeObj(Obj instance, TextIO content){
    // Streams the instance straight into the output instead of building a string first.
    instance.toObjExporter(content);
  }
  
  
  
  // _____________________________________
  // BELOW HERE NOTHING SHOULD BE CHANGED
  // _____________________________________
  
  
  
  
  private static final String fileExtension = "obj";
  
  
  /**
   * A new exporter instance is made for every call.
   */
  private static ObjExporter newExporter(){
    return new ObjExporter();
  }
  
  private static String exportToString(Obj instance){
    return newExporter().exportStr(instance);
  }
  
  public static void export(Obj instance){
    newExporter().exportInstance(instance, defaultName);
  }
  public static void export(Obj instance, String name){
    newExporter().exportInstance(instance, name);
  }
  public static void export(Obj instance, Object name){
    newExporter().exportInstance(instance, name);
  }
  
  public static void export(Group instance){
    newExporter().exportInstance(instance, defaultName);
  }
  public static void export(Group instance, String name){
    newExporter().exportInstance(instance, name);
  }
  public static void export(Group instance, Object name){
    newExporter().exportInstance(instance, name);
  }
    
}
