import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.velveRel.util.logging.StatusReporter;

/**
 * Logs a few records through java.util.logging, formatted by the PatternFormatter that
 * example/logging.properties names, then prints a status line through a StatusReporter.
 */
public class LoggingExample {
    /**
     * The record with the exception is logged at SEVERE so it carries a Throwable for the
     * formatter.
     */
    public static void main(String[] args) {
        Logger          logger = Logger.getLogger("example.orders");
        int             orders = 3;

        logger.info("service started");
        logger.warning("stock is low for item 42");
        try {
            Integer.parseInt("forty-two");
        } catch (NumberFormatException e) {
            logger.log(Level.SEVERE, "order rejected", e);
        }

        // Capturing orders in the lambda requires it to stay effectively final.
        StatusReporter  reporter = w -> w.println("status: " + orders + " orders seen");
        PrintWriter     out = new PrintWriter(System.out);

        reporter.reportStatus(out);
        // Without this flush the buffered status line may never reach System.out.
        out.flush();
    }
}
