-- A Snowflake database on PostgreSQL: a schema with two tables and a view, and the INFORMATION_SCHEMA views
-- PostgreSQL lacks: a JavaScript procedure that copies the orders of a day (the day its argument) and an SQL
-- procedure, a function, an external table.
CREATE SCHEMA sales;
CREATE TABLE sales.orders (id integer PRIMARY KEY, amount numeric(10,2), day date);
CREATE TABLE sales.order_archive (id integer, amount numeric(10,2));
CREATE VIEW sales.big_orders AS SELECT id, amount FROM sales.orders WHERE amount > 100;
CREATE VIEW information_schema.procedures AS SELECT * FROM (VALUES
  ('sales', 'ARCHIVE_DAY', '(DAY VARCHAR)', 'JAVASCRIPT',
   'var sql = "INSERT INTO sales.order_archive (id, amount) SELECT id, amount FROM sales.orders WHERE day = ''" + DAY + "''";
    snowflake.createStatement({sqlText: sql}).execute();
    return "done";', 'Archives a day'),
  ('sales', 'PURGE', '()', 'SQL', 'DELETE FROM sales.order_archive WHERE amount IS NULL', NULL))
  AS p(procedure_schema, procedure_name, argument_signature, procedure_language, procedure_definition, comment);
CREATE VIEW information_schema.functions AS SELECT * FROM (VALUES
  ('sales', 'TAX', '(AMOUNT NUMBER)', 'SQL', 'AMOUNT * 0.2', NULL))
  AS f(function_schema, function_name, argument_signature, function_language, function_definition, comment);
CREATE VIEW information_schema.external_tables AS SELECT * FROM (VALUES
  ('sales', 'clicks', '@stage/clicks/', 'Clicks from the web'))
  AS e(table_schema, table_name, location, comment);
