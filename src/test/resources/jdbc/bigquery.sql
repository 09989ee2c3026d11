-- A BigQuery project on PostgreSQL: a dataset in the US, one in the EU, and the datasets' locations (a catalog
-- view of the stand-in: PostgreSQL has none).
CREATE SCHEMA sales_us;
CREATE TABLE sales_us.orders (id integer, amount numeric(10,2));
CREATE SCHEMA sales_eu;
CREATE TABLE sales_eu.invoices (id integer, total numeric(12,2), customer varchar(40));
CREATE VIEW information_schema.dataset_locations AS SELECT * FROM (VALUES ('sales_us', 'US'), ('sales_eu', 'EU')) AS l(schema_name, location);
