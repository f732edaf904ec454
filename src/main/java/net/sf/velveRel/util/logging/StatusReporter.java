package net.sf.velveRel.util.logging;

import java.io.PrintWriter;

/**
 * A StatusReporter is a lambda expression that prints status for module
 * into a PrintWriter.
 *
 */
@FunctionalInterface
public interface StatusReporter {
    /**
     * Report status to the supplied PrintWriter.
     * 
     * @param writer the output destination for the status
     */
    public void reportStatus(PrintWriter writer);
}
