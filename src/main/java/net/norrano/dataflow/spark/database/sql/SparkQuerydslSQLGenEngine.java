/*
 * Declares a Spark-package subtype of QuerydslSQLGenEngine that adds no members.
 */
package net.norrano.dataflow.spark.database.sql;

import net.norrano.model.engine.querydsl.database.sql.QuerydslSQLGenEngine;

public class SparkQuerydslSQLGenEngine extends QuerydslSQLGenEngine{

}
