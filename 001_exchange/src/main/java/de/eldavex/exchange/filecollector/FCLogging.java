/*
 * Abstract base that appends timestamped lines to a process log file. Each call opens the file in
 * append mode, writes one line "[time] Type: text" and closes the file. Subclasses set
 * processLogFileName, which is used whenever no file name is passed. Write errors are printed, not
 * thrown.
 */
package de.eldavex.exchange.filecollector;

import de.eldavex.exchange.filewatcher.LogOutputType;
import de.eldavex.mdkutils.DateTime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public abstract class FCLogging {

    protected String processLogFileName;

    public void logProcessOutput(LogOutputType outputType, String output) {

        this.logProcessOutput(null, outputType, output);
        
    }

    public void logProcessOutput(String fileName, LogOutputType outputType, String output) {

        String logFileName;
        
        // A null or empty fileName falls back to processLogFileName.
        if (fileName != null && !fileName.isEmpty()) {
            logFileName = fileName;
        } else {
            logFileName = this.processLogFileName;
        }
        
        File processLogFile = null;
        FileOutputStream processLogFileStream = null;
        PrintStream processLogPrintStream = null;

        try {

            processLogFile = new File(logFileName);
            processLogFileStream = new FileOutputStream(processLogFile, true);
            processLogPrintStream = new PrintStream(processLogFileStream);

            processLogPrintStream.println("[" + DateTime.getCurrentDateTime() + "] "
                    + outputType.toString() + ": "
                    + output);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                processLogPrintStream.close();
                processLogFileStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public void logProcessOutput(String output) {

        this.logProcessOutput(LogOutputType.Info, output);

    }
    
    /**
     * Returns the runtime class name, so each subclass reports its own name.
     */
    public String ping() {
        return this.getClass().getName();
    }

}
