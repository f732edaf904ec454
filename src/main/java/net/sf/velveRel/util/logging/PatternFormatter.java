/*
 * Turns a layout pattern into log lines for java.util.logging. parsePattern runs once from each
 * constructor and compiles the pattern, character by character, into an ordered list of SubFormat
 * pieces; format then replays that list against each LogRecord. Literal text becomes
 * ConstantFormat pieces, %n a NewLineFormat, %d a DateFormat, and each other specifier letter a
 * piece that reads one field of the record. A specifier may carry '-', a minimum width and a
 * '.maximum' width, which the parser holds in locals until the letter arrives; the piece's justify
 * method then pads or truncates the value. The piece list is the only state shared between parsing
 * and formatting.
 */
package net.sf.velveRel.util.logging;

import com.google.common.base.Strings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Formatter;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;

/**
 * The format of the log file.
 */
public final class PatternFormatter extends Formatter {
    /**
     * The default pattern for the log formatter.
     */
    public static final String DEFAULT_PATTERN
        = "%d{MM/dd/yyyy HH:mm:ss} %m%E";
    
    /**
     * Justification codes passed to each SubFormat: a leading '-' selects LEFT_JUSTIFY, a leading
     * digit or '.' selects RIGHT_JUSTIFY, and a bare specifier keeps NO_JUSTIFY, which makes
     * justify return the value untouched.
     */
    private static final int NO_JUSTIFY = 0;
    private static final int RIGHT_JUSTIFY = 1;
    private static final int LEFT_JUSTIFY = 2;
    
    /**
     * Letters accepted by isValidLetter and mapped by createSubFormat. 'd' and 'n' are absent
     * because the parser handles them separately, and 'E' is accepted only without modifiers.
     */
    private static final String SPECIFIER_LETTERS = "CeElmMNst";
    
    /**
     * States of the parsePattern state machine: TEXT copies literal characters, PERCENT follows a
     * '%', MIN_WIDTH_START follows '-', MIN_WIDTH and MAX_WIDTH collect width digits, DATE_FORMAT
     * follows 'd', and DATE_FORMAT_PATTERN collects the text inside the braces.
     */
    private static final int TEXT = 0;
    private static final int PERCENT = 1;
    private static final int MIN_WIDTH_START = 2;
    private static final int MIN_WIDTH = 3;
    private static final int MAX_WIDTH = 4;
    private static final int DATE_FORMAT = 5;
    private static final int DATE_FORMAT_PATTERN = 6;
    
    /**
     * The pattern property key.
     */
    private final static String PATTERN_KEY 
        = "net.sf.velveRel.util.logging.PatternFormatter.pattern";
    
    /**
     * Pieces in pattern order. format writes them one after another, so output order equals
     * pattern order; each parsePattern call replaces the whole list.
     */
    private List<SubFormat> mSubformats;

    /**
     * Create a pattern formatter that uses the pattern defined
     * by the {@link #PATTERN_KEY} property.
     */
    public PatternFormatter() {
        String      pattern;
        
        // The value comes from the LogManager configuration. A missing or empty value falls back
        // to DEFAULT_PATTERN, but a malformed configured pattern makes this constructor throw
        // IllegalArgumentException from parsePattern.
        pattern = LogManager.getLogManager().getProperty(PATTERN_KEY);
        if (pattern == null || pattern.length() == 0) {
            pattern = DEFAULT_PATTERN;
        }
        
        parsePattern(pattern);
    }
    
    /**
     * Create a pattern formatter that uses the supplied pattern.
     * <p>
     * The format of the pattern is:
     * <pre>
     * %[-][minimum][.maximum]<letter>
     * %[-][minimum][.maximum]d{dateFormatpattern}
     * %n
     * </pre>
     * The supported <code>letter</code> characters are the:
     * <table border="1" cellspacing="0" cellpadding="1">
     * <tr><td>C</td><td>SourceClassFormat</td></tr>
     * <tr><td>e</td><td>ThrowableMessageFormat</td></tr>
     * <tr><td>E</td><td>StackTraceFormat</td></tr>
     * <tr><td>l</td><td>LevelFormat</td></tr>
     * <tr><td>m</td><td>MessageFormat</td></tr>
     * <tr><td>M</td><td>SourceMethodFormat</td></tr>
     * <tr><td>N</td><td>LoggerNameFormat</td></tr>
     * <tr><td>s</td><td>SequenceFormat</td></tr>
     * <tr><td>t</td><td>ThreadIdFormat</td></tr>
     * </table>
     * 
     * Specifying any other specifier character results in an
     * IllegalArgumentException.
     * <p>
     * A specifier of <code>%d</code> treats the text between braces as
     * the date format as defined by {@link SimpleDateFormat} and
     * overrides the default format.
     * <p>
     * Message arguments for {@link java.util.logging} methods are
     * not supported.
     * 
     * @param pattern specify the format of the output
     * 
     * @throws IllegalArgumentException if pattern does not match the grammar
     */
    public PatternFormatter(String pattern) {
        if (Strings.isNullOrEmpty(pattern)) {
            throw new IllegalArgumentException("null or empty pattern");
        }
        parsePattern(pattern);
    }

    /* (non-Javadoc)
     * @see java.util.logging.Formatter#format(java.util.logging.LogRecord)
     */
    @Override
    public String format(LogRecord logRecord) {
        // Each call writes into a fresh StringWriter. The line separator printed after the last
        // piece ends the record, so a pattern needs no trailing %n.
        StringWriter    sw = new StringWriter();
        PrintWriter     pw = new PrintWriter(sw);
        
        mSubformats.forEach(f -> f.format(logRecord, pw));
        pw.println();
        
        return sw.toString();
    }
    
    private void parsePattern(String pattern) {
        // Each character is handled as one byte. A character outside ASCII is replaced by the
        // encoder's '?' and is copied into the literal text in that form.
        byte        buffer[] = pattern.getBytes(StandardCharsets.US_ASCII);
        // This builder does triple duty: it collects literal characters in TEXT, width digits in
        // MIN_WIDTH and MAX_WIDTH, and the date pattern inside braces. Every move away from
        // literal text must therefore flush it into a ConstantFormat first.
        StringBuilder text = new StringBuilder();
        // Modifier values for the specifier being parsed. Every path that completes a specifier
        // with modifiers resets them to NO_JUSTIFY and 0, so they cannot leak into the next
        // specifier.
        int         justification = NO_JUSTIFY;
        int         minWidth = 0;
        int         maxWidth = 0;
        int         state;
        
        // parsePattern is only called from constructors, so if it throws, no formatter is created
        // and a half-built list is never used.
        mSubformats = new ArrayList<>(20);
        state = PatternFormatter.TEXT;
        for (int i = 0; i < buffer.length; ++i) {
            switch (state) {
            case TEXT:
                if (buffer[i] == '%') {
                    state = PatternFormatter.PERCENT;
                } else {
                    text.append((char)buffer[i]);
                }
                break;
            case PERCENT:
                switch (buffer[i]) {
                    // '%%' stays inside the current literal, so 'a%%b' yields the single constant
                    // 'a%b'.
                    case '%':
                        text.append('%');
                        state = PatternFormatter.TEXT;
                        break;
                    case 'n':
                        // Pending literal text is flushed first so that it is written before the
                        // line break.
                        if (text.length() > 0) {
                            mSubformats.add(new ConstantFormat(text.toString()));
                            text.delete(0, text.length());
                        }
                        mSubformats.add(new NewLineFormat());
                        state = PatternFormatter.TEXT;
                        break;
                    default:
                        // The flush comes first because the same builder is about to hold width
                        // digits. Without it, 'x%5m' would parse the width from 'x5'.
                        if (text.length() > 0) {
                            mSubformats.add(new ConstantFormat(text.toString()));
                            text.delete(0, text.length());
                        }
                        // '-' must be followed by digits, so '%-m' is rejected in MIN_WIDTH_START.
                        if (buffer[i] == '-') {
                            justification = PatternFormatter.LEFT_JUSTIFY;
                            state = PatternFormatter.MIN_WIDTH_START;
                        } else if (buffer[i] == '.') {
                            // A '.' with no minimum gives right justification with only a maximum:
                            // '%.10m' truncates but never pads.
                            justification = PatternFormatter.RIGHT_JUSTIFY;
                            state = PatternFormatter.MAX_WIDTH;
                        } else if (Character.isDigit((char)buffer[i])) {
                            text.append((char)buffer[i]);
                            justification = PatternFormatter.RIGHT_JUSTIFY;
                            state = PatternFormatter.MIN_WIDTH;
                        } else if (buffer[i] == 'd') {
                            state = PatternFormatter.DATE_FORMAT;
                        } else if (isValidLetter(buffer[i])) {
                            mSubformats.add(createSubFormat(buffer[i], 
                                justification, minWidth, maxWidth));
                            state = PatternFormatter.TEXT;
                        } else {
                            // The builder is cleared and reused to build the error text, because
                            // parsing stops here.
                            text.delete(0, text.length());
                            text.append('\'').append((char)buffer[i]);
                            text.append("' is not a valid").append(" specifier");
                            throw new IllegalArgumentException(text.toString());
                        }
                        break;
                }
                break;
            case PatternFormatter.MIN_WIDTH_START:
                // A '-' must be followed by the minimum width.
                if (Character.isDigit((char)buffer[i])) {
                    text.append((char)buffer[i]);
                    state = PatternFormatter.MIN_WIDTH;
                } else {
                    text.delete(0, text.length());
                    text.append("'-' not followed by ");
                    text.append("minimum width");
                    throw new IllegalArgumentException(text.toString());
                }
                break;
            case PatternFormatter.MIN_WIDTH:
                // Digits accumulate in text, and the width is parsed only when a terminating
                // character arrives: '%-12N' collects '12' and parses it at 'N'.
                if (Character.isDigit((char)buffer[i])) {
                    text.append((char)buffer[i]);
                } else if (buffer[i] == '.') {
                    minWidth = Integer.parseInt(text.toString());
                    text.delete(0, text.length());
                    state = PatternFormatter.MAX_WIDTH;
                } else if (buffer[i] == 'd') {
                    minWidth = Integer.parseInt(text.toString());
                    text.delete(0, text.length());
                    state = PatternFormatter.DATE_FORMAT;
                } else if (buffer[i] == 'E') {
                    throw new IllegalArgumentException(
                        "%E does not take modifiers");
                } else if (isValidLetter(buffer[i])) {
                    // An over-long digit run, such as twelve nines, overflows int, and
                    // Integer.parseInt throws NumberFormatException, which is itself an
                    // IllegalArgumentException.
                    minWidth = Integer.parseInt(text.toString());
                    mSubformats.add(createSubFormat(buffer[i], 
                        justification, minWidth, maxWidth));
                    text.delete(0, text.length());
                    justification = NO_JUSTIFY;
                    minWidth = 0;
                    maxWidth = 0;
                    state = PatternFormatter.TEXT;
                } else {
                    // text still holds the collected digits here, so the message starts with them,
                    // for example "3 minimum width followed by invalid character 'x'".
                    text.append(" minimum width followed ");
                    text.append("by invalid character '");
                    text.append((char)buffer[i]).append('\'');
                    throw new IllegalArgumentException(text.toString());
                }
                break;
            case PatternFormatter.MAX_WIDTH:
                // Reached after a '.', either directly from '%' or after a minimum width. A '.'
                // with no digits, as in '%.m', leaves text empty, and Integer.parseInt throws
                // NumberFormatException.
                if (Character.isDigit((char)buffer[i])) {
                    text.append((char)buffer[i]);
                } else if (buffer[i] == 'd') {
                    // A maximum before 'd' is kept, so '%.5d' keeps only the first five characters
                    // of the formatted date.
                    maxWidth = Integer.parseInt(text.toString());
                    text.delete(0, text.length());
                    state = PatternFormatter.DATE_FORMAT;
                } else if (buffer[i] == 'E') {
                    throw new IllegalArgumentException(
                        "%E does not take modifiers");
                } else if (isValidLetter(buffer[i])) {
                    maxWidth = Integer.parseInt(text.toString());
                    mSubformats.add(createSubFormat(buffer[i], 
                        justification, minWidth, maxWidth));
                    text.delete(0, text.length());
                    justification = NO_JUSTIFY;
                    minWidth = 0;
                    maxWidth = 0;
                    state = PatternFormatter.TEXT;
                } else {
                    text.append(" maximum width followed ");
                    text.append("by invalid character '");
                    text.append((char)buffer[i]).append('\'');
                    throw new IllegalArgumentException(text.toString());
                }
                break;
            case PatternFormatter.DATE_FORMAT:
                // One character of lookahead decides between a braced pattern and the default
                // format. A character other than '{' is not part of the date specifier, so it is
                // handled again as a new '%' or kept as literal text.
                if (buffer[i] == '{') {
                    state = PatternFormatter.DATE_FORMAT_PATTERN;
                } else {
                    mSubformats.add(new DateFormat(justification, 
                        minWidth, maxWidth));
                    justification = NO_JUSTIFY;
                    minWidth = 0;
                    maxWidth = 0;
                    // Going straight to PERCENT lets '%d%m' work without a separator between the
                    // two specifiers.
                    if (buffer[i] == '%') {
                        state = PatternFormatter.PERCENT;
                    } else {
                        text.append((char)buffer[i]);
                        state = PatternFormatter.TEXT;
                    }
                }
                break;
            case PatternFormatter.DATE_FORMAT_PATTERN:
                // Everything up to the first '}' is handed to SimpleDateFormat, so the date
                // pattern itself can never contain a '}'.
                if (buffer[i] == '}') {
                    mSubformats.add(new DateFormat(text.toString(),
                        justification, minWidth, maxWidth));
                    text.delete(0, text.length());
                    justification = NO_JUSTIFY;
                    minWidth = 0;
                    maxWidth = 0;
                    state = PatternFormatter.TEXT;
                } else {
                    text.append((char)buffer[i]);
                }
                break;
            default:
                break;
            }
        }
        
        // The loop can end while still waiting for the lookahead after 'd', so a trailing '%d' is
        // completed here with the default date format. Any other unfinished specifier, such as
        // '%-', '%5' or an unclosed '{', is an error.
        if (state == PatternFormatter.DATE_FORMAT) {
            mSubformats.add(new DateFormat(justification, minWidth, maxWidth));
        } else if (state != PatternFormatter.TEXT) {
            throw new IllegalArgumentException(
                "pattern ends with incomplete specifier");
        } else if (text.length() > 0) {
            mSubformats.add(new ConstantFormat(text.toString()));            
        }
    }
    
    private boolean isValidLetter(byte c) {
        // The byte widens to its character code for indexOf. ASCII bytes are 0 to 127, so they map
        // directly to characters.
        return SPECIFIER_LETTERS.indexOf(c) >= 0;
    }
    
    private SubFormat createSubFormat(byte c, int justify, int minWidth,
        int maxWidth) {
        // Each caller checks isValidLetter first, and every letter in SPECIFIER_LETTERS has a case
        // here, so parsePattern never receives the null default.
        SubFormat   retval = null;
        
        switch (c) {
        case 'C': retval = new SourceClassFormat(justify, minWidth, maxWidth); break;
        case 'e': retval = new ThrowableMessageFormat(justify, minWidth, maxWidth); break;
        case 'E': retval = new StackTraceFormat(justify, minWidth, maxWidth); break;
        case 'l': retval = new LevelFormat(justify, minWidth, maxWidth); break;
        case 'm': retval = new MessageFormat(justify, minWidth, maxWidth); break;
        case 'M': retval = new SourceMethodFormat(justify, minWidth, maxWidth); break;
        case 'N': retval = new LoggerNameFormat(justify, minWidth, maxWidth); break;
        case 's': retval = new SequenceFormat(justify, minWidth, maxWidth); break;
        case 't': retval = new ThreadIdFormat(justify, minWidth, maxWidth); break;
        default:
            break;
        }
        
        return retval;
    }
    
    /**
     * Base for every piece. It holds the justification and widths fixed at parse time and offers
     * justify, so each field piece applies them the same way; pieces that ignore modifiers pass
     * NO_JUSTIFY and zeros.
     */
    private abstract class SubFormat {
        private int     mJustification;
        private int     mMinimumWidth;
        private int     mMaximumWidth;
        
        protected SubFormat(int justification, int minWidth, int maxWidth) {
            mJustification = justification;
            mMinimumWidth = minWidth;
            mMaximumWidth = maxWidth;
        }
        
        public abstract void format(LogRecord logRecord, PrintWriter pw);
        
        /**
         * A null value becomes the empty string. Padding is tried before truncation, so a value is
         * cut to the maximum only when it is not shorter than the minimum: with '%10.3m', a
         * six-character value is padded to ten and never cut. Truncation keeps the leading
         * characters, so '%.4l' turns 'WARNING' into 'WARN'. A zero width disables its check.
         */
        protected String justify(String value) {
            String      text;
            String      retval;
            int         length;
            
            text = value == null ? "" : value;
            length = text.length();
            if (mJustification == PatternFormatter.NO_JUSTIFY) {
                retval = text;
            } else if (mMinimumWidth > 0 && length < mMinimumWidth) {
                StringBuilder   buffer = new StringBuilder();
                char            padding[];
                int             paddingLength;
                
                // Example: '%-8l' with 'INFO' gives paddingLength 8 - 4 = 4 and the output 'INFO
                // '.
                paddingLength = mMinimumWidth - length;
                padding = new char[paddingLength];
                Arrays.fill(padding, ' ');
                // RIGHT_JUSTIFY places the padding first, so the text ends up aligned to the right
                // edge of the field.
                if (mJustification == PatternFormatter.RIGHT_JUSTIFY) {
                    buffer.append(padding).append(text);
                } else {
                    buffer.append(text).append(padding);
                }
                retval = buffer.toString();
            } else if (mMaximumWidth > 0 && length > mMaximumWidth) {
                retval = text.substring(0, mMaximumWidth);
            } else {
                retval = text;
            }
            return retval;
        }
    }
    
    /**
     * Literal text between specifiers, written verbatim with no justification.
     */
    private final class ConstantFormat extends SubFormat {
        private final String    mString;
        
        public ConstantFormat(String string) {
            super(PatternFormatter.NO_JUSTIFY, 0, 0);
            mString = string;
        }

        /* (non-Javadoc)
         * @see net.sf.velveRel.util.logging.PatternFormatter.SubFormat#format(java.util.logging.LogRecord, java.io.PrintWriter)
         */
        @Override
        public void format(LogRecord logRecord, PrintWriter pw) {
            pw.print(mString);
        }
    }
    
    /**
     * Produced by %n. It writes the platform line separator through println.
     */
    private final class NewLineFormat extends SubFormat {
        public NewLineFormat() {
            super(PatternFormatter.NO_JUSTIFY, 0, 0);
        }
        
        /* (non-Javadoc)
         * @see net.sf.velveRel.util.logging.PatternFormatter.SubFormat#format(LogRecord,java.io.PrintWriter)
         */
        @Override
        public void format(LogRecord logRecord, PrintWriter pw) {
            pw.println();
        }
    }
    
    private final class DateFormat extends SubFormat {
        private final SimpleDateFormat  mDateFormat;
        
        /**
         * Used when 'd' has no braces: the no-argument SimpleDateFormat supplies the default
         * pattern for the default locale.
         */
        public DateFormat(int justify, int minWidth, int maxWidth) {
            super(justify, minWidth, maxWidth);
            mDateFormat = new SimpleDateFormat();
        }
        
        public DateFormat(String format, int justify, int minWidth, 
                        int maxWidth)
        {
            super(justify, minWidth, maxWidth);
            // An invalid braced pattern makes SimpleDateFormat throw IllegalArgumentException
            // here, while the pattern is parsed rather than when a record is formatted.
            mDateFormat = new SimpleDateFormat(format);
        }
        
        /* (non-Javadoc)
         * @see net.sf.velveRel.util.logging.PatternFormatter.SubFormat#format(LogRecord,java.io.PrintWriter)
         */
        @Override
        public void format(LogRecord logRecord, PrintWriter pw) {
            // The time printed is the record's event time from getMillis, not the time of
            // formatting.
            pw.print(justify(mDateFormat.format(
                new Date(logRecord.getMillis()))));
        }
    }
    
    private final class LevelFormat extends SubFormat {
        public LevelFormat(int justify, int minWidth, int maxWidth) {
            super(justify, minWidth, maxWidth);
        }

        /* (non-Javadoc)
         * @see net.sf.velveRel.util.logging.PatternFormatter.SubFormat#format(LogRecord,java.io.PrintWriter)
         */
        @Override
        public void format(LogRecord logRecord, PrintWriter pw) {
            // The printed text is the level's localized name, so it depends on the level's
            // resource bundle and the default locale.
            pw.print(justify(logRecord.getLevel().getLocalizedName()));
        }
    }

    private final class LoggerNameFormat extends SubFormat {
        public LoggerNameFormat(int justify, int minWidth, int maxWidth) {
            super(justify, minWidth, maxWidth);
        }

        /* (non-Javadoc)
         * @see net.sf.velveRel.util.logging.PatternFormatter.SubFormat#format(LogRecord,java.io.PrintWriter)
         */
        @Override
        public void format(LogRecord logRecord, PrintWriter pw) {
            // A null logger name prints as empty text through justify.
            pw.print(justify(logRecord.getLoggerName()));
        }
    }

    private final class MessageFormat extends SubFormat {
        public MessageFormat(int justify, int minWidth, int maxWidth) {
            super(justify, minWidth, maxWidth);
        }

        /* (non-Javadoc)
         * @see net.sf.velveRel.util.logging.PatternFormatter.SubFormat#format(LogRecord,java.io.PrintWriter)
         */
        @Override
        public void format(LogRecord logRecord, PrintWriter pw) {
            ResourceBundle      bundle;
            String              localizedMessage;
            String              rawMessage;
            
            // The raw message is first treated as a resource key, and the bundle's value replaces
            // it when found. A null or empty message prints as empty text, still padded when a
            // minimum width is set.
            bundle = logRecord.getResourceBundle();
            rawMessage = logRecord.getMessage();
            if (rawMessage != null && rawMessage.length() != 0) {
                if (bundle == null) {
                    localizedMessage = rawMessage;
                } else {
                    try {
                        localizedMessage = bundle.getString(rawMessage);
                    } catch (Exception e) {
                        // We will fall through to simply use the message
                        // as-is.
                        localizedMessage = rawMessage;
                    }
                }
            } else {
                localizedMessage = "";
            }
            
            pw.print(justify(localizedMessage));
        }
    }
    
    private final class ThrowableMessageFormat extends SubFormat {
        public ThrowableMessageFormat(int justify, int minWidth, int maxWidth) {
            super(justify, minWidth, maxWidth);
        }

        /* (non-Javadoc)
         * @see net.sf.velveRel.util.logging.PatternFormatter.SubFormat#format(LogRecord,java.io.PrintWriter)
         */
        @Override
        public void format(LogRecord logRecord, PrintWriter pw) {
            Throwable       t;
            String          message = "";
            
            // With no throwable, or one whose getMessage returns null, the piece prints as empty
            // text, still padded to any minimum width.
            t = logRecord.getThrown();
            if (t != null) {
                message = t.getMessage();
            }
            
            pw.print(justify(message));
        }
    }
    
    private final class StackTraceFormat extends SubFormat {
        public StackTraceFormat(int justify, int minWidth, int maxWidth) {
            // The widths passed in are dropped. The parser also rejects modifiers on 'E', so this
            // piece never pads or truncates.
            super(NO_JUSTIFY, 0, 0);
        }
        
        /* (non-Javadoc)
         * @see net.sf.velveRel.util.logging.PatternFormatter.SubFormat#format(LogRecord,java.io.PrintWriter)
         */
        @Override
        public void format(LogRecord logRecord, PrintWriter pw) {
            Throwable       t;
            
            t = logRecord.getThrown();
            // Nothing is written when the record has no throwable, so the default pattern's
            // trailing %E adds nothing to ordinary records; otherwise the trace starts on its own
            // line.
            if (t != null) {
                pw.println();
                t.printStackTrace(pw);
            }
        }
    }
    
    private final class ThreadIdFormat extends SubFormat {
        public ThreadIdFormat(int justify, int minWidth, int maxWidth) {
            super(justify, minWidth, maxWidth);
        }

        /* (non-Javadoc)
         * @see net.sf.velveRel.util.logging.PatternFormatter.SubFormat#format(LogRecord,java.io.PrintWriter)
         */
        @Override
        public void format(LogRecord logRecord, PrintWriter pw) {
            // The int thread ID is converted to decimal text before justify, so '%5t' right-aligns
            // the number in five columns.
            pw.print(justify(Integer.toString(logRecord.getThreadID())));
        }
    }
    
    private final class SequenceFormat extends SubFormat {
        public SequenceFormat(int justify, int minWidth, int maxWidth) {
            super(justify, minWidth, maxWidth);
        }

        /* (non-Javadoc)
         * @see net.sf.velveRel.util.logging.PatternFormatter.SubFormat#format(LogRecord,java.io.PrintWriter)
         */
        @Override
        public void format(LogRecord logRecord, PrintWriter pw) {
            // The long sequence number is converted to decimal text, so width modifiers apply to
            // its digits, as in '%-6s'.
            pw.print(justify(Long.toString(logRecord.getSequenceNumber())));
        }
    }
    
    private final class SourceClassFormat extends SubFormat {
        public SourceClassFormat(int justify, int minWidth, int maxWidth) {
            super(justify, minWidth, maxWidth);
        }

        /* (non-Javadoc)
         * @see net.sf.velveRel.util.logging.PatternFormatter.SubFormat#format(LogRecord,java.io.PrintWriter)
         */
        @Override
        public void format(LogRecord logRecord, PrintWriter pw) {
            // A null source class name prints as empty text through justify.
            pw.print(justify(logRecord.getSourceClassName()));
        }
    }
    
    private final class SourceMethodFormat extends SubFormat {
        public SourceMethodFormat(int justify, int minWidth, int maxWidth) {
            super(justify, minWidth, maxWidth);
        }

        /* (non-Javadoc)
         * @see net.sf.velveRel.util.logging.PatternFormatter.SubFormat#format(LogRecord,java.io.PrintWriter)
         */
        @Override
        public void format(LogRecord logRecord, PrintWriter pw) {
            // A null source method name prints as empty text through justify.
            pw.print(justify(logRecord.getSourceMethodName()));
        }
    }
}
