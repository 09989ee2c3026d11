-- A database's content for the JDBC import tests: two schemas with tables, keys (one across the schemas), views (one
-- across the schemas), a function and a sequence.
CREATE SCHEMA s1;
CREATE SCHEMA s2;
COMMENT ON SCHEMA s1 IS 'Sales';
CREATE TABLE s1.customer (id integer PRIMARY KEY, name varchar(40) NOT NULL, email varchar(80) UNIQUE);
COMMENT ON TABLE s1.customer IS 'Customers';
COMMENT ON COLUMN s1.customer.name IS 'Full name';
CREATE TABLE s1.orders (id integer, customer_id integer, amount numeric(10,2), CONSTRAINT orders_pk PRIMARY KEY (id),
    CONSTRAINT orders_customer_fk FOREIGN KEY (customer_id) REFERENCES s1.customer (id) ON DELETE CASCADE);
COMMENT ON CONSTRAINT orders_customer_fk ON s1.orders IS E'Each order\r\nhas one customer';
CREATE INDEX orders_amount_idx ON s1.orders (amount DESC);
CREATE TABLE s1.order_total (customer_id integer, total numeric(12,2));
CREATE VIEW s1.big_orders AS SELECT id, customer_id, amount FROM s1.orders WHERE amount > 100;
CREATE FUNCTION s1.refresh_totals() RETURNS void LANGUAGE sql AS
    'INSERT INTO s1.order_total (customer_id, total) SELECT customer_id, amount FROM s1.orders';
CREATE FUNCTION s1.order_count(cust integer) RETURNS bigint LANGUAGE sql AS
    'SELECT count(*) FROM s1.orders WHERE customer_id = cust';
CREATE SEQUENCE s1.order_seq START 10 INCREMENT 5;
CREATE TABLE s2.product (code char(8) PRIMARY KEY, label text);
CREATE TABLE s2.tmp_load (x integer);
CREATE TABLE s2.rating (customer_id integer CONSTRAINT rating_customer_fk REFERENCES s1.customer (id), stars integer);
CREATE VIEW s2.rated_customer AS SELECT name FROM s1.customer;
