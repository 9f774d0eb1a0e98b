/*
 * Tests that action choice weighs each state's learned utility by the given probability, and that
 * utility updates add a discounted reward, a count-based bonus and expected future utility.
 */
package dk.itu.stcl.agents;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.ejml.simple.SimpleMatrix;
import org.junit.Test;

public class BayesianLearnerTest {
    @Test
    public void selectBestActionPicksGreatestUtilityTimesProbability() {
        BayesianLearner learner = new BayesianLearner(false, 3, 10, 0.5);
        learner.updateQMatrix(1, 2.0); // utility 6
        learner.updateQMatrix(2, 0.0); // utility 5
        // In the second row both candidates score 30 (6 times 5.0, 5 times 6.0), so index 1 wins
        // the tie; an empty row gives -1.
        assertEquals(2, learner.selectBestAction(0, new SimpleMatrix(1, 3, true, 0.1, 0.4, 0.6)));
        assertEquals(1, learner.selectBestAction(0, new SimpleMatrix(1, 3, true, 0.0, 5.0, 6.0)));
        assertEquals(-1, learner.selectBestAction(0, new SimpleMatrix(1, 0)));
    }

    @Test
    public void updateQMatrixAddsDiscountedRewardAndBonusToOldUtility() throws Exception {
        BayesianLearner learner = new BayesianLearner(false, 3, 10, 0.5);
        learner.updateQMatrix(0, 2.0); // 0 + 0.5 * (2 + 10 / 1 + 0)
        learner.updateQMatrix(0, 2.0); // no counted transitions: no expected future utility
        // Reflection exposes the private utilities so the test can check stored sums directly.
        Field utilities = BayesianLearner.class.getDeclaredField("utilityMatrix");
        utilities.setAccessible(true);
        assertEquals(12.0, ((SimpleMatrix) utilities.get(learner)).get(0), 1e-9);
        learner.updateQMatrix(1, 2.0); // utility 6
        // This selection from state 0 records the move counted in the next update.
        assertEquals(1, learner.selectBestAction(0, new SimpleMatrix(1, 3, true, 0.0, 1.0, 0.0)));
        learner.updateQMatrix(0, 2.0); // counted move 0 -> 1: 12 + 0.5 * (2 + 10 / 2 + 6)
        assertEquals(18.5, ((SimpleMatrix) utilities.get(learner)).get(0), 1e-9);
    }
}
