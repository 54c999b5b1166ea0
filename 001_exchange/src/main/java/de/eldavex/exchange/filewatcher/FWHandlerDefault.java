/*
 * Base for file handlers: subclasses implement process, and the log file name set here feeds the
 * inherited process logging.
 */
package de.eldavex.exchange.filewatcher;

public abstract class FWHandlerDefault extends FWLogging
{
	public abstract FWResult process(FWRequest fwRequest, FWResult fwResult, Integer commitRows) throws Exception;

	public void setProcessLogFileName(String newProcessLogFileName)
	{
		processLogFileName = newProcessLogFileName;
	}


}
