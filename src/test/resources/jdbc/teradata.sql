-- A Teradata server on PostgreSQL: two databases (schemas), a view over the other database's table, and the
-- DBC dictionary views that the Teradata import reads (view columns have no type there, as in Teradata).
CREATE SCHEMA sales;
CREATE SCHEMA report;
CREATE TABLE sales.orders (id integer PRIMARY KEY, amount numeric(10,2) NOT NULL, note varchar(40));
COMMENT ON TABLE sales.orders IS 'Orders taken';
CREATE VIEW report.order_totals AS SELECT id, amount FROM sales.orders;
CREATE SCHEMA dbc;
CREATE VIEW dbc.databasesv AS SELECT nspname::text AS DatabaseName, obj_description(oid, 'pg_namespace') AS CommentString
  FROM pg_namespace WHERE nspname NOT LIKE 'pg\_%' AND nspname <> 'information_schema';
CREATE VIEW dbc.tablesv AS SELECT t.table_schema::text AS DatabaseName, t.table_name::text AS TableName,
  CASE t.table_type WHEN 'VIEW' THEN 'V' ELSE 'T' END AS TableKind,
  obj_description((SELECT c.oid FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace WHERE n.nspname = t.table_schema AND c.relname = t.table_name), 'pg_class') AS CommentString,
  'CREATE VIEW ' || t.table_schema || '.' || t.table_name || ' AS ' || v.view_definition AS RequestText
  FROM information_schema.tables t LEFT JOIN information_schema.views v ON v.table_schema = t.table_schema AND v.table_name = t.table_name
  WHERE t.table_schema NOT IN ('pg_catalog', 'information_schema', 'dbc');
CREATE VIEW dbc.tabletext AS SELECT DatabaseName, TableName, TableKind, 1 AS LineNo, RequestText FROM dbc.tablesv WHERE TableKind = 'V';
CREATE VIEW dbc.columnsv AS SELECT c.table_schema::text AS DatabaseName, c.table_name::text AS TableName, c.column_name::text AS ColumnName,
  CASE WHEN t.table_type = 'VIEW' THEN NULL WHEN c.data_type = 'integer' THEN 'I' WHEN c.data_type = 'numeric' THEN 'D'
    WHEN c.data_type = 'character varying' THEN 'CV' WHEN c.data_type = 'date' THEN 'DA' ELSE c.data_type END AS ColumnType,
  c.character_maximum_length AS ColumnLength, c.numeric_precision AS DecimalTotalDigits, c.numeric_scale AS DecimalFractionalDigits,
  CASE c.is_nullable WHEN 'YES' THEN 'Y' ELSE 'N' END AS Nullable, c.ordinal_position AS ColumnId,
  col_description((SELECT r.oid FROM pg_class r JOIN pg_namespace n ON n.oid = r.relnamespace WHERE n.nspname = c.table_schema AND r.relname = c.table_name), c.ordinal_position) AS CommentString, c.column_default AS DefaultValue
  FROM information_schema.columns c JOIN information_schema.tables t ON t.table_schema = c.table_schema AND t.table_name = c.table_name
  WHERE c.table_schema NOT IN ('pg_catalog', 'information_schema', 'dbc');
