/*
 * Bounded list of pending FWRequests, limited both by entry count and by total megabytes, with
 * duplicate dispatch files rejected. addRequest checks both limits and adds each accepted file's
 * size to the running MB total.
 */
package de.eldavex.exchange.filewatcher;

import java.util.ArrayList;

import org.jboss.logging.Logger;

public class FWQueue {

	private ArrayList<FWRequest> fwQueue;
	private Integer maxQueueSize;
	private Integer maxQueueSizeMB;
	private Float queueSizeMB;
	private Float fileSizeMB;

	private static final Logger LOGGER = Logger.getLogger(FWQueue.class);

	public FWQueue(Integer maxSize, Integer maxSizeMB) {
		fwQueue = new ArrayList<FWRequest>();
		maxQueueSize = maxSize;
		maxQueueSizeMB = maxSizeMB;
		queueSizeMB = 0f;
	}

	public ArrayList<FWRequest> getFwQueue() {
		return fwQueue;
	}

	public void setFwQueue(ArrayList<FWRequest> fwQueue) {
		this.fwQueue = fwQueue;
	}

	/**
	 * Duplicates are found by the dispatch file's path string, compared ignoring case. The first
	 * match is logged and ends the scan.
	 */
	private Boolean requestExistsInQueue(FWRequest requestCheck, ArrayList<FWRequest> fwQueueCheck) {
		for (FWRequest fwRequest : fwQueueCheck) {
			if (requestCheck.getDispatchFile().toString().equalsIgnoreCase(fwRequest.getDispatchFile().toString())) {
				LOGGER.info("NOT Queued: " + requestCheck.getDispatchFile().toString() + " (file is already in queue!)");
				return true;
			}
		}
		return false;
	}

	public Boolean addRequest(FWRequest request) {

		fileSizeMB = request.getFileSize();

		// The count check is strict, so the queue holds at most maxQueueSize entries. Example with
		// maxQueueSizeMB 10 and 8 MB queued: a 3 MB file is refused (11 > 10) and a 2 MB file is
		// accepted (10 <= 10). An empty queue takes any single file, however large.
		if (fwQueue.size() < maxQueueSize) {
			// if queue is empty or maxQueueSizeMB not reached
			if ((fwQueue.size() == 0 || queueSizeMB + fileSizeMB <= maxQueueSizeMB) 
					&& ! requestExistsInQueue(request, fwQueue)) {
				fwQueue.add(request);
				queueSizeMB += fileSizeMB;
				LOGGER.info("Queued: " + request.getDispatchFile().toString() + " (" + String.format("%.2f",fileSizeMB) + " MB)"
				                 + " ; Total: " + String.format("%.2f",queueSizeMB) + " MB");
				return true;
			}
		}
		return false;
	}

	/**
	 * Guards against setFwQueue having replaced the list with null.
	 */
	public Integer size() {
		if (fwQueue != null) {
			return fwQueue.size();
		} else {
			return 0;
		}
	}

	public Integer getMaxQueueSize() {
		return maxQueueSize;
	}

}
