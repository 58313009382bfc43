package net.norrano.stubs.spark;

import static net.norrano.stubs.spark.MapRowsRelation.option;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SQLContext;
import org.apache.spark.sql.SaveMode;
import org.apache.spark.sql.sources.BaseRelation;
import org.apache.spark.sql.sources.CreatableRelationProvider;
import org.apache.spark.sql.sources.DataSourceRegister;
import org.apache.spark.sql.sources.RelationProvider;
import org.bson.Document;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;

/**
 * Stand-in for the Spark MongoDB connector (format "mongodb"), which the registry does not serve;
 * not part of the product. It reads a collection's documents (without _id) as rows and writes rows
 * as documents through the MongoDB Java driver: Overwrite replaces the collection's documents,
 * any other mode adds. Options: connection.uri, database, collection.
 */
public class MongoDataSource implements DataSourceRegister, RelationProvider, CreatableRelationProvider {

	@Override
	public String shortName() {
		return "mongodb";
	}

	@Override
	public BaseRelation createRelation(SQLContext sqlContext, scala.collection.immutable.Map<String, String> parameters) {
		List<Map<String, Object>> records = new ArrayList<>();
		try (MongoClient client = MongoClients.create(option(parameters, "connection.uri"))) {
			for (Document document : collection(client, parameters).find()) {
				// The MongoDB Spark connector keeps _id as a column when reading. This stub
				// removes it, so rows hold only the other fields.
				document.remove("_id");
				records.add(document);
			}
		}
		return new MapRowsRelation(sqlContext, records);
	}

	@Override
	public BaseRelation createRelation(SQLContext sqlContext, SaveMode mode, scala.collection.immutable.Map<String, String> parameters, Dataset<Row> data) {
		try (MongoClient client = MongoClients.create(option(parameters, "connection.uri"))) {
			MongoCollection<Document> collection = collection(client, parameters);
			if (mode == SaveMode.Overwrite) {
				collection.deleteMany(new Document());
			}
			List<Document> documents = new ArrayList<>();
			MapRowsRelation.toMaps(data).forEach(record -> documents.add(new Document(record)));
			if (!documents.isEmpty()) {
				collection.insertMany(documents);
			}
		}
		return new MapRowsRelation(sqlContext, new ArrayList<>());
	}

	static MongoCollection<Document> collection(MongoClient client, scala.collection.immutable.Map<String, String> parameters) {
		return client.getDatabase(option(parameters, "database")).getCollection(option(parameters, "collection"));
	}
}
