package net.norrano.stubs;

import java.nio.file.Files;
import java.util.Properties;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import kafka.server.KafkaConfig;
import kafka.server.KafkaRaftServer;
import kafka.tools.StorageTool;

import org.apache.kafka.common.Uuid;
import org.apache.kafka.common.utils.Time;
import org.apache.kafka.server.common.MetadataVersion;
import org.neo4j.configuration.GraphDatabaseSettings;
import org.neo4j.configuration.connectors.BoltConnector;
import org.neo4j.configuration.helpers.SocketAddress;
import org.neo4j.dbms.api.DatabaseManagementService;
import org.neo4j.dbms.api.DatabaseManagementServiceBuilder;

/**
 * Stand-in launcher, not part of the product: starts on loopback the hosts that the README's runs
 * and the tests need (a Kafka broker in KRaft mode, an in-memory MongoDB server, a Neo4j database
 * with its Bolt connector) and prints their addresses.
 *
 * Arguments: the Kafka port (default 9092; the controller listens on the next port), the MongoDB
 * port (default 27017), the Neo4j Bolt port (default 7687).
 */
public class LocalServers {

	public static void main(String[] args) throws Exception {
		int kafkaPort = (args.length > 0) ? Integer.parseInt(args[0]) : 9092;
		int mongoPort = (args.length > 1) ? Integer.parseInt(args[1]) : 27017;
		startKafka(kafkaPort);
		System.out.println(String.format("kafka 127.0.0.1:%1$s", kafkaPort));
		startMongo(mongoPort);
		System.out.println(String.format("mongodb mongodb://127.0.0.1:%1$s", mongoPort));
		int neo4jPort = (args.length > 2) ? Integer.parseInt(args[2]) : 7687;
		startNeo4j(neo4jPort);
		System.out.println(String.format("neo4j bolt://127.0.0.1:%1$s", neo4jPort));
		Thread.currentThread().join();
	}

	/**
	 * Formats a new log directory and starts a combined broker and controller.
	 */
	public static KafkaRaftServer startKafka(int port) throws Exception {
		Properties props = new Properties();
		props.put("process.roles", "broker,controller");
		props.put("node.id", "1");
		props.put("controller.quorum.voters", String.format("1@127.0.0.1:%1$s", port + 1));
		props.put("listeners", String.format("PLAINTEXT://127.0.0.1:%1$s,CONTROLLER://127.0.0.1:%2$s", port, port + 1));
		props.put("advertised.listeners", String.format("PLAINTEXT://127.0.0.1:%1$s", port));
		props.put("controller.listener.names", "CONTROLLER");
		props.put("listener.security.protocol.map", "PLAINTEXT:PLAINTEXT,CONTROLLER:PLAINTEXT");
		props.put("log.dirs", Files.createTempDirectory("kafka").toString());
		props.put("offsets.topic.replication.factor", "1");
		props.put("transaction.state.log.replication.factor", "1");
		props.put("transaction.state.log.min.isr", "1");
		props.put("group.initial.rebalance.delay.ms", "0");
		KafkaConfig config = new KafkaConfig(props);
		StorageTool.formatCommand(System.out, StorageTool.configToLogDirectories(config),
				StorageTool.buildMetadataProperties(Uuid.randomUuid().toString(), config), MetadataVersion.latestProduction(), false);
		KafkaRaftServer server = new KafkaRaftServer(config, Time.SYSTEM);
		server.startup();
		return server;
	}

	/**
	 * Starts an in-memory MongoDB server.
	 */
	public static MongoServer startMongo(int port) {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", port);
		return server;
	}

	/**
	 * Starts a Neo4j database in a new folder, without authentication, with its Bolt connector.
	 */
	public static DatabaseManagementService startNeo4j(int port) throws Exception {
		return new DatabaseManagementServiceBuilder(Files.createTempDirectory("neo4j"))
				.setConfig(BoltConnector.enabled, true)
				.setConfig(BoltConnector.listen_address, new SocketAddress("127.0.0.1", port))
				.setConfig(GraphDatabaseSettings.auth_enabled, false)
				.setConfig(GraphDatabaseSettings.preallocate_logical_logs, false)
				.build();
	}
}
