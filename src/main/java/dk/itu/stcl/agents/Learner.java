/*
 * Abstract base for learners, holding only a flag fixed at construction.
 */
package dk.itu.stcl.agents;

public abstract class Learner {
    protected boolean offline;

    public Learner(boolean offline) {
        this.offline = offline;
    }
}
