package MITI.sf.client.mimb;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * What {@link RemoteMimbDriver} and its server send each other over HTTP: one array of objects, Java
 * serialized. A request is a POST to the server's URL followed by "/" and the operation, with the call's
 * arguments; the answer holds the result (or the MimbErrorResponse or MimbAgentFault thrown), the log of
 * the run (or null) and, for a browse, the bytes of the result file. Only the driver's beans, strings,
 * numbers, maps and arrays are read back.
 */
public final class MimbWire {

	/**
	 * The header that carries the client's token.
	 */
	public static final String TOKEN_HEADER = "X-Mimb-Token";

	private static final ObjectInputFilter FILTER = ObjectInputFilter.Config
			.createFilter("MITI.sf.client.axis.gen.*;java.lang.*;java.util.*;!*");

	private MimbWire() {
	}

	public static void write(OutputStream out, Object... objects) throws IOException {
		ObjectOutputStream stream = new ObjectOutputStream(out);
		stream.writeObject(objects);
		stream.flush();
	}

	/**
	 * @throws IOException also when the stream holds anything but an array of allowed objects
	 */
	public static Object[] read(InputStream in) throws IOException {
		ObjectInputStream stream = new ObjectInputStream(in);
		stream.setObjectInputFilter(FILTER);
		try {
			return (Object[]) stream.readObject();
		} catch (ClassNotFoundException | ClassCastException e) {
			throw new IOException(e);
		}
	}
}
