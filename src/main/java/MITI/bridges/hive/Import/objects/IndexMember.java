package MITI.bridges.hive.Import.objects;

/**
 * A column of an index (Hive tells none).
 */
public class IndexMember {
}
