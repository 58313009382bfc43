/*
 * Builds SQL text for entity data queries and data sets with Querydsl. Each query's condition tree
 * becomes a predicate, which goes into a select * from the entity's table, rendered with templates
 * chosen by the scheme's database type. Literal mode is on, so condition values appear inline in
 * the SQL rather than as bind parameters. A condition's value comes either from the condition
 * itself or from a map inside params, chosen by the condition's value type. A data set ORs the
 * predicates of its queries.
 */
package net.norrano.model.engine.querydsl.database.sql;

import java.util.List;
import java.util.Map;

import net.norrano.model.PSModelEnums;
import net.norrano.model.database.IPSSysDBScheme;
import net.norrano.model.dataentity.IPSDataEntity;
import net.norrano.model.dataentity.ds.IPSDEDQCondition;
import net.norrano.model.dataentity.ds.IPSDEDQFieldCondition;
import net.norrano.model.dataentity.ds.IPSDEDQGroupCondition;
import net.norrano.model.dataentity.ds.IPSDEDataQuery;
import net.norrano.model.dataentity.ds.IPSDEDataSet;
import net.norrano.model.engine.PSModelEngineBase;
import net.norrano.model.engine.database.sql.ISQLGenEngine;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Ops;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.Wildcard;
import com.querydsl.sql.Configuration;
import com.querydsl.sql.H2Templates;
import com.querydsl.sql.MySQLTemplates;
import com.querydsl.sql.OracleTemplates;
import com.querydsl.sql.PostgreSQLTemplates;
import com.querydsl.sql.SQLQuery;
import com.querydsl.sql.SQLServer2012Templates;
import com.querydsl.sql.SQLTemplates;

/**
 * Querydsl SQL生成引擎，生成 select * from 实体表 where 条件，条件值以常量输出为字面值
 *
 */
public class QuerydslSQLGenEngine extends PSModelEngineBase<IPSSysDBScheme> implements ISQLGenEngine {

	@Override
	public String getSQL(IPSDEDataQuery iPSDEDataQuery, Map<String, Object> params) throws Exception {
		// The query's top-level conditions are ANDed, and the table comes from the query's parent
		// data entity.
		return this.getSQL(iPSDEDataQuery.getParentPSModelObject(IPSDataEntity.class), this.getPredicate(iPSDEDataQuery.getPSDEDQConditions(), false, params));
	}

	@Override
	public String getSQL(IPSDEDataSet iPSDEDataSet, Map<String, Object> params) throws Exception {
		BooleanBuilder booleanBuilder = new BooleanBuilder();
		for (IPSDEDataQuery iPSDEDataQuery : iPSDEDataSet.getPSDEDataQueries()) {
			Predicate predicate = this.getPredicate(iPSDEDataQuery.getPSDEDQConditions(), false, params);
			// 无条件的数据查询包含全部数据
			if (predicate == null) {
				return this.getSQL(iPSDEDataSet.getParentPSModelObject(IPSDataEntity.class), null);
			}
			// Queries with conditions A and B give "where A or B". A BooleanBuilder with nothing
			// added yields null, so an empty query list also selects every row.
			booleanBuilder.or(predicate);
		}
		return this.getSQL(iPSDEDataSet.getParentPSModelObject(IPSDataEntity.class), booleanBuilder.getValue());
	}

	protected String getSQL(IPSDataEntity iPSDataEntity, Predicate predicate) throws Exception {
		// Fails before any SQL is built when the entity or its table name is missing.
		if (iPSDataEntity == null || iPSDataEntity.getTableName() == null) {
			throw new Exception("未指定实体数据表");
		}
		Configuration configuration = new Configuration(this.getSQLTemplates());
		// With literals on, constants print inline, so the text reads AMOUNT > 20 rather than
		// AMOUNT > ?, and the returned string runs without bound values.
		configuration.setUseLiterals(true);
		SQLQuery<?> sqlQuery = new SQLQuery<Void>(configuration).select(Wildcard.all)
				.from(Expressions.path(Object.class, iPSDataEntity.getTableName()));
		if (predicate != null) {
			sqlQuery.where(predicate);
		}
		// Returns only the statement text; with literals on there are no bind values to return
		// alongside it.
		return sqlQuery.getSQL().getSQL();
	}

	protected SQLTemplates getSQLTemplates() {
		// The type is compared ignoring case against each constant. A null or unlisted type
		// matches none of them and falls back to Querydsl's default templates.
		String strDBType = this.getPSModelObject().getDBType();
		if (PSModelEnums.DBType.H2.value.equalsIgnoreCase(strDBType)) {
			return new H2Templates();
		} else if (PSModelEnums.DBType.MYSQL5.value.equalsIgnoreCase(strDBType)) {
			return new MySQLTemplates();
		} else if (PSModelEnums.DBType.POSTGRESQL.value.equalsIgnoreCase(strDBType)) {
			return new PostgreSQLTemplates();
		} else if (PSModelEnums.DBType.ORACLE.value.equalsIgnoreCase(strDBType)) {
			return new OracleTemplates();
		} else if (PSModelEnums.DBType.SQLSERVER.value.equalsIgnoreCase(strDBType)) {
			return new SQLServer2012Templates();
		}
		return SQLTemplates.DEFAULT;
	}

	/**
	 * 计算条件集合，无条件时返回null
	 * @param psDEDQConditions
	 * @param bOr
	 * @param params
	 * @return
	 * @throws Exception
	 */
	protected Predicate getPredicate(List<IPSDEDQCondition> psDEDQConditions, boolean bOr, Map<String, Object> params) throws Exception {
		// BooleanBuilder skips null operands, so an empty group adds nothing, and the method
		// returns null when nothing was added at all.
		BooleanBuilder booleanBuilder = new BooleanBuilder();
		for (IPSDEDQCondition iPSDEDQCondition : psDEDQConditions) {
			Predicate predicate = null;
			if (iPSDEDQCondition instanceof IPSDEDQGroupCondition) {
				IPSDEDQGroupCondition iPSDEDQGroupCondition = (IPSDEDQGroupCondition) iPSDEDQCondition;
				// A group is combined with OR when its op is OR and with AND otherwise. For
				// example, conditions [A, OR group [B, C]] give A and (B or C).
				predicate = this.getPredicate(iPSDEDQGroupCondition.getPSDEDQConditions(), PSModelEnums.DEDQCondOp.OR.value.equalsIgnoreCase(iPSDEDQGroupCondition.getCondOp()), params);
			} else {
				predicate = this.getPredicate((IPSDEDQFieldCondition) iPSDEDQCondition, params);
			}
			if (bOr) {
				booleanBuilder.or(predicate);
			} else {
				booleanBuilder.and(predicate);
			}
		}
		return booleanBuilder.getValue();
	}

	protected Predicate getPredicate(IPSDEDQFieldCondition iPSDEDQFieldCondition, Map<String, Object> params) throws Exception {
		// The condition's field name is used directly as the column path.
		Expression<Object> field = Expressions.path(Object.class, iPSDEDQFieldCondition.getFieldName());
		Object objValue = iPSDEDQFieldCondition.getCondValue();
		// With a value type set, the stored value becomes a key: value "ID" reads
		// params[valueType]["ID"]. Null params, a missing context or a non-map context all give
		// null.
		if (iPSDEDQFieldCondition.getCondValueType() != null) {
			Object context = (params == null) ? null : params.get(iPSDEDQFieldCondition.getCondValueType());
			objValue = (context instanceof Map) ? ((Map<?, ?>) context).get(objValue) : null;
		}
		PSModelEnums.DEDQCondOp condOp = PSModelEnums.DEDQCondOp.from(iPSDEDQFieldCondition.getCondOp());
		// LIKE turns the value into a contains match, so "ab" becomes "%ab%". A null value is left
		// as null.
		if (condOp == PSModelEnums.DEDQCondOp.LIKE && objValue != null) {
			objValue = String.format("%%%1$s%%", objValue);
		}
		// A null value becomes a null expression, so EQ compares against it instead of testing IS
		// NULL.
		Expression<?> value = (objValue == null) ? Expressions.nullExpression() : Expressions.constant(objValue);
		// A null op from DEDQCondOp.from is replaced by AND. No case handles AND, so it reaches
		// the exception like any other unlisted op. ISNULL and ISNOTNULL ignore the value.
		switch ((condOp == null) ? PSModelEnums.DEDQCondOp.AND : condOp) {
		case ISNULL:
			return Expressions.predicate(Ops.IS_NULL, field);
		case ISNOTNULL:
			return Expressions.predicate(Ops.IS_NOT_NULL, field);
		case EQ:
			return Expressions.predicate(Ops.EQ, field, value);
		case NOTEQ:
			return Expressions.predicate(Ops.NE, field, value);
		case GT:
			return Expressions.predicate(Ops.GT, field, value);
		case GTANDEQ:
			return Expressions.predicate(Ops.GOE, field, value);
		case LT:
			return Expressions.predicate(Ops.LT, field, value);
		case LTANDEQ:
			return Expressions.predicate(Ops.LOE, field, value);
		case LIKE:
			return Expressions.predicate(Ops.LIKE, field, value);
		default:
			throw new Exception(String.format("未支持的条件操作[%1$s]", iPSDEDQFieldCondition.getCondOp()));
		}
	}
}
