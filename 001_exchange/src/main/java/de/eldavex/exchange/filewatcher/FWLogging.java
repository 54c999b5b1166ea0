/*
 * Appends timestamped lines of the form "[time] TYPE: text" to a process log file whose name
 * subclasses share through processLogFileName. The overloads without a file name, and calls
 * passing a null or empty one, fall back to that field, so setProcessLogFileName must run first.
 * Each call opens the file in append mode, writes one line and closes it again; errors are
 * printed, not thrown.
 */
package de.eldavex.exchange.filewatcher;

import de.eldavex.mdkutils.DateTime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public abstract class FWLogging
{
	protected String processLogFileName;

	public void logProcessOutput(LogOutputType outputType, String output)
	{
		logProcessOutput(null, outputType, output);
	}

	public void logProcessOutput(String fileName, LogOutputType outputType, String output)
	{
		String logFileName;

		if (fileName == null || fileName.isEmpty())
		{
			logFileName = processLogFileName;
		}
		else
		{
			logFileName = fileName;
		}

		File processLogFile = null;
		FileOutputStream processLogFileStream = null;
		PrintStream processLogPrintStream = null;

		try
		{
			processLogFile = new File(logFileName);
			processLogFileStream = new FileOutputStream(processLogFile, true);
			processLogPrintStream = new PrintStream(processLogFileStream);

			processLogPrintStream.println("[" + DateTime.getCurrentDateTime() + "] " + outputType.toString() + ": " + output);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				processLogPrintStream.close();
				processLogFileStream.close();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

	}

	public void logProcessOutput(String output)
	{
		logProcessOutput(LogOutputType.Info, output);
	}

	/**
	 * Returns the runtime class name, for example de.eldavex.exchange.filewatcher.FWHandlerSqrLeit
	 * when called on that handler.
	 */
	public String ping()
	{
		return this.getClass().getName();
	}

}
