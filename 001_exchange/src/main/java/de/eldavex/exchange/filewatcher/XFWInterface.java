/*
 * Contract for a processing step that receives the request, a result to fill and an instance
 * number.
 */
package de.eldavex.exchange.filewatcher;

public interface XFWInterface {

	public FWResult process(FWRequest fwRequest, FWResult fwResult, Integer instance) throws Exception;
}
