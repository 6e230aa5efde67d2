/*
 * Describes several writes applied under one path, held as a CompoundWrite, and narrows them
 * toward a single child. Narrowing first walks down the path. At the empty path it extracts the
 * child's compound write and reduces it to the simplest result: nothing, an Overwrite, or a
 * smaller Merge.
 */
package operation;

import core.CompoundWrite;

import core.Path;

import snapshot.ChildKey;

public class Merge extends Operation {
    /**
     * The writes merged in at the path, keyed by relative path.
     */
    public final CompoundWrite children;

    public Merge(OperationSource source, Path path, CompoundWrite children) {
        super(OperationType.Merge, source, path);
        this.children = children;
    }

    @Override
    public Operation operationForChild(ChildKey key) {
        if (this.path.isEmpty()) {
            CompoundWrite childTree = this.children.childCompoundWrite(new Path(key));
            if (childTree.isEmpty()) {
                // Null tells the caller this merge does not touch the child at all.
                return null;
            } else if (childTree.getRootValue() != null) {
                // A root value means the whole child is replaced, so an Overwrite of that node is
                // returned instead of a Merge.
                return new Overwrite(this.source, Path.EMPTY, childTree.getRootValue());
            } else {
                return new Merge(this.source, Path.EMPTY, childTree);
            }
        } else {
            if (this.path.getFront().equals(key)) {
                // The full children set is kept; only the path shrinks until it is empty.
                return new Merge(this.source, this.path.popFront(), this.children);
            } else {
                // A key off the path is unaffected by the merge, hence null.
                return null;
            }
        }
    }

    @Override
    public String toString() {
        return String.format("Merge { path=%s, source=%s, children=%s }", this.path, this.source, this.children);
    }
}
