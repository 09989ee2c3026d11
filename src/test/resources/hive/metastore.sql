-- A Hive metastore: the tables the metastore reader uses, as Hive's PostgreSQL schema script names them,
-- with two databases, their tables and columns, a view and a partition key.
CREATE TABLE "DBS" ("DB_ID" bigint PRIMARY KEY, "DESC" varchar(4000), "DB_LOCATION_URI" varchar(4000) NOT NULL, "NAME" varchar(128),
	"OWNER_NAME" varchar(128), "OWNER_TYPE" varchar(10));
CREATE TABLE "SDS" ("SD_ID" bigint PRIMARY KEY, "CD_ID" bigint, "INPUT_FORMAT" varchar(4000), "LOCATION" varchar(4000));
CREATE TABLE "TBLS" ("TBL_ID" bigint PRIMARY KEY, "CREATE_TIME" bigint NOT NULL, "DB_ID" bigint REFERENCES "DBS", "OWNER" varchar(767),
	"SD_ID" bigint REFERENCES "SDS", "TBL_NAME" varchar(256), "TBL_TYPE" varchar(128), "VIEW_EXPANDED_TEXT" text, "VIEW_ORIGINAL_TEXT" text);
CREATE TABLE "COLUMNS_V2" ("CD_ID" bigint, "COMMENT" varchar(4000), "COLUMN_NAME" varchar(767), "TYPE_NAME" text, "INTEGER_IDX" integer,
	PRIMARY KEY ("CD_ID", "COLUMN_NAME"));
CREATE TABLE "PARTITION_KEYS" ("TBL_ID" bigint REFERENCES "TBLS", "PKEY_COMMENT" varchar(4000), "PKEY_NAME" varchar(128), "PKEY_TYPE" varchar(767),
	"INTEGER_IDX" bigint, PRIMARY KEY ("TBL_ID", "PKEY_NAME"));
INSERT INTO "DBS" VALUES (1, 'Sales data', 'hdfs:///warehouse/sales.db', 'sales', 'hive', 'USER'), (2, NULL, 'hdfs:///warehouse/hr.db', 'hr', 'hive', 'USER');
INSERT INTO "SDS" VALUES (11, 101, 'org.apache.hadoop.hive.ql.io.orc.OrcInputFormat', 'hdfs:///warehouse/sales.db/orders'),
	(12, 102, 'org.apache.hadoop.mapred.TextInputFormat', 'hdfs:///warehouse/hr.db/employees'), (13, 103, NULL, NULL);
INSERT INTO "TBLS" VALUES (21, 1700000000, 1, 'hive', 11, 'orders', 'MANAGED_TABLE', NULL, NULL),
	(22, 1700000100, 2, 'hive', 12, 'employees', 'EXTERNAL_TABLE', NULL, NULL),
	(23, 1700000200, 1, 'hive', 13, 'big_orders', 'VIRTUAL_VIEW', 'SELECT `orders`.`id`, `orders`.`amount` FROM `sales`.`orders` WHERE `orders`.`amount` > 100',
	'SELECT id, amount FROM orders WHERE amount > 100');
INSERT INTO "COLUMNS_V2" VALUES (101, NULL, 'id', 'int', 0), (101, 'Name of the customer', 'customer', 'string', 1), (101, NULL, 'amount', 'decimal(10,2)', 2),
	(102, NULL, 'id', 'bigint', 0), (102, NULL, 'name', 'varchar(40)', 1), (103, NULL, 'id', 'int', 0), (103, NULL, 'amount', 'decimal(10,2)', 1);
INSERT INTO "PARTITION_KEYS" VALUES (21, 'Day of the order', 'ds', 'string', 0);
