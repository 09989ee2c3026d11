-- The made Hive catalog behind the stand-in HiveServer2 and Impala drivers: each schema a Hive database,
-- Hive's type names as domains.
CREATE DOMAIN public."string" AS text;
CREATE DOMAIN public."int" AS integer;
CREATE SCHEMA sales;
CREATE SCHEMA hr;
CREATE TABLE sales.orders (id "int" NOT NULL, customer "string", amount numeric(10,2), ordered date);
COMMENT ON TABLE sales.orders IS 'Orders of the customers';
COMMENT ON COLUMN sales.orders.customer IS 'Name of the customer';
CREATE TABLE sales.customers (name "string", city varchar(40));
CREATE VIEW sales.big_orders AS SELECT id, amount FROM sales.orders WHERE amount > 100;
CREATE TABLE hr.employees (id "int", name "string", hired timestamp);
