/*
 * Stores both point lines as parents, in order, and builds the faces from them during
 * construction.
 */
package anar;

import java.util.ArrayList;

/**  Creates a strip of quad faces between two point lines. */
public class ObjFacesFromTwoLines extends Obj{
  
  public ObjFacesFromTwoLines(Pts rightSide, Pts leftSide) {
    super();
    addParent(rightSide);
    addParent(leftSide);
    buildFaces();
  }
  
  /**
   * Reads the lines back by parent order, so the right side must be added first. The quad count is
   * the shorter length minus one: 5 and 3 points give 2 quads, and the extra points are ignored.
   */
  private void buildFaces(){
    Pts right = (Pts) parent.get(0);
    Pts left = (Pts) parent.get(1);
    int pointCount = Math.min(right.ptList.size(), left.ptList.size());
    ArrayList faces = new ArrayList();
    for (int i = 1; i < pointCount; i++) {
      Face f = new Face();
      // The corners go right, left, next left, next right, walking around each quad.
      f.add( right.ptList.get(i-1));
      f.add( left.ptList.get(i-1));
      f.add( left.ptList.get(i));
      f.add( right.ptList.get(i));
      faces.add(f);
    }
    super.addAllFaces(faces);
  }
  
  
}
