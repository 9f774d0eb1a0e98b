package dk.itu.stcl.agents;

import org.ejml.simple.SimpleMatrix;

/** Example for callers: learn utilities from rewards, then pick the next state. */
public class Example {
    public static void main(String[] args) {
        BayesianLearner learner = new BayesianLearner(false, 4, 10, 0.9);
        learner.updateQMatrix(1, 5.0);
        learner.updateQMatrix(2, 1.0);
        learner.updateQMatrix(3, 20.0);
        // One probability per state, so the row needs as many columns as the learner has states.
        SimpleMatrix probabilities = new SimpleMatrix(1, 4, true, 0.1, 0.5, 0.3, 0.1);
        System.out.println("next state: " + learner.selectBestAction(0, probabilities));
    }
}
