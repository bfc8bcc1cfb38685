package com.ibm.storage.ess.logging;

import java.util.LinkedList;

/**
 * Handles the Logger request only after it has been stored in a buffer. The queue of requests essentially
 * serves as a buffer that muxes all the logger requests into a single queue to be processed.
 * 
 * @see Logger
 */
public class LogProcessor extends Thread {

    private LinkedList queue;

    private boolean running;

    /**
     * Constructor who's only purpose is to assign initial values to the private fields and to initialize the thread.
     */
    LogProcessor() {
        super("LogProcessor");
        queue = new LinkedList();
        // Daemon, so it never keeps the JVM alive. Entries still queued are drained by
        // stopProcessing from the shutdown hook.
        setPriority(MIN_PRIORITY);
        setDaemon(true);
    }

    /**
     * Required by the thread to pull off the LogEntry request, find its Logger, and call the Logger to take care of the log entry.
     */
    public void run() {
        running = true;
        LogEntry le = null;
        while (running) {
            // log() runs while the lock is held, so enqueueMessage and stopProcessing wait until
            // the current entry is handled.
            synchronized(this) {
                if (queue.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The queue is checked again after wait, because the thread can be woken by
                // stopProcessing or an interrupt with nothing queued.
                if (!queue.isEmpty()) {
                    le = (LogEntry) queue.removeFirst();
                    le.getLogger().log(le);
                }
            }
        }
    }

    /**
     * Adds a LogEntry to the queue of messages to be printed
     * 
     * @param le a LogEntry with information about the log request
     */
    synchronized void enqueueMessage(LogEntry le) {
        queue.addLast(le);
        // simple logic here, since a notify()
        // only wakes up one of the threads waiting,
        // we can notify() and still be sure that
        // we're going to wake up a waiting thread.
        notify();
    }

    /**
     * Stops this objects processing of the messages. Passes the remaining queued messages to their Loggers.
     */
    synchronized void stopProcessing() {
        // Holding the lock, this drains the queue on the calling thread. The woken processor then
        // finds the queue empty and leaves its loop.
        running = false;
        notify();

        LogEntry le = null;
        while(!queue.isEmpty()) {
            le = (LogEntry) queue.removeFirst();
            le.getLogger().log(le);
        }
    }
}
