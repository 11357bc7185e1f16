package anar;

/**
	marker interface for transformable objects
*/
public interface iTransformable {

}
