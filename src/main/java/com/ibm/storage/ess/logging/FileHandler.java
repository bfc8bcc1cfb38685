package com.ibm.storage.ess.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * A Handler that writes to a file. An option exists regarding rotation of the logs. This option can be set to none, daily,
 * monthly or yearly, which will dictate what the file names of the log files will be. The behavior of the Handler is to load
 * all of the configuration options, sanitize them, and then apply them. If any of the configuration options are not set or are
 * set incorrectly, then this class uses hard coded defaults instead. This object directly implements two interfaces: the
 * FileNameFilter and the Comparator. These are used during clean-up of the log directory when the obsolete log entries are
 * removed.
 * 
 * @see Handler
 */
public class FileHandler extends Handler implements FilenameFilter, Comparator {

    private static final String YEARLY = "yearly";

    private static final String MONTHLY = "monthly";

    private static final String DAILY = "daily";

    private static final String NONE = "none";

    private static final String YEARLY_FORMAT = "yyyy";

    private static final String MONTHLY_FORMAT = "yyyyMM";

    private static final String DAILY_FORMAT = "yyyyMMdd";

    private String rotate;

    private int keep;

    private PrintStream out;

    private boolean configured;

    private String fullFileName;

    private String fileName;

    protected File outputFile;

    private SimpleDateFormat stampFormat;

    /**
     * Constructor which sets the configuration to reasonable defaults. A file must be set before anything is written.
     */
    public FileHandler() {
        rotate = NONE;
        // Integer.MAX_VALUE means all logs are kept: the deletion loop in cleanupOldLogs starts
        // below keep and never runs.
        keep = Integer.MAX_VALUE;
        out = null;
        configured = false;
        fullFileName = null;
        fileName = null;
        outputFile = null;
        stampFormat = null;
    }

    /**
     * Constructor with a specific file name.
     * 
     * @param s The file name specified.
     */
    FileHandler(String s) {
        rotate = NONE;
        keep = Integer.MAX_VALUE;
        out = null;
        configured = false;
        fullFileName = null;
        fileName = null;
        outputFile = null;
        stampFormat = null;
        setFile(s);
    }

    /**
     * Sets the root file name. The class will append appropriate time-stamps to this file name based on the rotate option that
     * has been specified.
     * 
     * @param s The root for the file name.
     */
    public void setFile(String s) {
        fullFileName = s;
        // lastIndexOf returns -1 when there is no '/', so the whole string is kept. For example,
        // "logs/app" gives "app" and "java.log" gives "java.log". Only '/' is treated as a
        // separator.
        fileName = s.substring(s.lastIndexOf("/") + 1);
        // A name ending in '/' leaves nothing after the slash, so the full string is used as the
        // base name.
        if ("".equals(fileName)) {
            fileName = fullFileName;
        }
    }

    /**
     * Sets a rotation time period by which to roll over the log. The options are daily, monthly and yearly. If an invalid
     * option is given, then none is used.
     * 
     * @param s The rotation time period. Options are: daily, monthly, yearly.
     */
    public void setRotate(String s) {
        if (s.equalsIgnoreCase(DAILY)) {
            rotate = DAILY;
            stampFormat = new SimpleDateFormat(DAILY_FORMAT);
        } else if (s.equalsIgnoreCase(MONTHLY)) {
            rotate = MONTHLY;
            stampFormat = new SimpleDateFormat(MONTHLY_FORMAT);
        } else if (s.equalsIgnoreCase(YEARLY)) {
            rotate = YEARLY;
            stampFormat = new SimpleDateFormat(YEARLY_FORMAT);
        } else {
            rotate = NONE;
            stampFormat = null;
        }
    }

    /**
     * Sets the number of logs to keep. If the number cannot be parsed from the string parameter or is negative, all logs
     * are kept.
     * 
     * @param k The number indicating how many log files to keep
     */
    public void setKeep(String k) {
        try {
            // Zero is accepted and deletes every older log. The current output file never counts
            // toward keep.
            keep = Integer.parseInt(k);
            if (keep < 0) {
                keep = Integer.MAX_VALUE;
            }
        } catch (NumberFormatException e) {
            keep = Integer.MAX_VALUE;
        }
    }

    private void configure() {
        if (fullFileName == null) {
            return;
        }
        String name = fullFileName;
        try {
            // Create the overall configuration information.
            if (stampFormat != null) {
                // With daily rotation, "logs/app" becomes "logs/app.<yyyyMMdd>.log", stamped with
                // the time the file is opened. Without rotation the name is used unchanged and no
                // ".log" is appended. A retry after a failed open starts again from the base name.
                name = name.concat(".");
                name = name.concat(stampFormat.format(new Date()));
                name = name.concat(".log");
            }
            // Made absolute so that getParentFile() has a directory even for a bare name like
            // "java.log".
            outputFile = new File(name).getAbsoluteFile();
            File parent = outputFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // Cleanup runs only when rotating, and before the new file is opened.
            if (stampFormat != null) {
                cleanupOldLogs(parent);
            }
            // Opened in append mode, so entries written earlier to the same stamped file are kept.
            out = new PrintStream(new FileOutputStream(name, true));
            configured = true;

        } catch (IOException ioe) {
            // A FileOutputStream failure is reported and leaves out null and configured false, and
            // entries are not written.
            ioe.printStackTrace();
            configured = false;
        }
    }

    /**
     * Files are sorted newest first, and everything from index keep onward is deleted. For
     * example, keep = 2 with 5 older logs deletes indices 4, 3 and 2.
     */
    private void cleanupOldLogs(File dir) {
        // Remove the old logs from the file system.
        File[] files = dir.listFiles(this);
        // listFiles gives null when dir is not a folder; opening the file then fails and reports it.
        if (files == null) {
            return;
        }
        Arrays.sort(files, this);
        for (int i = files.length - 1; i >= keep; i--) {
            files[i].delete();
        }
    }

    /**
     * Method used to decide whether a file is an older log of this handler. It must start with the base filename, look like a
     * log file and not be the current output file.
     * 
     * @param dir The directory containing the log files
     * @param name The name of the candidate file
     * @return true if the file is an older log file
     */
    public boolean accept(File dir, String name) {
        // The name must be the base name plus a dot and must end in ".log". The full path is
        // compared so that the file being written is never offered for deletion.
        if (name.startsWith(fileName + ".") && name.endsWith(".log") && !outputFile.getAbsolutePath().equals(dir.getAbsolutePath() + File.separator + name)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Method used to compare the modification times of two File objects, newest first.
     * 
     * @return an int indicating the order of the Files by when they were last modified.
     */
    public int compare(Object o1, Object o2) {
        // o2 minus o1 orders the newest first. The long difference is reduced to its sign instead
        // of being cast to int, which could overflow.
        long diff = ((File) o2).lastModified() - ((File) o1).lastModified();
        return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
    }

    /**
     * Outputs a message to a file. On first use, opens the file and removes obsolete logs.
     * 
     * @param s A string representation of the log entry.
     */
    protected void output(String s) {
        // Opening is deferred to the first entry so that setFile, setRotate and setKeep, called
        // after construction, take effect. Changing them after that has no effect on the open
        // file.
        if (out == null) {
            configure();
        }
        if (configured) {
            out.println(s);
        }
    }

    /**
     * This method gets called when the LogManager shuts down. It will clean up the handler.
     */
    protected void stop() {
        // out is still null if no entry was ever written.
        if (out != null) {
            out.close();
        }
    }
}
