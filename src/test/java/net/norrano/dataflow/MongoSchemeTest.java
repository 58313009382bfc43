/*
 * Runs flows of the model against a MongoDB server started in-process on port 17017 and seeded
 * once for the class, then checks the rows a flow reads, the documents a flow writes and the
 * messages of flows that fail. setUp must run before any test, because documents and tearDown use
 * the static client and server that it sets. All tests share that one server, so collections
 * written by one flow stay there for later reads.
 */
package net.norrano.dataflow;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.norrano.stubs.LocalServers;

import org.bson.Document;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;

/**
 * The MongoDB big-data scheme through the stand-in connector and the in-memory server of the stubs
 * launcher.
 */
public class MongoSchemeTest extends DataFlowTestSupport {

	static MongoServer server;

	static MongoClient client;

	@BeforeClass
	public static void setUp() throws Exception {
		resetDatabase();
		server = LocalServers.startMongo(17017);
		client = MongoClients.create("mongodb://127.0.0.1:17017");
		// The fifth document keeps NAME as a key with a null value, because append stores null
		// values; the read test expects that null as the text null.
		client.getDatabase("demo").getCollection("T_ORDER").insertMany(List.of(doc(1, "a", 10), doc(2, "b", 40), doc(3, "c", 30), doc(4, "d", 20), doc(5, null, 25)));
	}

	@AfterClass
	public static void tearDown() {
		client.close();
		server.shutdownNow();
	}

	static Document doc(int id, String name, int amount) {
		return new Document("ID", id).append("NAME", name).append("AMOUNT", amount);
	}

	static List<String> documents(String database, String collection) {
		List<String> values = new ArrayList<>();
		// Sorting by ID fixes the list order, so tests can compare documents by index. _id is
		// removed before toJson because the server generates it.
		client.getDatabase(database).getCollection(collection).find().sort(new Document("ID", 1)).forEach(document -> {
			document.remove("_id");
			values.add(document.toJson());
		});
		return values;
	}

	@Test
	public void sourceReadsCollectionWithNodeFilterQueryOrDataSet() throws Exception {
		assertEquals(List.of("2|b|40", "3|c|30", "5|null|25"), runToOut("ORDER.M_READ", null));
		assertEquals(List.of("2|b|40"), runToOut("ORDER.M_QUERY", "{\"DATACONTEXT\":{\"name\":\"b\"}}"));
		assertEquals(List.of("1|a|10", "3|c|30"), runToOut("ORDER.M_SET", null));
	}

	@Test
	public void sinkOverwritesTableOrEntityCollectionWithNodeParamsAsOptions() throws Exception {
		// T_SINK gets a document with ID 9 before the flow runs, so the sink starts with existing
		// content.
		client.getDatabase("demo").getCollection("T_SINK").insertOne(doc(9, "old", 0));
		run(MODEL, "ORDER.M_SINK", null);
		assertEquals(5, documents("demo", "T_SINK").size());
		// Index 3 is the fourth document by ascending ID. It carries a REGION field that no seeded
		// T_ORDER document has.
		assertEquals("{\"ID\": 4, \"NAME\": \"o'neil\", \"AMOUNT\": 20, \"REGION\": \"S\"}", documents("demo", "T_SINK").get(3));

		run(MODEL, "ORDER.M_DEF", null);
		assertEquals(List.of("{\"ID\": 1, \"NAME\": \"a\"}", "{\"ID\": 2, \"NAME\": \"b\"}"), documents("other", "T_ORDER"));
	}

	@Test
	public void misconfiguredSchemesAndEntitiesFailWithTheirMessages() {
		assertFails("ORDER.M_NODB", "未指定数据库名称");
		assertFails("ORDER.M_BADTYPE", "无法识别的大数据库类型[CASSANDRA]");
		assertFails("ORDER.M_NOTABLE", "实体[NODTO]未指定数据表");
	}
}
