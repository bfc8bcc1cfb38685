package com.ibm.storage.ess.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

 /**
 * This class provides a simple implementation of 
 * the <code>Formatter</code> interface.  
 * This class essentially takes a <code>LogEntry</code>
 * and returns a <code>String</code> representation.
 * 
 */
public class SimpleFormatter implements Formatter
{
    /**
     * A single "S" prints milliseconds without zero padding, so 5 ms shows as ":5" rather than
     * ":005". SimpleDateFormat is not thread-safe, so each formatter has its own, which its
     * Handler uses one entry at a time.
     */
    private final SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");
    
    /**
     * Public no arg constructor
     */
    public SimpleFormatter()
    {}
    
    /**
     * Formats the passed <code>LogEntry</code> 
     * into a <code>String</code>, suitable for
     * output to a text stream in a readable format
     * 
     * @param le The <code>LogEntry</code> for formatting
     * @return formatted output representing the <code>LogEntry</code>
     */
    public String format (LogEntry le)
    {
          // Throwable entries have null class, method, message and data, so they get their own
          // layout.
          if (le instanceof ThrowableLogEntry) {
              return format((ThrowableLogEntry)le);
          }
          StringBuffer sb = new StringBuffer();
          sb.append ("[").append(le.getLevel()).append("]");
          sb.append(" [").append(sdf.format(new Date(le.getTimeStamp())));
          sb.append("] ");
          
          // A null class or method name is found by LogEntry from the calling frame.
          sb.append(" ").append(le.getClassName()).append(".");
          sb.append(le.getMethodName()).append("()");
          sb.append("\t").append("\"").append(le.getMessage()).append("\"");
          Object[] data = le.getData();
          for (int i=0; data != null && i < data.length; i++)
          {
              // Null items are skipped entirely, so printed items do not show their original
              // positions.
              if (data[i] != null)
              {
            	  // Each item is prefixed by its runtime class name, e.g. "java.lang.Integer: 5".
            	  sb.append(" ").append(data[i].getClass().getName()).append(": ");
                  sb.append(data[i]);
              }
          }
          return sb.toString();
     
    }
    
    private String format (ThrowableLogEntry le) {
        StringBuffer sb = new StringBuffer();
        sb.append ("[").append(le.getLevel()).append("]");
        sb.append(" [").append(sdf.format(new Date(le.getTimeStamp())));
        sb.append("] ");
        sb.append ("UNCAUGHT THROWABLE\n");
        sb.append(getStackTrace(le.getThrowable()));
        
        return sb.toString();
    }
    
    private String getStackTrace (Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The trace includes any cause chain. It is written into the in-memory buffer instead of
        // standard error.
        t.printStackTrace(pw);
        
        return sw.toString();
    }

}
