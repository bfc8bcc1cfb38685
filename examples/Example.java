import com.ibm.storage.ess.logging.LogManager;
import com.ibm.storage.ess.logging.Logger;

/**
 * A short example of the logging library. It reads logger.properties from the working directory,
 * so run it from the project root after the build:
 * <pre>java -cp target/classes examples/Example.java</pre>
 */
public class Example {

    /**
     * Logs a few entries through the logger "logger2".
     * 
     * @param args not used
     */
    public static void main(String[] args) {
        LogManager lm = LogManager.getLogManager();
        Logger logger = lm.getLogger("logger2");

        logger.enter("Example", "main", args);
        logger.warning("Disk almost full", new Object[] { "/data", Integer.valueOf(93) });
        logger.error("Could not open the file", "Example", "main", new Object[] { "missing.txt" });
        try {
            Integer.parseInt("not a number");
        } catch (NumberFormatException e) {
            logger.throwable(e);
        }
        logger.exit("Example", "main");
    }
}
