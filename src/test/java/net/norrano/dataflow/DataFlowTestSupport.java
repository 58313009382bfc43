package net.norrano.dataflow;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import net.norrano.dataflow.spark.SparkPSDataFlowApplication;
import net.norrano.stubs.LocalServers;

import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;

/**
 * Shared H2 data and a run of a flow of the test model through the Spark start.
 */
public abstract class DataFlowTestSupport {

	static final String MODEL = "src/test/resources/order-model.json";

	/**
	 * This is shared by every test class in the JVM, so the broker starts once. A second start on
	 * the same port could not bind.
	 */
	static boolean kafkaStarted = false;

	/**
	 * Starts the local Kafka broker of the stubs launcher once, on the port the test models name.
	 */
	protected static synchronized void startKafka() throws Exception {
		if (!kafkaStarted) {
			LocalServers.startKafka(19092);
			kafkaStarted = true;
		}
	}

	protected static void produce(String topic, String value) throws Exception {
		Properties props = new Properties();
		// This must match the port given to startKafka.
		props.put("bootstrap.servers", "127.0.0.1:19092");
		try (KafkaProducer<String, String> producer = new KafkaProducer<>(props, new StringSerializer(), new StringSerializer())) {
			// get() blocks until the broker acknowledges the record, so it is there before the
			// flow runs.
			producer.send(new ProducerRecord<>(topic, value)).get();
		}
	}

	/**
	 * Reads a topic from its start until the count of records is there or a minute has passed.
	 */
	static List<String> consume(String topic, int count) {
		Properties props = new Properties();
		props.put("bootstrap.servers", "127.0.0.1:19092");
		// Each call uses a fresh group, so offsets from earlier reads hide nothing. With earliest,
		// the whole topic is read, including records of earlier tests.
		props.put("group.id", UUID.randomUUID().toString());
		props.put("auto.offset.reset", "earliest");
		List<String> values = new ArrayList<>();
		try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer())) {
			consumer.subscribe(List.of(topic));
			long end = System.currentTimeMillis() + 60000;
			// After a minute this returns fewer than count. A single poll can also add several
			// records and overshoot count.
			while (values.size() < count && System.currentTimeMillis() < end) {
				consumer.poll(Duration.ofMillis(500)).forEach(record -> values.add(record.value()));
			}
		}
		return values;
	}

	static void resetDatabase() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so this
		// drop is what clears it.
		query("drop all objects");
		query("create table T_ORDER(ID int primary key, NAME varchar(20), AMOUNT int, REGION varchar(2))");
		// The doubled quote stores o'neil. Row 5 has a null NAME for the null cases.
		query("insert into T_ORDER values (1,'a',10,'N'),(2,'b',40,'S'),(3,'c',30,'N'),(4,'o''neil',20,'S'),(5,null,25,'N')");
		query("create table T_REGION(CODE varchar(2), TITLE varchar(10))");
		query("insert into T_REGION values ('N','North'),('S','South'),('W','West')");
		query("create table T_TOP(ID int, AMOUNT int)");
		query("create table T_OUT(ID int, NAME varchar(20), AMOUNT int)");
		query("create table T_NONE(X int)");
		query("create table T_AGG(REGION varchar(2), TOTAL int, AVGA double, MAXA int, MINA int, CNT int, COUNT int)");
		query("create table T_PREP(ID int, SCALED int, RID int, NUM int, CTX varchar(10), SES varchar(10))");
		query("create table T_JOIN(ID int, TITLE varchar(10))");
	}

	static List<String> query(String sql) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:demo;DB_CLOSE_DELAY=-1", "sa", ""); Statement stmt = conn.createStatement()) {
			// execute is false for DDL and updates, which give an empty list.
			if (!stmt.execute(sql)) {
				return rows;
			}
			ResultSet rs = stmt.getResultSet();
			while (rs.next()) {
				StringBuilder sb = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					// Columns are joined by |, and SQL null shows as the text null, as in
					// "5|null|25".
					sb.append(i > 1 ? "|" : "").append(rs.getString(i));
				}
				rows.add(sb.toString());
			}
		}
		return rows;
	}

	/**
	 * Runs a flow through the Spark start, with the params JSON written to a file when given.
	 */
	static void run(String model, String flowId, String params) throws Exception {
		SparkPSDataFlowApplication.main(args(model, flowId, params));
	}

	static String[] args(String model, String flowId, String params) throws Exception {
		if (params == null) {
			return new String[] { model, flowId };
		}
		File file = File.createTempFile("params", ".json");
		Files.writeString(file.toPath(), params);
		return new String[] { model, flowId, file.getPath() };
	}

	/**
	 * Runs a flow writing into a table and returns the table's rows ordered by its first columns.
	 */
	static List<String> runTo(String table, String flowId, String params) throws Exception {
		// Emptying the table first keeps rows of an earlier run out of the result. Ordering by 1,
		// 2 needs the table to have at least two columns.
		query("delete from " + table);
		run(MODEL, flowId, params);
		return query("select * from " + table + " order by 1, 2");
	}

	static List<String> runToOut(String flowId, String params) throws Exception {
		return runTo("T_OUT", flowId, params);
	}

	/**
	 * Runs a flow through the Spark start and expects it to fail with the message.
	 */
	static void assertFails(String flowId, String message) {
		Exception ex = assertThrows(Exception.class, () -> run(MODEL, flowId, null));
		// The real message is used as the assertion text, so a mismatch shows it.
		assertTrue(ex.getMessage(), ex.getMessage().contains(message));
	}
}
