package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * The OLAP connection of a data provider whose data source is a cube.
 */
public class OlapConnection {
}
