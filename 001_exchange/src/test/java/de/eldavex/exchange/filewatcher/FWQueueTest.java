/*
 * Checks the rules by which FWQueue admits a request: a count limit, a megabyte limit, and refusal
 * of a file that is already queued.
 */
package de.eldavex.exchange.filewatcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.RandomAccessFile;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FWQueueTest {

	@TempDir
	Path dir;

	/**
	 * setLength creates a file of exactly the given size without writing any content, and the
	 * request wraps that file as its dispatch file.
	 */
	private FWRequest request(String name, long bytes) throws Exception {
		try (RandomAccessFile f = new RandomAccessFile(dir.resolve(name).toFile(), "rw")) {
			f.setLength(bytes);
		}
		FWRequest request = new FWRequest();
		request.setDispatchFile(dir.resolve(name).toFile());
		return request;
	}

	@Test
	void countAndMegabyteLimitsAndDuplicates() throws Exception {
		FWQueue queue = new FWQueue(3, 1);

		// The first request is admitted although 3 MB exceeds the 1 MB limit, and the next one
		// fails because the queue already holds 3 MB.
		assertTrue(queue.addRequest(request("big.csv", 3 * 1048576)), "an empty queue takes any size");
		assertFalse(queue.addRequest(request("small.csv", 10)), "the MB limit is reached");

		FWQueue counted = new FWQueue(2, 10);
		assertTrue(counted.addRequest(request("a.csv", 10)));
		// The repeated name is refused without using a slot, so b.csv still fits as the second of
		// two.
		assertFalse(counted.addRequest(request("a.csv", 10)), "already queued");
		assertTrue(counted.addRequest(request("b.csv", 10)));
		assertFalse(counted.addRequest(request("c.csv", 10)), "the count limit is reached");
		assertEquals(2, counted.size());
	}
}
