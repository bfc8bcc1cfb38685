package com.ibm.storage.ess.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the jobs of the library through LogManager, configured from properties as a caller does.
 */
public class LogManagerTest {

    /**
     * Holds the log files that the tests write.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The file of the handler "file" that most configurations name.
     */
    private File out;

    /**
     * The default logger's file, in the working directory.
     */
    private File javaLog = new File("java.log");

    /**
     * A caller's Formatter: prints the name of the thread that handles the entry and the message.
     */
    public static class ThreadFormatter implements Formatter {

        /**
         * @see Formatter#format(LogEntry)
         */
        public String format(LogEntry le) {
            return Thread.currentThread().getName() + " " + le.getMessage();
        }
    }

    /**
     * A caller's Filter: drops the entries whose message holds "secret".
     */
    public static class NoSecretFilter implements Filter {

        /**
         * @see Filter#isLoggable(LogEntry)
         */
        public boolean isLoggable(LogEntry le) {
            return le.getMessage().indexOf("secret") < 0;
        }
    }

    /**
     * A caller's subclass of LoggerWrapper.
     */
    static class AppLogger extends LoggerWrapper {

        /**
         * @param l the Logger to pass calls to
         */
        AppLogger(Logger l) {
            super(l);
        }
    }

    /**
     * Starts each case without a LogManager and without the default logger's file.
     */
    @Before
    public void setUp() throws IOException {
        LogManager.lm = null;
        javaLog.delete();
        out = new File(tmp.getRoot(), "out.log");
    }

    /**
     * Stops the case's LogManager, so its thread ends and its files close.
     */
    @After
    public void tearDown() {
        if (LogManager.lm != null) {
            LogManager.lm.stopLogging();
        }
    }

    /**
     * Configures the LogManager from the given lines, with a FileHandler "file" writing to out.
     */
    private LogManager configure(String lines) {
        String props = "file=com.ibm.storage.ess.logging.FileHandler\nfile.file=" + out.getPath() + "\n" + lines;
        return LogManager.getLogManager(new ByteArrayInputStream(props.getBytes()));
    }

    /**
     * Stops logging and returns what the file holds, or "" when there is no file.
     */
    private String stopAndRead(File f) throws IOException {
        LogManager.lm.stopLogging();
        return read(f);
    }

    /**
     * Returns what the file holds, or "" when there is no file.
     */
    private static String read(File f) throws IOException {
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
    }

    /**
     * Counts the lines of s that hold part.
     */
    private static int count(String s, String part) {
        int n = 0;
        String[] lines = s.split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].indexOf(part) >= 0) {
                n++;
            }
        }
        return n;
    }

    /**
     * The file named by the system property configures the loggers.
     */
    @Test
    public void configuresFromTheFileNamedBySystemProperty() throws IOException {
        File props = tmp.newFile("my.properties");
        FileOutputStream fos = new FileOutputStream(props);
        fos.write(("h=com.ibm.storage.ess.logging.FileHandler\nh.file=" + out.getPath()
                + "\napp.level=error\napp.handlers=h\n").getBytes());
        fos.close();
        System.setProperty("com.ibm.storage.ess.logging", props.getPath());
        try {
            LogManager.getLogManager().getLogger("app").error("from file");
        } finally {
            System.clearProperty("com.ibm.storage.ess.logging");
        }
        assertTrue(stopAndRead(out).indexOf("\"from file\"") > 0);
    }

    /**
     * Without a file there is only the default logger, which writes every entry to java.log.
     */
    @Test
    public void withoutFileOnlyTheDefaultLoggerWritesJavaLog() throws IOException {
        assertFalse(new File("logger.properties").exists());
        LogManager lm = LogManager.getLogManager();
        assertSame(lm, LogManager.getLogManager());
        assertSame(lm.getLogger("default"), lm.getLogger("any.name"));
        lm.getLogger("any.name").debug_detailed("everything");
        assertEquals(1, count(stopAndRead(javaLog), "[DEBUG_DETAILED]"));
    }

    /**
     * Threads that ask for the LogManager at once all get the one configured manager.
     */
    @Test
    public void concurrentFirstCallsGetOneConfiguredManager() throws Exception {
        final LogManager[] got = new LogManager[8];
        final Logger[] app = new Logger[8];
        Thread[] t = new Thread[8];
        for (int k = 0; k < 8; k++) {
            final int n = k;
            t[k] = new Thread(new Runnable() {
                public void run() {
                    got[n] = configure("app.level=error\napp.handlers=file\n");
                    app[n] = got[n].getLogger("app");
                }
            });
        }
        for (int k = 0; k < 8; k++) {
            t[k].start();
        }
        for (int k = 0; k < 8; k++) {
            t[k].join();
            assertSame(LogManager.lm, got[k]);
            assertSame(LogManager.lm.getLogger("app"), app[k]);
        }
        assertNotSame(LogManager.lm.getLogger("default"), app[0]);
    }

    /**
     * An unknown name gets its nearest configured dotted ancestor, else the default logger.
     */
    @Test
    public void getLoggerFallsBackToNearestDottedAncestor() {
        LogManager lm = configure("a.level=error\na.handlers=file\na.b.c.level=warning\n");
        Logger a = lm.getLogger("a");
        Logger def = lm.getLogger("default");
        assertNotSame(def, a);
        assertSame(a, lm.getLogger("a.b"));
        assertSame(lm.getLogger("a.b.c"), lm.getLogger("a.b.c.d"));
        assertNotSame(a, lm.getLogger("a.b.c"));
        assertSame(def, lm.getLogger("ab"));
        assertSame(def, lm.getLogger(".a"));
    }

    /**
     * A logger logs the levels of its list, with class, method, message and data.
     */
    @Test
    public void logsOnlyTheLevelsInTheList() throws IOException {
        Logger l = configure("app.level=error, warning\napp.handlers=file\n").getLogger("app");
        assertTrue(l.errorLoggingEnabled() && l.warningLoggingEnabled());
        assertFalse(l.traceLoggingEnabled() || l.debug_generalLoggingEnabled() || l.debug_detailedLoggingEnabled()
                || l.throwableLoggingEnabled());
        l.error("e1", "Cls", "meth", new Object[] { new Integer(5), null, "x" });
        l.warning("w1", new Object[] { "d" });
        l.trace("t1");
        l.debug_general("g1");
        l.debug_detailed("d1");
        String s = stopAndRead(out);
        assertTrue(s.indexOf("[ERROR] [") == 0);
        assertTrue(s.indexOf(" Cls.meth()\t\"e1\" java.lang.Integer: 5 java.lang.String: x\n") > 0);
        assertTrue(s.indexOf("[WARNING]") > 0 && s.indexOf("\"w1\" java.lang.String: d") > 0);
        assertEquals(2, s.split("\n").length);
    }

    /**
     * The level list splits on spaces and commas and ignores case; an empty list logs nothing.
     */
    @Test
    public void levelListTakesSpacesCommasAndAnyCase() {
        LogManager lm = configure("a.level=TRACE debug_general,throwable\na.handlers=file\nn.level=\nn.handlers=file\n");
        Logger a = lm.getLogger("a");
        assertTrue(a.traceLoggingEnabled() && a.debug_generalLoggingEnabled() && a.throwableLoggingEnabled());
        assertFalse(a.errorLoggingEnabled() || a.warningLoggingEnabled() || a.debug_detailedLoggingEnabled());
        Logger n = lm.getLogger("n");
        assertFalse(n.errorLoggingEnabled() || n.throwableLoggingEnabled());
    }

    /**
     * Two handlers' formatters, used by two threads at once, each print their own entry's time.
     */
    @Test
    public void formattersInTwoThreadsPrintTheirOwnTimes() throws Exception {
        final String[] bad = new String[2];
        Thread[] t = new Thread[2];
        for (int k = 0; k < 2; k++) {
            final int n = k;
            final LogEntry le = new LogEntry(Level.LEVEL_ERROR, null, 1000000000000L * (k + 1), "C", "m", "x", null);
            final String want = "[" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S").format(new Date(le.getTimeStamp())) + "]";
            t[k] = new Thread(new Runnable() {
                public void run() {
                    SimpleFormatter f = new SimpleFormatter();
                    try {
                        for (int i = 0; i < 20000 && bad[n] == null; i++) {
                            String s = f.format(le);
                            bad[n] = s.indexOf(want) < 0 ? s : null;
                        }
                    } catch (RuntimeException e) {
                        bad[n] = e.toString();
                    }
                }
            });
            t[k].start();
        }
        t[0].join();
        t[1].join();
        assertNull(bad[0], bad[0]);
        assertNull(bad[1], bad[1]);
    }

    /**
     * enter and exit log trace markers with nothing, a primitive, an object or an array.
     */
    @Test
    public void enterAndExitLogTraceMarkersWithTheirData() throws IOException {
        Logger l = configure("app.level=trace\napp.handlers=file\n").getLogger("app");
        l.enter("C", "m");
        l.enter("C", "m", 7);
        l.enter("C", "m", "obj");
        l.enter("C", "m", new Object[] { "p1", "p2" });
        l.exit("C", "m");
        l.exit("C", "m", true);
        l.exit("C", "m", (Object) "ret");
        l.exit("C", "m", new Object[] { "r1", "r2" });
        String[] lines = stopAndRead(out).split("\n");
        assertEquals(8, lines.length);
        assertTrue(lines[0].startsWith("[TRACE]") && lines[0].endsWith(" C.m()\t\"enter\""));
        assertTrue(lines[1].endsWith("\"enter\" java.lang.Integer: 7"));
        assertTrue(lines[2].endsWith("\"enter\" java.lang.String: obj"));
        assertTrue(lines[3].endsWith("\"enter\" java.lang.String: p1 java.lang.String: p2"));
        assertTrue(lines[4].endsWith(" C.m()\t\"exit\""));
        assertTrue(lines[5].endsWith("\"exit\" java.lang.Boolean: true"));
        assertTrue(lines[6].endsWith("\"exit\" java.lang.String: ret"));
        assertTrue(lines[7].endsWith("\"exit\" java.lang.String: r1 java.lang.String: r2"));
    }

    /**
     * A throwable is logged with its stack trace only where the level holds throwable.
     */
    @Test
    public void throwableIsLoggedOnlyWhereTheLevelHoldsIt() throws IOException {
        LogManager lm = configure("t.level=throwable\nt.handlers=file\ne.level=error\ne.handlers=file\n");
        lm.getLogger("e").throwable(new IllegalStateException("not here"));
        lm.getLogger("t").throwable(new IllegalStateException("boom"));
        String s = stopAndRead(out);
        assertTrue(s.startsWith("[THROWABLE] ["));
        assertTrue(s.indexOf("] UNCAUGHT THROWABLE\njava.lang.IllegalStateException: boom\n\tat ") > 0);
        assertTrue(s.indexOf("not here") < 0);
    }

    /**
     * By default the LogProcessor thread hands entries to the handlers, through the named formatter.
     */
    @Test
    public void logsThroughTheLogProcessorThreadByDefault() throws Exception {
        configure("file.formatter=com.ibm.storage.ess.logging.LogManagerTest$ThreadFormatter\n"
                + "app.level=error\napp.handlers=file\n").getLogger("app").error("queued");
        for (int i = 0; i < 500 && read(out).length() == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals("LogProcessor queued\n", read(out));
    }

    /**
     * With the processor off, entries are written in the caller's thread before the call returns.
     */
    @Test
    public void logsInTheCallersThreadWhenTheProcessorIsOff() throws IOException {
        configure("com.ibm.storage.ess.logging.LogProcessor.on=FALSE\n"
                + "file.formatter=com.ibm.storage.ess.logging.LogManagerTest$ThreadFormatter\n"
                + "app.level=error\napp.handlers=file\n").getLogger("app").error("direct");
        assertNull(LogManager.getLogProcessor());
        assertEquals(Thread.currentThread().getName() + " direct\n", read(out));
    }

    /**
     * ConsoleHandler writes to standard output by default, or to STD_OUT, STD_ERR or BOTH.
     */
    @Test
    public void consoleHandlerWritesToTheStreamsItIsSetTo() {
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ByteArrayOutputStream berr = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bout, true));
        System.setErr(new PrintStream(berr, true));
        try {
            LogManager lm = configure("c=com.ibm.storage.ess.logging.ConsoleHandler\n"
                    + "o=com.ibm.storage.ess.logging.ConsoleHandler\no.output=STD_OUT\n"
                    + "e=com.ibm.storage.ess.logging.ConsoleHandler\ne.output=std_err\n"
                    + "b=com.ibm.storage.ess.logging.ConsoleHandler\nb.output=BOTH\n"
                    + "lc.level=error\nlc.handlers=c\nlo.level=error\nlo.handlers=o\n"
                    + "le.level=error\nle.handlers=e\nlb.level=error\nlb.handlers=b\n");
            lm.getLogger("lc").error("to c");
            lm.getLogger("lo").error("to o");
            lm.getLogger("le").error("to e");
            lm.getLogger("lb").error("to b");
            lm.stopLogging();
        } finally {
            System.setOut(oldOut);
            System.setErr(oldErr);
        }
        String o = bout.toString();
        String e = berr.toString();
        assertEquals(3, o.split("\n").length);
        assertTrue(o.indexOf("\"to c\"") > 0 && o.indexOf("\"to o\"") > 0 && o.indexOf("\"to b\"") > 0);
        assertEquals(2, e.split("\n").length);
        assertTrue(e.indexOf("\"to e\"") > 0 && e.indexOf("\"to b\"") > 0);
    }

    /**
     * FileHandler names its file with the daily, monthly or yearly stamp, or not at all.
     */
    @Test
    public void fileHandlerRotatesUnderStampedNames() throws IOException {
        String base = tmp.getRoot().getPath() + "/sub/app";
        configure("d=com.ibm.storage.ess.logging.FileHandler\nd.file=" + base + "\nd.rotate=Daily\n"
                + "m=com.ibm.storage.ess.logging.FileHandler\nm.file=" + base + "m\nm.rotate=monthly\n"
                + "y=com.ibm.storage.ess.logging.FileHandler\ny.file=" + base + "y\ny.rotate=yearly\n"
                + "n=com.ibm.storage.ess.logging.FileHandler\nn.file=" + base + "n\nn.rotate=weekly\n"
                + "app.level=error\napp.handlers=d m y n\n").getLogger("app").error("rotated");
        LogManager.lm.stopLogging();
        Date now = new Date();
        String[] names = new String[] { base + "." + new SimpleDateFormat("yyyyMMdd").format(now) + ".log",
                base + "m." + new SimpleDateFormat("yyyyMM").format(now) + ".log",
                base + "y." + new SimpleDateFormat("yyyy").format(now) + ".log", base + "n" };
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], 1, count(read(new File(names[i])), "\"rotated\""));
        }
    }

    /**
     * A rotating FileHandler whose folder cannot be made writes nothing, and the other handlers go on.
     */
    @Test
    public void fileHandlerThatCannotOpenLeavesTheOthersWorking() throws IOException {
        PrintStream oldErr = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream(), true));
        try {
            Logger l = configure("bad=com.ibm.storage.ess.logging.FileHandler\nbad.file=" + tmp.newFile("plain").getPath()
                    + "/app\nbad.rotate=daily\napp.level=error\napp.handlers=bad file\n").getLogger("app");
            l.error("first");
            l.error("second");
            String s = stopAndRead(out);
            assertEquals(1, count(s, "\"first\""));
            assertEquals(1, count(s, "\"second\""));
        } finally {
            System.setErr(oldErr);
        }
    }

    /**
     * keep deletes the older logs of the base name past the newest N, and no other file.
     */
    @Test
    public void fileHandlerKeepsOnlyTheNewestOlderLogs() throws IOException {
        File dir = tmp.newFolder("logs");
        String[] old = new String[] { "app.2001.log", "app.2002.log", "app.2003.log", "app.txt", "other.2001.log" };
        for (int i = 0; i < old.length; i++) {
            File f = new File(dir, old[i]);
            f.createNewFile();
            f.setLastModified(1000000000000L + i * 1000000L);
        }
        configure("r=com.ibm.storage.ess.logging.FileHandler\nr.file=" + dir.getPath() + "/app\nr.rotate=yearly\n"
                + "r.keep=1\napp.level=error\napp.handlers=r\n").getLogger("app").error("kept");
        LogManager.lm.stopLogging();
        String current = "app." + new SimpleDateFormat("yyyy").format(new Date()) + ".log";
        assertFalse(new File(dir, "app.2001.log").exists());
        assertFalse(new File(dir, "app.2002.log").exists());
        assertTrue(new File(dir, "app.2003.log").exists());
        assertTrue(new File(dir, "app.txt").exists());
        assertTrue(new File(dir, "other.2001.log").exists());
        assertEquals(1, count(read(new File(dir, current)), "\"kept\""));
    }

    /**
     * A negative keep keeps every log.
     */
    @Test
    public void negativeKeepKeepsEveryLog() throws IOException {
        File dir = tmp.newFolder("logs");
        new File(dir, "app.2001.log").createNewFile();
        configure("r=com.ibm.storage.ess.logging.FileHandler\nr.file=" + dir.getPath() + "/app\nr.rotate=yearly\n"
                + "r.keep=-1\napp.level=error\napp.handlers=r\n").getLogger("app").error("all kept");
        LogManager.lm.stopLogging();
        assertTrue(new File(dir, "app.2001.log").exists());
    }

    /**
     * A handler writes only the levels of its own level list.
     */
    @Test
    public void handlerLevelLimitsWhatItWrites() throws IOException {
        Logger l = configure("file.level=warning\napp.level=error warning\napp.handlers=file\n").getLogger("app");
        l.error("err");
        l.warning("warn");
        String s = stopAndRead(out);
        assertTrue(s.indexOf("\"warn\"") > 0);
        assertTrue(s.indexOf("\"err\"") < 0);
    }

    /**
     * A logger's filter, named by class, drops the entries it rejects.
     */
    @Test
    public void loggerFilterDropsWhatItRejects() throws IOException {
        Logger l = configure("app.level=error\napp.handlers=file\n"
                + "app.filter=com.ibm.storage.ess.logging.LogManagerTest$NoSecretFilter\n").getLogger("app");
        l.error("a secret");
        l.error("public");
        String s = stopAndRead(out);
        assertTrue(s.indexOf("\"public\"") > 0);
        assertTrue(s.indexOf("secret") < 0);
    }

    /**
     * A child starts with its parent's level, handlers and filter, and passes entries up unless logWithParent is false.
     */
    @Test
    public void childInheritsFromParentAndPassesEntriesUp() throws IOException {
        File own = new File(tmp.getRoot(), "own.log");
        LogManager lm = configure("own=com.ibm.storage.ess.logging.FileHandler\nown.file=" + own.getPath() + "\n"
                + "p.level=error\np.handlers=file\np.filter=com.ibm.storage.ess.logging.LogManagerTest$NoSecretFilter\n"
                + "p.quiet.logWithParent=false\np.loud.level=error trace\np.loud.handlers=own\np.up.level=error trace\n");
        Logger quiet = lm.getLogger("p.quiet");
        assertTrue(quiet.errorLoggingEnabled() && !quiet.traceLoggingEnabled());
        quiet.error("once");
        quiet.error("secret");
        Logger loud = lm.getLogger("p.loud");
        loud.error("twice");
        loud.trace("own only");
        lm.getLogger("p.up").error("up");
        lm.getLogger("p.up").trace("up only");
        String s = stopAndRead(out);
        String o = read(own);
        assertEquals(1, count(s, "\"once\""));
        assertEquals(1, count(s, "\"up\""));
        assertEquals(1, count(s, "\"up only\""));
        assertEquals(0, count(s, "secret"));
        assertEquals(1, count(s, "\"twice\""));
        assertEquals(1, count(o, "\"twice\""));
        assertEquals(0, count(s, "own only"));
        assertEquals(1, count(o, "own only"));
    }

    /**
     * The first caller outside the package fills in class and method when the call gives none.
     */
    @Test
    public void callersClassAndMethodAreFilledInWhenNotGiven() throws Exception {
        final Logger l = configure("app.level=error\napp.handlers=file\n").getLogger("app");
        Thread t = new Thread(new Runnable() {
            public void run() {
                l.error("no names");
            }
        });
        t.start();
        t.join();
        l.error("given", "Given", "name", null);
        String s = stopAndRead(out);
        assertTrue(s, s.indexOf("java.lang.Thread.run()\t\"no names\"") > 0);
        assertTrue(s.indexOf(" Given.name()\t\"given\"") > 0);
    }

    /**
     * stopLogging writes the queued entries, closes the files and silences the loggers.
     */
    @Test
    public void stopLoggingWritesQueuedEntriesThenSilencesLoggers() throws IOException {
        Logger l = configure("app.level=error\napp.handlers=file\n").getLogger("app");
        for (int i = 0; i < 500; i++) {
            l.error("entry " + i);
        }
        String s = stopAndRead(out);
        assertEquals(500, count(s, "\"entry "));
        assertFalse(l.errorLoggingEnabled());
        l.error("after");
        LogManager.lm.stopLogging();
        assertEquals(s, read(out));
    }

    /**
     * Logs entries into the file args[0] and returns without stopping, for the shutdown hook test.
     */
    public static void main(String[] args) {
        String props = "h=com.ibm.storage.ess.logging.FileHandler\nh.file=" + args[0] + "\napp.level=error\napp.handlers=h\n";
        Logger l = LogManager.getLogManager(new ByteArrayInputStream(props.getBytes())).getLogger("app");
        for (int i = 0; i < 2000; i++) {
            l.error("entry " + i);
        }
    }

    /**
     * A program that ends without stopping gets its queued entries written by the shutdown hook.
     */
    @Test
    public void shutdownHookWritesQueuedEntries() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(new String[] { java, "-cp", System.getProperty("java.class.path"),
                LogManagerTest.class.getName(), out.getPath() }).inheritIO().start();
        assertEquals(0, p.waitFor());
        String s = read(out);
        assertEquals(2000, count(s, "\"entry "));
        assertTrue(s.indexOf("\"entry 1999\"") > 0);
    }

    /**
     * A LoggerWrapper subclass passes every call to its Logger.
     */
    @Test
    public void loggerWrapperPassesEveryCallToItsLogger() throws IOException {
        AppLogger w = new AppLogger(configure("app.level=all\napp.handlers=file\n").getLogger("app"));
        assertTrue(w.errorLoggingEnabled() && w.warningLoggingEnabled() && w.traceLoggingEnabled()
                && w.debug_generalLoggingEnabled() && w.debug_detailedLoggingEnabled());
        w.error("e");
        w.warning("w");
        w.trace("t");
        w.debug_general("g");
        w.debug_detailed("d");
        w.throwable(new RuntimeException("x"));
        String s = stopAndRead(out);
        String[] tags = new String[] { "[ERROR]", "[WARNING]", "[TRACE]", "[DEBUG_GENERAL]", "[DEBUG_DETAILED]", "[THROWABLE]" };
        for (int i = 0; i < tags.length; i++) {
            assertEquals(tags[i], 1, count(s, tags[i]));
        }
    }

    /**
     * An unknown level name is reported and the logger keeps its inherited level; the rest works.
     */
    @Test
    public void unknownLevelNameKeepsTheInheritedLevel() throws IOException {
        PrintStream oldErr = System.err;
        ByteArrayOutputStream berr = new ByteArrayOutputStream();
        System.setErr(new PrintStream(berr, true));
        LogManager lm;
        try {
            lm = configure("p.level=error\np.handlers=file\np.c.level=warning, bogus\nok.level=trace\nok.handlers=file\n");
        } finally {
            System.setErr(oldErr);
        }
        assertTrue(berr.toString().indexOf("NoSuchFieldException: BOGUS") >= 0);
        Logger c = lm.getLogger("p.c");
        assertNotSame(lm.getLogger("p"), c);
        assertTrue(c.errorLoggingEnabled() && !c.warningLoggingEnabled());
        lm.getLogger("ok").trace("fine");
        assertEquals(1, count(stopAndRead(out), "\"fine\""));
    }

    /**
     * A logger naming a dropped or missing handler is reported in java.log and dropped.
     */
    @Test
    public void loggerNamingADroppedHandlerIsReportedAndDropped() throws IOException {
        PrintStream oldErr = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream(), true));
        LogManager lm;
        try {
            lm = configure("con=com.ibm.storage.ess.logging.ConsoleHandler\ncon.level=bogus\ngone=no.such.HandlerClass\n"
                    + "app.level=error\napp.handlers=file con\napp3.level=error\napp3.handlers=gone\n"
                    + "app3.sub.level=error\napp3.own.level=error\napp3.own.handlers=file\n"
                    + "ok.level=warning\nok.handlers=file\n");
        } finally {
            System.setErr(oldErr);
        }
        lm.getLogger("app3.own").error("child of app3");
        lm.getLogger("ok").warning("ok works");
        assertEquals(1, count(stopAndRead(out), "\"ok works\""));
        assertSame(lm.getLogger("default"), lm.getLogger("app"));
        assertSame(lm.getLogger("default"), lm.getLogger("app3"));
        assertSame(lm.getLogger("default"), lm.getLogger("app3.sub"));
        assertSame(lm.getLogger("default"), lm.getLogger("app3.own"));
        String s = read(javaLog);
        assertEquals(1, count(s, "processing the logger app and will not use that logger."));
        assertEquals(1, count(s, "processing the logger app3 and will not use that logger."));
        assertEquals(1, count(s, "processing the logger app3.sub and will not use that logger."));
        assertEquals(1, count(s, "processing the logger app3.own and will not use that logger."));
    }
}
