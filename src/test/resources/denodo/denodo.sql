-- A Virtual DataPort catalog behind the stand-in Denodo driver: the server's data in schema vdp, and its
-- catalog procedures (as the Denodo import calls them: GET_VIEWS() ...) as functions over it.
CREATE SCHEMA vdp;
CREATE TABLE vdp.databases (database_name text, description text, create_date timestamp, last_modification_date timestamp);
CREATE TABLE vdp.views (database_name text, view_name text, view_type int, description text, folder text, vql text, data_source_name text,
	data_source_adapter text, data_source_version text, data_source_uri text, create_from_query boolean);
CREATE TABLE vdp.view_columns (database_name text, view_name text, column_name text, column_description text, column_type_name text,
	ordinal_position int, column_type_length int, column_type_decimals int, column_is_nullable boolean);
CREATE TABLE vdp.column_dependencies (view_database_name text, view_name text, column_name text, dependency_type text,
	dependency_database_name text, dependency_name text, dependency_column_name text, data_source_name text, jdbc_adapter text,
	jdbc_catalog text, jdbc_schema text, jdbc_table text);
CREATE TABLE vdp.associations (database_name text, name text, description text, folder text, mappings text, left_view_name text,
	left_view_database text, left_role text, left_multiplicity text, right_view_name text, right_view_database text, right_role text,
	right_multiplicity text);
CREATE FUNCTION get_databases() RETURNS SETOF vdp.databases AS 'SELECT * FROM vdp.databases' LANGUAGE sql;
CREATE FUNCTION get_views() RETURNS SETOF vdp.views AS 'SELECT * FROM vdp.views' LANGUAGE sql;
CREATE FUNCTION get_view_columns() RETURNS SETOF vdp.view_columns AS 'SELECT * FROM vdp.view_columns' LANGUAGE sql;
CREATE FUNCTION column_dependencies() RETURNS SETOF vdp.column_dependencies AS 'SELECT * FROM vdp.column_dependencies' LANGUAGE sql;
CREATE FUNCTION get_associations() RETURNS SETOF vdp.associations AS 'SELECT * FROM vdp.associations' LANGUAGE sql;

INSERT INTO vdp.databases VALUES ('sales_vdb', 'Sales views', '2026-01-05 10:00:00', '2026-02-01 08:30:00'), ('hr_vdb', NULL, '2026-01-06 09:00:00', NULL);
INSERT INTO vdp.views VALUES
	('sales_vdb', 'bv_orders', 0, 'Orders of the shop', '/base', 'CREATE TABLE bv_orders I18N us_pst CACHE OFF ( id:int, amount:decimal, customer_id:int )',
		'ds_pg', 'POSTGRESQL', '15', 'jdbc:postgresql://db:5432/shop', false),
	('sales_vdb', 'bv_customers', 0, NULL, '/base', 'CREATE TABLE bv_customers ( id:int, name:text )', 'ds_pg', 'POSTGRESQL', '15', 'jdbc:postgresql://db:5432/shop', false),
	('sales_vdb', 'dv_order_customers', 1, 'Orders with the name of their customer', '/derived', E'SELECT o.id, c.name\nFROM bv_orders o\nINNER JOIN bv_customers c ON o.customer_id = c.id',
		NULL, NULL, NULL, NULL, true),
	('hr_vdb', 'bv_employees', 0, NULL, '/', 'CREATE TABLE bv_employees ( id:int, hired:localdate )', 'ds_hr', 'ORACLE', '19', 'jdbc:oracle:thin:@hr:1521/HR', false);
INSERT INTO vdp.view_columns VALUES
	('sales_vdb', 'bv_orders', 'id', NULL, 'int', 1, 10, 0, false), ('sales_vdb', 'bv_orders', 'amount', 'Total amount', 'decimal', 2, 10, 2, true),
	('sales_vdb', 'bv_orders', 'customer_id', NULL, 'int', 3, 10, 0, true),
	('sales_vdb', 'bv_customers', 'id', NULL, 'int', 1, 10, 0, false), ('sales_vdb', 'bv_customers', 'name', NULL, 'text', 2, 80, 0, true),
	('sales_vdb', 'dv_order_customers', 'id', NULL, 'int', 1, 10, 0, false), ('sales_vdb', 'dv_order_customers', 'name', NULL, 'text', 2, 80, 0, true),
	('hr_vdb', 'bv_employees', 'id', NULL, 'int', 1, 10, 0, false), ('hr_vdb', 'bv_employees', 'hired', NULL, 'localdate', 2, 0, 0, true);
INSERT INTO vdp.column_dependencies VALUES
	('sales_vdb', 'dv_order_customers', 'id', 'view', 'sales_vdb', 'bv_orders', 'id', NULL, NULL, NULL, NULL, NULL),
	('sales_vdb', 'dv_order_customers', 'name', 'view', 'sales_vdb', 'bv_customers', 'name', NULL, NULL, NULL, NULL, NULL),
	('sales_vdb', 'bv_orders', 'id', 'datasource', NULL, 'orders', 'order_id', 'ds_pg', 'POSTGRESQL', 'shop', 'public', 'orders'),
	('sales_vdb', 'bv_orders', 'amount', 'datasource', NULL, 'orders', 'total', 'ds_pg', 'POSTGRESQL', 'shop', 'public', 'orders');
INSERT INTO vdp.associations VALUES
	('sales_vdb', 'orders_customer', 'The customer of an order', '/', 'customer_id = id', 'bv_orders', 'sales_vdb', 'orders', '*', 'bv_customers',
		'sales_vdb', 'customer', '1');
