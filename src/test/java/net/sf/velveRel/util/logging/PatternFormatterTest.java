/*
 * These tests check PatternFormatter. Each test builds a LogRecord with fixed fields through
 * record(), formats it through format() or a configured formatter, and compares the result with
 * text built from the same fixed values. The date() and stackTrace() helpers produce the timestamp
 * in the system default zone and the printed trace, so the expectations hold on any machine. Each
 * expected string ends with NL. One test replaces the global LogManager configuration and restores
 * it in a finally block.
 */
package net.sf.velveRel.util.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.ListResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

class PatternFormatterTest {
    private static final String NL = System.lineSeparator();
    /**
     * A fixed instant keeps each date expectation reproducible, since date() formats exactly this
     * value.
     */
    private static final long MILLIS = 1_700_000_000_123L;

    private static LogRecord record(String message, Throwable thrown) {
        LogRecord   r = new LogRecord(Level.WARNING, message);

        r.setLoggerName("app.core");
        r.setSourceClassName("com.example.Worker");
        r.setSourceMethodName("run");
        r.setSequenceNumber(42);
        r.setLongThreadID(7);
        r.setInstant(Instant.ofEpochMilli(MILLIS));
        r.setThrown(thrown);
        return r;
    }

    private static String format(String pattern, LogRecord r) {
        return new PatternFormatter(pattern).format(r);
    }

    private static String stackTrace(Throwable t) {
        StringWriter    sw = new StringWriter();

        t.printStackTrace(new PrintWriter(sw, true));
        return sw.toString();
    }

    private static String date(String pattern) {
        return DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault())
            .format(Instant.ofEpochMilli(MILLIS));
    }

    @Test
    void explicitPatternFormatsEveryLetter() {
        Throwable   t = new IllegalStateException("boom");

        // The expected text maps each letter to a field: %C and %M give the source class and
        // method, %N the logger, %l the localized level, %s the sequence 42, %t thread 7, %e the
        // throwable's message, %% a literal percent and %n a line separator. %E gives the stack
        // trace followed by NL.
        assertEquals("com.example.Worker.run app.core [" + Level.WARNING.getLocalizedName()
                + "] #42 t7 hello: boom 100%" + NL + date("yyyy-MM-dd") + NL + stackTrace(t) + NL,
            format("%C.%M %N [%l] #%s t%t %m: %e 100%%%n%d{yyyy-MM-dd}%E", record("hello", t)));
    }

    @Test
    void noArgumentConstructorReadsLogManagerConfiguration() throws Exception {
        LogManager  manager = LogManager.getLogManager();
        LogRecord   r = record("hello", null);

        try {
            // The no-argument constructor looks up the property named after the class plus
            // ".pattern".
            manager.readConfiguration(new ByteArrayInputStream(
                "net.sf.velveRel.util.logging.PatternFormatter.pattern = <%N> %m"
                    .getBytes(StandardCharsets.ISO_8859_1)));
            assertEquals("<app.core> hello" + NL, new PatternFormatter().format(r));

            // An empty configuration drops that property, so the formatter falls back to the date
            // as MM/dd/yyyy HH:mm:ss, a space, then the message.
            manager.readConfiguration(new ByteArrayInputStream(new byte[0]));
            assertEquals(date("MM/dd/yyyy HH:mm:ss") + " hello" + NL,
                new PatternFormatter().format(r));
        } finally {
            // Reloading the default configuration keeps this test's settings out of the others.
            manager.readConfiguration();
        }
    }

    @Test
    void malformedPatternIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> new PatternFormatter("%q"));
    }

    @Test
    void widthsPadAndCut() {
        LogRecord   r = record("hello", null);

        // "hello" has five characters, so a width of 8 pads it with three spaces on the left, or
        // on the right when "-" is given.
        assertEquals("[   hello]" + NL, format("[%8m]", r));
        assertEquals("[hello   ]" + NL, format("[%-8m]", r));
        // A precision cuts the text to at most that many characters. With %3.8m the five
        // characters already lie between 3 and 8, so nothing changes.
        assertEquals("[hel]" + NL, format("[%.3m]", r));
        assertEquals("[hello]" + NL, format("[%3.8m]", r));
        // Width applies to dates too, padding a four-digit year to six.
        assertEquals("[  " + date("yyyy") + "]" + NL, format("[%6d{yyyy}]", r));
    }

    @Test
    void dateFormats() {
        LogRecord   r = record("hello", null);

        assertEquals(date("yyyy-MM-dd HH:mm:ss.SSS") + NL, format("%d{yyyy-MM-dd HH:mm:ss.SSS}", r));
        // A plain %d keeps the character that ends it, and may end the pattern.
        String      plain = new SimpleDateFormat().format(new Date(MILLIS));
        assertEquals(plain + "|hello" + NL, format("%d|%m", r));
        assertEquals(plain + "hello" + NL, format("%d%m", r));
        assertEquals("hello " + plain + NL, format("%m %d", r));
    }

    @Test
    void stackTraceOnlyWithThrowableAndWithoutModifiers() {
        Throwable   t = new RuntimeException();

        assertEquals("hello" + NL, format("%m%E", record("hello", null)));
        assertEquals("hello" + NL + stackTrace(t) + NL, format("%m%E", record("hello", t)));
        // RuntimeException() carries no message, so %e yields empty text.
        assertEquals("[]" + NL, format("[%e]", record("hello", t)));
        // %E refuses both width and precision.
        assertThrows(IllegalArgumentException.class, () -> new PatternFormatter("%5E"));
        assertThrows(IllegalArgumentException.class, () -> new PatternFormatter("%.5E"));
    }

    @Test
    void messageIsLookedUpInResourceBundle() {
        LogRecord   r = record("greeting", null);

        r.setResourceBundle(new ListResourceBundle() {
            @Override
            protected Object[][] getContents() {
                return new Object[][] {{"greeting", "Hello there"}};
            }
        });
        assertEquals("Hello there" + NL, format("%m", r));
        // A key the bundle lacks falls back to the raw message, and a null message gives empty
        // text.
        r.setMessage("missing.key");
        assertEquals("missing.key" + NL, format("%m", r));
        r.setMessage(null);
        assertEquals("[]" + NL, format("[%m]", r));
    }

    @Test
    void eachMalformedPatternIsRefused() {
        for (String pattern : new String[] {
                null, "", "%-l", "%5x", "%.5x", "%", "abc%5", "%d{yyyy"}) {
            // String.valueOf names the failing pattern, null included, in the assertion message.
            assertThrows(IllegalArgumentException.class, () -> new PatternFormatter(pattern),
                String.valueOf(pattern));
        }
    }
}
