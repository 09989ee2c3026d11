-- An Athena catalog on PostgreSQL: a table with column comments, and the tables' S3 locations (a catalog
-- view of the stand-in: PostgreSQL has none).
CREATE SCHEMA weblogs;
CREATE TABLE weblogs.hits (url varchar(200), hit_time timestamp, status integer);
COMMENT ON COLUMN weblogs.hits.url IS 'Page asked for';
CREATE TABLE weblogs.errors (url varchar(200), message text);
CREATE VIEW information_schema.table_locations AS SELECT * FROM (VALUES ('weblogs', 'hits', 's3://logs-bucket/hits/'),
  ('weblogs', 'errors', 's3://logs-bucket/errors/')) AS l(table_schema, table_name, location);
