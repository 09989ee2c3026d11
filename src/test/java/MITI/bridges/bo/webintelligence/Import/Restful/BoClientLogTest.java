/*
 * Points BoClientLog at a BufferedLogger through its static setMirLogger, logs one message per
 * level, and checks what arrives. The logger is reset to null in finally so the static setting
 * does not leak into other tests.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogger;

/**
 * The HTTP client's log levels as the program's logger receives them.
 */
class BoClientLogTest {

	@Test
	void levelsAreMappedAndDebugIsDropped() {
		BufferedLogger logger = new BufferedLogger();
		BoClientLog.setMirLogger(logger);
		try {
			BoClientLog log = new BoClientLog("httpclient");
			log.debug("d");
			log.info("i");
			log.warn("w");
			log.error("e");
			log.fatal("f");
		} finally {
			BoClientLog.setMirLogger(null);
		}
		// Debug is dropped, info arrives at level 5, warn at 3, and error and fatal both at 2,
		// each under the code "HTTP".
		assertEquals(List.of("i", "w", "e", "f"), logger.getEvents().stream().map(LogEvent::getText).toList());
		assertEquals(List.of(5, 3, 2, 2), logger.getEvents().stream().map(LogEvent::getLevel).toList());
		assertEquals("HTTP", logger.getEvents().get(0).getCode());
	}
}
