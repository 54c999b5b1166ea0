package de.eldavex.exchange.filecollector;

import java.util.ArrayList;

import org.jboss.logging.Logger;

/*
 * Dispatch-Queue ist eine Verarbeitungsschlange für das Exchange Framework
 * 
 * 
 */

public class FCQueue {

	// Die Queue ist vom Typ ArrayList befüllt mit Requests
	private ArrayList<FCRequest> fcQueue = new ArrayList<FCRequest>();
	
	// Max. Anzahl der Elemente in der Queue
	private Integer maxQueueSize;
	
	private static final Logger LOGGER = Logger.getLogger(FCQueue.class);

	/**
	 * maxSize must not be null, since addRequest unboxes it for the comparison.
	 */
	public FCQueue(Integer maxSize)
	{
		maxQueueSize = maxSize;
	}
	
	public ArrayList<FCRequest> getFcQueue() {
		return fcQueue;
	}

	public void setFcQueue(ArrayList<FCRequest> fcQueue) {
		this.fcQueue = fcQueue;
	}
	
	/**
	 * Returns false and drops the request once maxQueueSize entries are held. Insertion order is
	 * kept.
	 */
	public Boolean addRequest(FCRequest request)
	{
		if (fcQueue.size() < maxQueueSize)
		{
			fcQueue.add(request);
			return true;
		}
		else
			return false;
	}
	
	// Anzahl der Request in der Queue
	public Integer size()
	{
		if (fcQueue!=null)
			return fcQueue.size();
		else
			return 0;
	}

	public Integer getMaxQueueSize() {
		return maxQueueSize;
	}

	
	

}
