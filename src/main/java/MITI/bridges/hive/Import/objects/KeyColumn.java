package MITI.bridges.hive.Import.objects;

/**
 * A column of a primary or unique key (Hive tells none).
 */
public class KeyColumn {
}
