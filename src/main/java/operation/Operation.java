/*
 * Defines the shape shared by the four operation kinds: a type tag, an origin and a target path,
 * all fixed at construction. Subclasses implement operationForChild so an operation can be pushed
 * down a tree one child key at a time, returning null where a child is untouched.
 */
package operation;

import core.Path;

import snapshot.ChildKey;

/**
 * 【Operation】
 *
 * Data operations are represented as instances of {@code Operation}; each operation type has its own subclass.
 */
public abstract class Operation {

    public enum OperationType {Overwrite, Merge, AckUserWrite, ListenComplete}

    /**
     * Mirrors the concrete subclass; each subclass constructor passes its own constant to super.
     */
    public final OperationType type;
    public final OperationSource source;
    /**
     * The path this operation applies at.
     */
    public final Path path;

    public Operation(OperationType type, OperationSource source, Path path) {
        this.type = type;
        this.source = source;
        this.path = path;
    }

    /**
     * Divide this operation into "child operation" at the given child key.
     *
     * @param key the ChildKey of the child node.
     * @return the Operation representing the child node at the given ChildKey or null if there is no such child.
     */
    public abstract Operation operationForChild(ChildKey key);
}
