/*
 * Checks MessageLiteral through the MBI_JDBCPOST and JdbcPostgreSqlImportLiterals constants. It
 * covers a message's formatting, id and level, logging through a MIRLogger at two thresholds, the
 * static format placeholder rules, and looking up a literal by its key.
 */
package MITI.util.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import MITI.literals.JdbcPostgreSqlImportLiterals;
import MITI.messages.MIRJdbcPostgreSql.MBI_JDBCPOST;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral.MessageLevel;

class MessageLiteralTest {

	@Test
	void messageFormatsItsArgumentsAndLogsWithIdAndLevel() {
		MessageLiteral message = MBI_JDBCPOST.WRN_WILL_ATTEMPT_LOAD_SCHEMA;
		assertEquals("Will attempt to load the schema 'public' metadata again.", message.getMessage("public"));
		assertEquals("MBI_JDBCPOST_W0002", message.getId());
		assertEquals(MessageLevel.WARNING, message.getLevel());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A logger at WARNING level prints the level, the id and the text formatted with "s1".
		message.log(new MIRLogger(new PrintStream(out, true), MessageLevel.WARNING.getValue()), "s1");
		assertEquals("WARNING MBI_JDBCPOST_W0002: Will attempt to load the schema 's1' metadata again.",
				out.toString().trim());
		out.reset();
		// When the logger is built with the ERROR level, the same warning must write nothing at
		// all.
		message.log(new MIRLogger(new PrintStream(out, true), MessageLevel.ERROR.getValue()), "s1");
		assertEquals("", out.toString());
	}

	@Test
	void quotesTokensAndPlaceholdersWithoutArgumentsStay() {
		// Only {0} has an argument: it is replaced and its surrounding quotes are kept, while {1},
		// {y} and the ${...} token stay exactly as written.
		assertEquals("${BridgeLib.x} 'a' {1} {y}", MessageLiteral.format("${BridgeLib.x} '{0}' {1} {y}", new Object[] { "a" }));
	}

	@Test
	void collectionFindsItsLiteralByKey() {
		// The lookup takes the lowercase key and must return the very same constant instance.
		assertSame(JdbcPostgreSqlImportLiterals.BP_HOST_NAME, JdbcPostgreSqlImportLiterals.get("bp_host_name"));
		assertTrue(MBI_JDBCPOST.BP_HOST.getText().length() > 0);
		assertEquals("Host", MBI_JDBCPOST.BP_HOST.getParameterId());
	}
}
