/*
 * Reads Wavefront OBJ text and builds a geometry tree under the public root group, parsing
 * everything once inside the constructor. Vertex lines fill a vertex list and an index table.
 * Face, line, point and curve lines look up vertices through that table, so they can only refer to
 * vertices that appear earlier in the text. Groups and objects hold the elements that follow them,
 * and settings from cstype and deg lines carry over to every later curv line. The static flags
 * affect all loaders and must be set before an instance is created.
 */
package anar;

import java.util.ArrayList;

import processing.core.PApplet;

public class OBJLoader{

  /**
   * Root of the parsed tree; groups, objects and elements are attached to it or to its most
   * recently added group or object.
   */
  public Group main = new Group();
  /**
   * Stored vertex points in the order they were first stored.
   */
  private ArrayList vertices = new ArrayList();
  /**
   * Maps each vertex line, by its zero-based position among vertex lines, to a position in
   * vertices. With merging, several entries can hold the same position: vertices
   * (0,0,0),(1,0,0),(0,0,0) give a vertices list of size 2 and indices [0,1,0].
   */
  private ArrayList vertexIndices = new ArrayList(); 
  /**
   * Degree from the last deg line; a value of 1 or less keeps curv lines as plain point lists.
   */
  private int curveDegree = 2;
  private int curveType = 0; // 0 = cardinal; 1 = bspline 
  /**
   * Enables tracing output for every parsed line.
   */
  public static boolean debug = false;
  public static boolean encodingXZY = false;  //encoding of vertices: default xyz
  public static boolean mergeIdenticalPoints = false; // reuse an already recorded vertex with the same coordinates
  public static boolean producePointCloud = false; // if file has no objects or groups, produce a point cloud instead of single points
  
  /**
   * Reads all lines of the file at once and parses them at once, so the tree is complete when the
   * constructor returns.
   */
  public OBJLoader(String url) {
    ArrayList content = TextIO.read(url);
    Anar.println("File "+url+" uploaded: "+content.size()+" lines.");
    parseLines(content);
  }
  
  public Pts getAllPts(){
    return new Pts(vertices);
  }
  
  public ArrayList getAllVertices(){
    // Returns the loader's own list rather than building a new one.
    return vertices;
  }

  /**
   * Same parsing as the file constructor, for lines already held in memory; no line count is
   * printed.
   */
  public OBJLoader(String[] content) {
    ArrayList cont = new ArrayList();
    for (int i=0; i< content.length; i++) { 
      cont.add(content[i]);
    }
    parseLines(cont);
  }

  /**
   * Walks the lines in order and dispatches on the first space-separated chunk. Lines with an
   * empty first chunk, such as lines starting with a space, are ignored, and so are unknown
   * keywords.
   */
  private void parseLines(ArrayList content) {
    
    for (int i=0; i<content.size(); i++) {
      if (((String)content.get(i)).length()>0) {
        String[] indexedChunks;
        // Splits on single spaces, so repeated spaces leave empty chunks, and parsing an empty
        // chunk as a number throws.
        String keyword = (indexedChunks = ((String)content.get(i)).split(" "))[0];
        if(debug) Anar.println("keyword  >>"+keyword+"<<");
        if (keyword.length() >0) {
          
          // Comment lines are echoed to the console rather than stored.
          if (keyword.charAt(0) == '#') Anar.println((String)content.get(i));
          
          // group
          else if (keyword.equals("g")) {
            if(debug) Anar.println("group");
            Group g = new Group();
            // The name passed on is the rest of the line after the keyword letter, including the
            // separating space.
            g.set(((String)content.get(i)).substring(1));
            main.add(g);
          } 
          
          // object
          else if (keyword.equals("o")) {
            if(debug) Anar.println("object");
            Obj o = new Obj();
            o.tag(((String)content.get(i)).substring(1));
            // An object joins the latest group if any group has been read; otherwise it hangs
            // directly from the root.
            if(main.numOfGroup()>0) main.groupEnd().add(o);
            else main.add(o);
          } 
          
          // vertex
          else if (keyword.equals("v")) {
            if(debug) Anar.println("vertex");
            if(((String)content.get(i)).substring(1).charAt(0)!='n'  && ((String)content.get(i)).substring(1).charAt(0)!='t'){ // if reading a normal or texture coordinate: float parsing fails, so just escape those lines
              // Coordinates come from chunks 1 to 3; any further values on the line are ignored.
              String[] xyz = indexedChunks;
              if(debug){
                Anar.println(((String)content.get(i)).substring(1));
                Anar.println(">"+xyz[1]+"<");
                Anar.println(">"+xyz[2]+"<");
                Anar.println(">"+xyz[3]+"<");
                Anar.println();
              }
              float x = 0, y = 0, z = 0;
              // With the swapped encoding, "v 1 2 3" gives x=1, y=3, z=2.
              if (encodingXZY) {
                x = Float.parseFloat(xyz[1]);
                y = Float.parseFloat(xyz[3]);
                z = Float.parseFloat(xyz[2]);
              } else {
                x = Float.parseFloat(xyz[1]);
                y = Float.parseFloat(xyz[2]);
                z = Float.parseFloat(xyz[3]);
              }
              XYZ p;
              if(mergeIdenticalPoints) p = Anar.Pt(Float.valueOf(x), Float.valueOf(y), Float.valueOf(z));
              else p = new Vertex(x, y, z);
              boolean addPoint = true;
              // save the points with indices
              if(mergeIdenticalPoints){
                // Linear search over all stored points, so loading with merging takes time that
                // grows with the square of the vertex count. A match records the existing position
                // instead of storing a new point.
                for (int j=0; j<vertices.size(); j++) {
                  if ( ( (XYZ)vertices.get(j) ).equalsPt( p ) ) {
                    vertexIndices.add(j);  // if vertex already exist, save the index as reference
                    addPoint = false;
                    if(debug) Anar.println("referenced --->"+vertexIndices.get(vertexIndices.size()-1));
                  }
                }
              }
              if (addPoint) { // if adding a new point
                // The new point's position is recorded, so the index table keeps exactly one entry
                // per vertex line whether or not points are merged.
                vertexIndices.add(vertices.size());
                vertices.add(p);
                if(debug) Anar.println("added --->"+vertexIndices.get(vertexIndices.size()-1));
              }
            }
          } 
          
          // surface
          else if (keyword.equals("f")) {
            if(debug) Anar.println("face");
            Face f = new Face();
            String indices[] = indexedChunks;
            if(debug){
              PApplet.println("indices");
              for(int j=0; j<indices.length; j++) Anar.print(indices[j]+" ");     
              Anar.println();
            }
            // Offset from the current line to the next continuation line.
            int index = 1;
            //  example: f 11/3/1 18/6/2 19/7/3 12/8/4
            while( indices[indices.length -1 ].equals("\\") ){ // if the line continues with a backslash
              String[] moreIndices = ((String)content.get(i+index)).split(" ");
              if(debug){
                PApplet.println("moreIndices");
                for(int j=0; j<moreIndices.length; j++) Anar.print(moreIndices[j]+" ");     
                Anar.println();
              }
              String[] temp = new String[indices.length-1+moreIndices.length-1];
              for(int j=0; j<indices.length-1; j++)temp[j] = indices[j];
              for(int j=0; j<moreIndices.length-1; j++) temp[j+indices.length-1] = moreIndices[j+1];
              indices = temp;
              index++;
              if(debug){
                PApplet.println("indices");
                for(int j=0; j<indices.length; j++) Anar.print(indices[j]+" ");     
                Anar.println();
              }
            }
            // Chunk 0 is the keyword, so references start at 1.
            for (int j=1; j<indices.length; j++) {
              if(debug) Anar.println(">"+indices[j]+"<"+vertices.size());
              // Keeps only the vertex number of a reference such as 11/3/1 or 11//1, dropping the
              // texture and normal numbers.
              if(indices[j].contains("//")) indices[j] = indices[j].split("//")[0];
              if(indices[j].contains("/")) indices[j] = indices[j].split("/")[0];
              if(debug) Anar.println(">"+indices[j]+"<"+vertices.size());
              if(!indices[j].contains("\\")){
                // A negative reference counts back from the vertices read so far: -k gives table
                // entry size-k, so -1 is the latest vertex. A positive n gives entry n-1.
                if(indices[j].charAt(0)=='-') f.add( (XYZ)vertices.get((Integer)vertexIndices.get(vertexIndices.size()-1-(int)Math.abs(Float.parseFloat(indices[j])+1))) ); 
                else f.add( (XYZ)vertices.get((Integer)vertexIndices.get((int)Math.abs(Float.parseFloat(indices[j])-1))) );
              } // the list indexes count from 1 instead of from zero
            }
            // The face goes to the deepest latest container: the last object of the last group,
            // else the last group, else the last root object, else the root itself.
            if(main.numOfGroup()>0){
              if(main.groupEnd().numOfObj()>0) main.groupEnd().objEnd().add(f);
              else main.groupEnd().add(f);
            }
            else{
              if(main.numOfObj()>0) main.objEnd().add(f);
              else main.add(f);
            }
          } 
          
          // line
          else if (keyword.equals("l")) {
            if(debug) Anar.println("line");
            Pts l = new Pts();
            // Splitting the text after the keyword letter leaves an empty first chunk. The loop
            // from index 1 skips it, just as the other keywords skip their keyword chunk.
            String indices[] = ((String)content.get(i)).substring(1).split(" ");
            if(debug){
              PApplet.println("indices");
              for(int j=0; j<indices.length; j++) Anar.print(indices[j]+" ");     
              Anar.println();
            } 
            int index = 1;
            while( indices[indices.length -1 ].equals("\\") ){ // if the line continues with a backslash
              String[] moreIndices = ((String)content.get(i+index)).split(" ");
              if(debug){
                PApplet.println("moreIndices");
                for(int j=0; j<moreIndices.length; j++) Anar.print(moreIndices[j]+" ");     
                Anar.println();
              }
              String[] temp = new String[indices.length-1+moreIndices.length-1];
              for(int j=0; j<indices.length-1; j++)temp[j] = indices[j];
              for(int j=0; j<moreIndices.length-1; j++) temp[j+indices.length-1] = moreIndices[j+1];
              indices = temp;
              index++;
              if(debug){
                PApplet.println("indices");
                for(int j=0; j<indices.length; j++) Anar.print(indices[j]+" ");     
                Anar.println();
              }
            }
            // Vertex references are resolved the same way as for faces.
            for (int j=1; j<indices.length; j++) {
              if(debug) Anar.println(">"+indices[j]+"<"+vertices.size());
              if(indices[j].contains("//")) indices[j] = indices[j].split("//")[0];
              if(indices[j].contains("/")) indices[j] = indices[j].split("/")[0];
              if(debug) Anar.println(">"+indices[j]+"<"+vertices.size());
              if(!indices[j].contains("\\")){
                if(indices[j].charAt(0)=='-') l.add( (XYZ)vertices.get((Integer)vertexIndices.get(vertexIndices.size()-1-(int)Math.abs(Float.parseFloat(indices[j])+1))) ); 
                else l.add( (XYZ)vertices.get((Integer)vertexIndices.get((int)Math.abs(Float.parseFloat(indices[j])-1))) );
              } // the list indexes count from 1 instead of from zero
            }
            if(main.numOfGroup()>0){
              if(main.groupEnd().numOfObj()>0) main.groupEnd().objEnd().add(l);
              else main.groupEnd().add(l);
            }
            else{
              if(main.numOfObj()>0) main.objEnd().add(l);
              else main.add(l);
            }
          } 
          
          // point
          else if (keyword.equals("p")) {
            if(debug) Anar.println("point");
            Pts p = new Pts();
            String indices[] = indexedChunks;
            if(debug){
              PApplet.println("indices");
              for(int j=0; j<indices.length; j++) Anar.print(indices[j]+" ");     
              Anar.println();
            } 
            int index = 1;
            while( indices[indices.length -1 ].equals("\\") ){ // if the line continues with a backslash
              String[] moreIndices = ((String)content.get(i+index)).split(" ");
              if(debug){
                PApplet.println("moreIndices");
                for(int j=0; j<moreIndices.length; j++) Anar.print(moreIndices[j]+" ");     
                Anar.println();
              }
              String[] temp = new String[indices.length-1+moreIndices.length-1];
              for(int j=0; j<indices.length-1; j++)temp[j] = indices[j];
              for(int j=0; j<moreIndices.length-1; j++) temp[j+indices.length-1] = moreIndices[j+1];
              indices = temp;
              index++;
              if(debug){
                PApplet.println("indices");
                for(int j=0; j<indices.length; j++) Anar.print(indices[j]+" ");     
                Anar.println();
              }
            }
            for (int j=1; j<indices.length; j++) {
              if(debug) Anar.println(">"+indices[j]+"<"+vertices.size());
              if(indices[j].contains("//")) indices[j] = indices[j].split("//")[0];
              if(indices[j].contains("/")) indices[j] = indices[j].split("/")[0];
              if(debug) Anar.println(">"+indices[j]+"<"+vertices.size());
              if(!indices[j].contains("\\")){
                if(indices[j].charAt(0)=='-') p.add( (XYZ)vertices.get((Integer)vertexIndices.get(vertexIndices.size()-1-(int)Math.abs(Float.parseFloat(indices[j])+1))) ); 
                else p.add( (XYZ)vertices.get((Integer)vertexIndices.get((int)Math.abs(Float.parseFloat(indices[j])-1))) );
              } // the list indexes count from 1 instead of from zero
            }
            // Points are added one by one to the container instead of as a single list, using the
            // same placement order as faces.
            if(main.numOfGroup()>0){
              if(main.groupEnd().numOfObj()>0){
                for(int j=0; j<p.numOfPts(); j++) main.groupEnd().objEnd().add(p.pt(j));
              }
              else{
                for(int j=0; j<p.numOfPts(); j++) main.groupEnd().add(p.pt(j));
              }
            }
            else{
              if(main.numOfObj()>0){
                for(int j=0; j<p.numOfPts(); j++) main.objEnd().add(p.pt(j));
              }
              else{
                for(int j=0; j<p.numOfPts(); j++) main.add(p.pt(j));
              }
            }
          } 
          
          // curve type
          else if (keyword.equals("cstype")) {
            if(debug) Anar.println("curve type");
            String type = indexedChunks[1];
            // Rational curves only print a warning and leave the previous type in force; unknown
            // type names also leave it unchanged.
            if (type.equals("rat")) Anar.println("############### ------>  rational curve type not supported");
            else if (type.equals("bspline")) curveType = 1;
            else if (type.equals("cardinal")) curveType = 0;
          } 
          
          // curve degree
          else if (keyword.equals("deg")) {  
            if(debug)  Anar.println("curve degree");
            // The degree is rounded down, so "deg 3.0" gives 3.
            curveDegree =  (int)Math.floor( Float.parseFloat( indexedChunks[1] ) );
          }            
          
          // curve
          else if (keyword.equals("curv")) {
            if(debug) Anar.println("curve");
            Pts lineCurv = new Pts();
            String indices[] = indexedChunks;
            if(debug){
              PApplet.println("indices");
              for(int j=0; j<indices.length; j++) Anar.print(indices[j]+" ");     
              Anar.println();
            }
            int index = 1;
            while( indices[indices.length -1 ].equals("\\") ){ // if the line continues with a backslash
              String[] moreIndices = ((String)content.get(i+index)).split(" ");
              if(debug){
                PApplet.println("moreIndices");
                for(int j=0; j<moreIndices.length; j++) Anar.print(moreIndices[j]+" ");     
                Anar.println();
              }
              String[] temp = new String[indices.length-1+moreIndices.length-1];
              for(int j=0; j<indices.length-1; j++) temp[j] = indices[j];
              for(int j=0; j<moreIndices.length-1; j++) temp[j+indices.length-1] = moreIndices[j+1];
              indices = temp;
              index++;
              if(debug){
                PApplet.println("indices");
                for(int j=0; j<indices.length; j++) Anar.print(indices[j]+" ");     
                Anar.println();
              }
            }
            // Chunks 1 and 2 hold the curve's parameter range and are skipped. Unlike faces, these
            // references are not stripped of slash parts.
            for (int j=3; j<indices.length; j++) {
              if(debug) Anar.println(">"+indices[j]+"<"+vertexIndices.size());
              if(!indices[j].contains("\\")){
                if(indices[j].charAt(0)=='-') {
                  // Same arithmetic as for faces: -1 maps to the last recorded vertex.
                  int index2 = (vertexIndices.size() -1 - (int)Math.abs(Float.parseFloat(indices[j])+1)); 
                  if(debug) Anar.println("-->"+vertexIndices.get(index2)+"<--"+vertices.size());
                  lineCurv.add((XYZ)vertices.get((Integer)vertexIndices.get(index2))); 
                }
                else {
                  int index2 = (int)Math.abs( Float.parseFloat(indices[j])-1 ); 
                  if(debug) Anar.println("-->"+vertexIndices.get(index2)+"<--"+vertices.size());
                  lineCurv.add((XYZ)vertices.get((Integer)vertexIndices.get(index2)));
                }
              }
            }
            // Only one branch runs, so makeCurve builds one curve per curv line.
            if(main.numOfGroup()>0){
              if(main.groupEnd().numOfObj()>0) main.groupEnd().objEnd().add(makeCurve(lineCurv));
              else main.groupEnd().add(makeCurve(lineCurv));
            }
            else{
              if(main.numOfObj()>0) main.objEnd().add(makeCurve(lineCurv));
              else main.add(makeCurve(lineCurv));
            }
          } 
        } // length>0
      } // length>0
    } // for all content
    
    // create a object for all recorded points but only if no points are included in any other object
    if(main.numOfObj()==0 && main.numOfGroup()==0){
      if(debug) Anar.println("create obj for all recorded points");
      // Fallback used when the root received no object and no group: either one BoundBox over all
      // vertices or an object holding a point per vertex.
      Obj obj = null;
      // make collision cloud
      if(producePointCloud){  
        obj = new BoundBox(vertices);
        obj.tag("point cloud");
        if(debug) Anar.println("create point cloud");
      }
      // make points
      else{
        obj = new Obj();
        // One point per stored vertex, so merged duplicates appear only once.
        for(int i=0; i<vertices.size(); i++){
          obj.add(Anar.Pt( (XYZ)vertices.get(i) ));
        }
        obj.tag("all points");
      }
      main.add(obj);
    }

  } // lines

  /**
   * Turns the points of a curv line into a spline using the current type and degree. When the
   * degree exceeds 1, type 0 gives a CSpline and type 1 a BSpline; otherwise the points are
   * returned unchanged.
   */
  private Pts makeCurve(Pts points) {
    if (curveDegree > 1) {
      if (curveType == 0) return new CSpline(points);
      else if (curveType == 1) return new BSpline(points);
    } 
    return points;
  }

}
