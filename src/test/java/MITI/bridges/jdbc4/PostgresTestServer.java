package MITI.bridges.jdbc4;

import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

/**
 * The PostgreSQL server of the JDBC tests: the one MITI_POSTGRES (host:port, user postgres, password
 * postgres) names, as .ci/run starts it; else one started here from Debian's package on a free port of
 * 127.0.0.1, stopped when the tests end. Tests are skipped when neither can be had. The stand-in drivers
 * are pointed at it (miti.postgres).
 */
final class PostgresTestServer {

	static final String USER = "postgres";

	static final String PASSWORD = "postgres";

	private static String address;

	private PostgresTestServer() {
	}

	/** @return host:port of the server */
	static synchronized String address() throws Exception {
		if (address == null) {
			String given = System.getenv("MITI_POSTGRES");
			address = given != null && !given.isEmpty() ? given : start(true);
			assumeTrue(address != null, "no PostgreSQL server");
			System.setProperty("miti.postgres", address);
		}
		return address;
	}

	static String host() throws Exception {
		return address().split(":")[0];
	}

	static String port() throws Exception {
		return address().split(":")[1];
	}

	/** (Re)creates a database and runs the script of the test resources in it, as the owner given. */
	static void createDatabase(String name, String owner, String ownerPassword, String script) throws Exception {
		try (Connection c = connect("postgres", USER, PASSWORD); Statement st = c.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS \"" + name + "\" WITH (FORCE)");
			st.execute("CREATE DATABASE \"" + name + "\" OWNER " + owner);
		}
		execute(name, owner, ownerPassword, new String(PostgresTestServer.class.getResourceAsStream(script).readAllBytes(), StandardCharsets.UTF_8));
	}

	static void execute(String database, String user, String password, String sql) throws Exception {
		try (Connection c = connect(database, user, password); Statement st = c.createStatement()) {
			st.execute(sql);
		}
	}

	static Connection connect(String database, String user, String password) throws Exception {
		Properties p = new Properties();
		p.setProperty("user", user);
		p.setProperty("password", password);
		return DriverManager.getConnection("jdbc:postgresql://" + address() + "/" + database, p);
	}

	/**
	 * @param commitTimestamps whether the server keeps commit timestamps (track_commit_timestamp)
	 * @return the address of a server started here from Debian's package, or null
	 */
	static String start(boolean commitTimestamps) throws IOException, InterruptedException {
		File[] versions = new File("/usr/lib/postgresql").listFiles();
		if (versions == null || versions.length == 0) {
			return null;
		}
		File bin = new File(versions[versions.length - 1], "bin");
		File dir = Files.createTempDirectory("miti-pg").toFile();
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Files.writeString(new File(dir, "pw").toPath(), PASSWORD);
		boolean root = "root".equals(System.getProperty("user.name"));
		if (root) {
			run("chown", "postgres", dir.getPath());
		}
		String data = new File(dir, "data").getPath();
		run(root, bin + "/initdb", "-D", data, "-U", USER, "--pwfile=" + dir + "/pw", "--auth-local=trust", "--auth-host=scram-sha-256");
		run(root, bin + "/pg_ctl", "-D", data, "-l", dir + "/server.log", "-w", "start", "-o",
				"-p " + port + " -c listen_addresses=127.0.0.1 -c unix_socket_directories=" + dir + " -c track_commit_timestamp=" + (commitTimestamps ? "on" : "off"));
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				run(root, bin + "/pg_ctl", "-D", data, "-m", "fast", "stop");
				run("rm", "-rf", dir.getPath());
			} catch (IOException | InterruptedException e) {
				// the server ends with the machine
			}
		}));
		return "127.0.0.1:" + port;
	}

	private static void run(boolean asPostgres, String... command) throws IOException, InterruptedException {
		if (asPostgres) {
			run("su", "postgres", "-s", "/bin/sh", "-c", String.join(" ", quote(command)));
		} else {
			run(command);
		}
	}

	private static String[] quote(String[] words) {
		String[] quoted = new String[words.length];
		for (int i = 0; i < words.length; i++) {
			quoted[i] = "'" + words[i].replace("'", "'\\''") + "'";
		}
		return quoted;
	}

	private static void run(String... command) throws IOException, InterruptedException {
		Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (p.waitFor() != 0) {
			throw new IOException("Failed: " + String.join(" ", command));
		}
	}

}
