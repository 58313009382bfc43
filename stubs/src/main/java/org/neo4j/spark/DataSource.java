package org.neo4j.spark;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static net.norrano.stubs.spark.MapRowsRelation.option;

import net.norrano.stubs.spark.MapRowsRelation;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.sources.BaseRelation;
import org.apache.spark.sql.sources.CreatableRelationProvider;
import org.apache.spark.sql.sources.RelationProvider;
import org.neo4j.driver.AuthTokens;
import org.neo4j.driver.Driver;
import org.neo4j.driver.GraphDatabase;
import org.neo4j.driver.Session;

import scala.Option;

/**
 * Stand-in for the Neo4j Spark connector (format "org.neo4j.spark.DataSource"), which the registry
 * does not serve; not part of the product. Through the Neo4j Java driver, with Cypher that takes
 * every value as a parameter, it reads the nodes of a label (option labels) as rows of their
 * properties, and writes each row either as a node merged by its keys (labels, node.keys) with the
 * row's other columns as properties, or as one relationship (relationship) between endpoints found
 * or created by their keys (relationship.source/target.labels and .node.keys, "column:property"),
 * with the columns of relationship.properties as its properties; under SaveMode.Overwrite the
 * relationship is merged between its endpoints, under any other mode it is created. Options url and
 * authentication.basic.username/password connect.
 */
public class DataSource implements RelationProvider, CreatableRelationProvider {

	@Override
	public BaseRelation createRelation(SQLContext sqlContext, scala.collection.immutable.Map<String, String> parameters) {
		List<Map<String, Object>> records = new ArrayList<>();
		try (Driver driver = driver(parameters); Session session = driver.session()) {
			// Rows hold only the node properties, unlike the Neo4j connector, which also adds <id>
			// and <labels> columns.
			session.run(String.format("MATCH (n:%1$s) RETURN properties(n) AS p", name(option(parameters, "labels"))))
					.forEachRemaining(record -> records.add(new HashMap<>(record.get("p").asMap())));
		}
		return new MapRowsRelation(sqlContext, records);
	}

	@Override
	public BaseRelation createRelation(SQLContext sqlContext, SaveMode mode, scala.collection.immutable.Map<String, String> parameters, Dataset<Row> data) {
		try (Driver driver = driver(parameters); Session session = driver.session()) {
			for (Map<String, Object> record : MapRowsRelation.toMaps(data)) {
				record.replaceAll((column, value) -> (value instanceof BigDecimal) ? ((BigDecimal) value).doubleValue() : value);
				Map<String, Object> params = new HashMap<>();
				if (parameters.get("relationship").isDefined()) {
					Map<String, Object> props = new HashMap<>();
					for (String column : option(parameters, "relationship.properties").split(",")) {
						props.put(column, record.get(column));
					}
					params.put("props", props);
					session.run(String.format("%1$s %2$s %4$s (s)-[r:%3$s]->(t) SET r = $props", merge("s", "relationship.source.", parameters, record, params),
							merge("t", "relationship.target.", parameters, record, params), name(option(parameters, "relationship")),
							(mode == SaveMode.Overwrite) ? "MERGE" : "CREATE"), params).consume();
				} else {
					Map<String, Object> props = new HashMap<>(record);
					for (String key : option(parameters, "node.keys").split(",")) {
						props.remove(key.split(":")[0]);
					}
					params.put("props", props);
					// Nodes are merged under every SaveMode in this stub, whereas the Neo4j
					// connector merges them only under Overwrite and creates them otherwise.
					session.run(merge("n", "", parameters, record, params) + " SET n += $props", params).consume();
				}
			}
		}
		return new MapRowsRelation(sqlContext, new ArrayList<>());
	}

	/**
	 * MERGE of a node by the keys of option prefix + "node.keys", each "column" or
	 * "column:property", with the key values put into params.
	 */
	static String merge(String variable, String prefix, scala.collection.immutable.Map<String, String> parameters, Map<String, Object> record, Map<String, Object> params) {
		String[] keys = option(parameters, prefix + "node.keys").split(",");
		List<String> matches = new ArrayList<>();
		for (int i = 0; i < keys.length; i++) {
			String[] key = keys[i].split(":");
			String param = String.format("%1$s_%2$s", variable, i);
			params.put(param, record.get(key[0]));
			matches.add(String.format("%1$s: $%2$s", name(key[key.length - 1]), param));
		}
		return String.format("MERGE (%1$s:%2$s {%3$s})", variable, name(option(parameters, prefix + "labels")), String.join(", ", matches));
	}

	static Driver driver(scala.collection.immutable.Map<String, String> parameters) {
		Option<String> username = parameters.get("authentication.basic.username");
		return GraphDatabase.driver(option(parameters, "url"), username.isDefined()
				? AuthTokens.basic(username.get(), option(parameters, "authentication.basic.password")) : AuthTokens.none());
	}

	/**
	 * A label, type or property name as a quoted Cypher identifier.
	 */
	static String name(String name) {
		return "`" + name.replace("`", "``") + "`";
	}
}
