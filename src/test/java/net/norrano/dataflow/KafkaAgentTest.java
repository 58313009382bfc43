/*
 * Tests data sync agents that read from or write to Kafka inside Spark data flows, using the
 * shared H2 tables and the local broker. setUp resets the tables, then starts the broker once.
 * Each test runs a flow of the order model, then reads the target topic from its start with a new
 * consumer group and checks the JSON records, or checks the failure message when an agent is used
 * in the wrong direction.
 */
package net.norrano.dataflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.norrano.dataflow.spark.CloudSparkPSDataFlowApplication;

import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.StreamingQuery;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Kafka data sync agents on Spark, against the local broker of the stubs launcher.
 */
public class KafkaAgentTest extends DataFlowTestSupport {

	static final ObjectMapper MAPPER = new ObjectMapper();

	@BeforeClass
	public static void setUp() throws Exception {
		resetDatabase();
		startKafka();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> json(String text) throws Exception {
		// Parses a record's text into a map. Nested JSON strings, such as the data field, need a
		// second call.
		return MAPPER.readValue(text, Map.class);
	}

	@Test
	public void rawAgentSinkSendsEachRowAsJson() throws Exception {
		run(MODEL, "ORDER.RAW", null);
		// Exactly these two records must be the first on the topic. Each row is sent with its
		// column names as they are, so row 1 becomes {"ID":1,"NAME":"a"}.
		assertEquals(List.of("{\"ID\":1,\"NAME\":\"a\"}", "{\"ID\":2,\"NAME\":\"b\"}"), consume("raw", 2));
	}

	@Test
	public void deDataSyncSinkSendsRowsShapedByDefaultDto() throws Exception {
		run(MODEL, "ORDER.DESYNC", null);
		Map<String, Object> record = json(consume("sync", 1).get(0));
		assertEquals("OUTSYNC", record.get("agent"));
		// The data field is itself JSON text, and its own data field holds the row shaped by the
		// DTO, with lowercase keys.
		Map<String, Object> data = json((String) record.get("data"));
		assertEquals(1, data.get("eventType"));
		assertEquals("ORDER", data.get("deid"));
		assertEquals("{\"id\":1,\"name\":\"a\"}", data.get("data"));
	}

	@Test
	public void cloudStartAddsEmpAndFallsBackToDefaultTypeDto() throws Exception {
		// The params file supplies SESSION values, which the record carries under emp as tenant
		// and userid.
		CloudSparkPSDataFlowApplication.main(args(MODEL, "ORDER.CLOUD", "{\"SESSION\":{\"srfdcid\":\"t1\",\"srfuserid\":\"u1\"}}"));
		Map<String, Object> record = json(consume("cloud", 1).get(0));
		assertEquals("t1", ((Map<?, ?>) record.get("emp")).get("tenant"));
		assertEquals("u1", ((Map<?, ?>) record.get("emp")).get("userid"));
		assertEquals("{\"orderid\":2,\"name\":\"b\"}", json((String) record.get("data")).get("data"));

		// A flow whose target entity has no default method DTO must fail with the message naming
		// it.
		Exception ex = assertThrows(Exception.class, () -> CloudSparkPSDataFlowApplication.main(new String[] { MODEL, "ORDER.NODTO" }));
		assertTrue(ex.getMessage(), ex.getMessage().contains("未指定目标实体默认实体方法DTO对象"));
	}

	@Test
	public void agentSourceStreamsIntoAgentSinkUntilStopped() throws Exception {
		// the source topic must exist before the query starts, which then reads from its end
		produce("in", "before");
		// The streaming flow returns only after its query stops, so it runs on its own thread,
		// which is joined after query.stop.
		Thread flow = new Thread(() -> {
			try {
				run(MODEL, "ORDER.STREAM", null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});
		flow.start();
		StreamingQuery query = null;
		// Polls every 100 ms, up to 600 times (about a minute), until the default Spark session
		// has an active query that has reported progress.
		for (int i = 0; i < 600 && (query == null || query.lastProgress() == null); i++) {
			Thread.sleep(100);
			StreamingQuery[] queries = SparkSession.getDefaultSession().isDefined() ? SparkSession.getDefaultSession().get().streams().active() : new StreamingQuery[0];
			query = (queries.length > 0) ? queries[0] : null;
		}
		// This is produced only after the query has reported progress, so it is the record
		// expected to reach the stream sink.
		produce("in", "hello");
		List<String> records = consume("stream", 1);
		assertEquals(1, records.size());
		// The sink record carries the name of the source topic.
		assertEquals("in", json(records.get(0)).get("topic"));
		// Stopping the query lets run return, so the thread is expected to end within the
		// 60-second join.
		query.stop();
		flow.join(60000);
		assertTrue(!flow.isAlive());
	}

	@Test
	public void agentsRefuseTheWrongDirection() {
		// An agent used as a source, and another used as a sink, must each fail with the message
		// for the direction it does not support.
		assertFails("ORDER.OUTASSRC", "未启用输入代理功能");
		assertFails("ORDER.INASSINK", "未启用输出功能");
	}
}
