package anar;

class Solution {

	Solution(PSO generatedPSO, float[] particleSpace, float particleScore) {

		super();

		// Copies the array so later moves of the particle leave this record unchanged.
		values = new float[particleSpace.length];

		for (int i = 0; i < particleSpace.length; i++) {
			values[i] = particleSpace[i];

		}

		value = particleScore;

	}
	
	Solution(PSO generatedPSO, float[] particleSpace)
    {
        // Keeps the caller's array itself, without copying.
        values = particleSpace;
        value = 0;
    }

	private PSO owner;

	public float value;
	public float[] values;

	Solution(PSO generatedPSO) {

		values = new float[generatedPSO.variables.size()];

	}

}
