package dk.itu.stcl.agents;

import org.ejml.simple.SimpleMatrix;

public class BayesianLearner extends Learner { 
    private SimpleMatrix utilityMatrix; //estimate of long-term utility of each state
    private int[][] transitionTable; //how many times has each state transitioned to another state
    private int beta;
    private double gamma;

    public BayesianLearner(boolean offline, int numStates, int beta, double gamma) {
        super(offline);
        // A single row of zeros, indexed by state ID with one-argument get and set.
        this.utilityMatrix = new SimpleMatrix(1, numStates);
        // Counts start at zero, so every state begins unreached.
        this.transitionTable = new int[numStates][numStates];
        this.beta = beta;
        this.gamma = gamma;
    }

    /**
     * Returns the index of the next state, not a separate action; -1 only if the probability
     * matrix is empty, and values equal to an earlier maximum keep the earlier index.
     * The move from currentState to the chosen state is counted in the transition table.
     */
    public int selectBestAction(int currentState, SimpleMatrix nextStateProbabilities) {
        double maxValue = Double.NEGATIVE_INFINITY;
        int bestAction = -1;
        for(int nextStateID = 0; nextStateID < nextStateProbabilities.getNumElements(); nextStateID++) {
            double q = utilityMatrix.get(nextStateID);
            double transitionProbability = nextStateProbabilities.get(nextStateID);
            double value = q * transitionProbability;

            if(value > maxValue) {
                maxValue = value;
                bestAction = nextStateID;
            }
        }
        if(bestAction >= 0) {
            transitionTable[currentState][bestAction]++;
        }
        return bestAction;
    }

    public void updateQMatrix(int originState, double reward) {
        double u = utilityMatrix.get(originState);
        int transitionsFromState = countTransitionsFromState(originState);
        // Bonus shrinks as the state is visited more: with beta 10, 0 transitions gives 10, 4
        // gives 2.
        double explorationBonus = (double) beta / (1 + transitionsFromState); 
        double averageFutureUtility = 0;

        for(int nextStateID = 0; nextStateID < utilityMatrix.getNumElements(); nextStateID++) {
            double v = utilityMatrix.get(nextStateID);
            int transitionsFromThisStateToNextState = transitionTable[originState][nextStateID];
            // no observed transitions yet: treat every next state as unreached
            double transitionProbability = transitionsFromState == 0
                    ? 0.0
                    : (double) transitionsFromThisStateToNextState / transitionsFromState;
            averageFutureUtility += v * transitionProbability;
        }

        // The old utility is kept and the discounted sum is added to it, so utilities only grow
        // while reward, bonus and expected future utility stay non-negative; gamma scales the
        // whole sum, including the reward.
        double newUtility = u + gamma * (reward + explorationBonus + averageFutureUtility);
        utilityMatrix.set(originState, newUtility);
    }

    private int countTransitionsFromState(int state) {
        int transitionCount = 0;
        for(int n : transitionTable[state]) {
            transitionCount += n;
        }

        return transitionCount;
    }
}
