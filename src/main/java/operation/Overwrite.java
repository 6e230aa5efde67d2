/*
 * Replaces the node at a path with a snapshot and narrows itself toward a child. While the path is
 * non-empty, only the front key is dropped and the whole snapshot is kept. At the empty path, the
 * child's immediate node becomes the new snapshot.
 */
package operation;

import core.Path;

import snapshot.ChildKey;

import snapshot.Node;

public class Overwrite extends Operation {
    /**
     * The node written at the path.
     */
    public final Node snapshot;

    public Overwrite(OperationSource source, Path path, Node snapshot) {
        super(OperationType.Overwrite, source, path);
        this.snapshot = snapshot;
    }

    @Override
    public Operation operationForChild(ChildKey key) {
        if (this.path.isEmpty()) {
            // Always returns an Overwrite, never null, whatever the key.
            return new Overwrite(this.source, Path.EMPTY, this.snapshot.getImmediateChild(key));
        } else {
            return new Overwrite(this.source, this.path.popFront(), this.snapshot);
        }
    }

    @Override
    public String toString() {
        return String.format("Overwrite { path=%s, source=%s, snapshot=%s }", this.path, this.source, this.snapshot);
    }
}
