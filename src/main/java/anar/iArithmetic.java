/*
 * Declares plus, minus, multiply and divide on XYZ. Each is overloaded to take an XYZ or one, two
 * or three floats and returns an XYZ, leaving how components are used to implementations.
 */
package anar;

public interface iArithmetic {

  // ARITHMETIC--------------------------------------------------------

  // Addition
  public XYZ plus(XYZ V);

  public XYZ plus(float x);

  public XYZ plus(float x1, float y1);

  public XYZ plus(float x1, float y1, float z1);

  // Subtraction
  public XYZ minus(float x);

  public XYZ minus(float x1, float y1);

  public XYZ minus(float x1, float y1, float z1);

  public XYZ minus(XYZ p);

  // Multiplication
  public XYZ multiply(float factor);

  public XYZ multiply(float x1, float y1);

  public XYZ multiply(float x1, float y1, float z1);

  public XYZ multiply(XYZ p);

  // Division
  public XYZ divide(float x1, float y1, float z1);

  public XYZ divide(float x, float y);

  public XYZ divide(float x);

  public XYZ divide(XYZ p);

}
