package MITI.bridges.hive.Import.objects;

/**
 * A foreign key column and the key column it refers to (Hive tells none).
 */
public class Association {
}
