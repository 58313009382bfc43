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

/**
 * Stand-in launcher, not part of the product: starts on loopback the hosts that the README's runs
 * and the tests need (a Kafka broker in KRaft mode, an in-memory MongoDB server) and prints their
 * addresses.
 *
 * Arguments: the Kafka port (default 9092; the controller listens on the next port), the MongoDB
 * port (default 27017).
 */
public class LocalServers {

	public static void main(String[] args) throws Exception {
		int kafkaPort = (args.length > 0) ? Integer.parseInt(args[0]) : 9092;
		int mongoPort = (args.length > 1) ? Integer.parseInt(args[1]) : 27017;
		startKafka(kafkaPort);
		System.out.println(String.format("kafka 127.0.0.1:%1$s", kafkaPort));
		startMongo(mongoPort);
		System.out.println(String.format("mongodb mongodb://127.0.0.1:%1$s", mongoPort));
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
}
