package MITI.bridges.sap.bw.Import.jco;

/**
 * A dependency with its position among the target object's fields.
 */
public class BWObjectDependencyWithPosition extends BWObjectDependency {
    private final short _position;

    public BWObjectDependencyWithPosition(String name, BWObjectType2 type, short position) {
        super(name, type.getStrValue());
        _position = position;
    }

    public short getPosition() {
        return _position;
    }
}
