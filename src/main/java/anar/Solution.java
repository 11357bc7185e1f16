/*
 * A score (value) paired with a position (values). The three-argument constructor copies the
 * position, while the two-argument one keeps the caller's array.
 */
package anar;

class Solution {

	Solution(PSO pso, float[] position, float score) {

		super();

		values = new float[position.length];

		for (int i = 0; i < position.length; i++) {
			values[i] = position[i];

		}

		value = score;

	}
	
	Solution(PSO pso, float[] position)
    {
        values = position;
        value = 0;
    }

	private PSO owner;

	public float value;
	public float[] values;

	Solution(PSO pso) {

		values = new float[pso.variables.size()];

	}

}
