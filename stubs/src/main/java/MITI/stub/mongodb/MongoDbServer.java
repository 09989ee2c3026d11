package MITI.stub.mongodb;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bson.Document;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * STAND-IN: a MongoDB server for the MongoDB import (no MongoDB can run here): mongo-java-server's
 * in-memory server on 127.0.0.1:PORT, loaded through the MongoDB driver from a data folder, where
 * DB/COLLECTION.json holds the documents of the collection COLLECTION of the database DB as a JSON array
 * (MongoDB extended JSON: {"$oid": ...}, {"$date": ...}).
 */
public class MongoDbServer {

	private final MongoServer server = new MongoServer(new MemoryBackend());

	private MongoDbServer() {
	}

	/** Starts a server on the port (0: a free one) with the databases of the data folder. */
	public static MongoDbServer start(File data, int port) throws IOException {
		MongoDbServer s = new MongoDbServer();
		s.server.bind(new InetSocketAddress("127.0.0.1", port));
		try (MongoClient client = MongoClients.create("mongodb://" + s.getHost())) {
			for (File db : data.listFiles(File::isDirectory)) {
				for (File collection : db.listFiles((dir, name) -> name.endsWith(".json"))) {
					String json = new String(Files.readAllBytes(collection.toPath()), StandardCharsets.UTF_8);
					List<Document> documents = Document.parse("{\"documents\": " + json + "}").getList("documents", Document.class);
					String name = collection.getName().substring(0, collection.getName().length() - ".json".length());
					if (documents.isEmpty()) {
						client.getDatabase(db.getName()).createCollection(name);
					} else {
						client.getDatabase(db.getName()).getCollection(name).insertMany(documents);
					}
				}
			}
		}
		return s;
	}

	/** @return host:port of the server */
	public String getHost() {
		return "127.0.0.1:" + server.getLocalAddress().getPort();
	}

	public void stop() {
		server.shutdownNow();
	}

	/** MongoDbServer PORT DATA_FOLDER */
	public static void main(String[] args) throws IOException {
		MongoDbServer s = start(new File(args[1]), Integer.parseInt(args[0]));
		System.out.println("MongoDB stand-in at " + s.getHost());
	}
}
