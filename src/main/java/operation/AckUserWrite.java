/*
 * Represents a user write being acknowledged, or reverted when revert is set, and pushes it down
 * the tree one child key at a time. While the path is non-empty, each step drops the front key.
 * Once the path is empty, the affectedTree is consulted instead. A tree with a root value covers
 * every child, so the same instance is returned unchanged.
 */
package operation;

import core.Path;

import snapshot.ChildKey;

import utilities.ImmutableTree;
import utilities.Validation;

public class AckUserWrite extends Operation {

    /**
     * Tree of the paths affected by this acknowledged user write.
     */
    public final ImmutableTree<Boolean> affectedTree;
    /**
     * Carried unchanged into every child operation that operationForChild builds.
     */
    public final boolean revert;

    public AckUserWrite(Path path, ImmutableTree<Boolean> affectedTree, boolean revert) {
        super(OperationType.AckUserWrite, OperationSource.user, path);
        this.affectedTree = affectedTree;
        this.revert = revert;
    }

    @Override
    public Operation operationForChild(ChildKey key) {
        if (!this.path.isEmpty()) {
            // The key must match the path front; any other key fails the check rather than
            // returning null.
            Validation.check(this.path.getFront().equals(key), "operationForChild called for unrelated child.");
            return new AckUserWrite(this.path.popFront(), this.affectedTree, this.revert);
        } else if (this.affectedTree.value != null) {
            Validation.check(this.affectedTree.children.isEmpty(), "affectedTree should not have overlapping affected paths.");
            // All child locations are affected as well; just return same operation.
            return this;
        } else {
            // Takes affectedTree.subtree at the single-key path for this child and pairs it with
            // an empty path and the same revert flag.
            ImmutableTree<Boolean> childTree = this.affectedTree.subtree(new Path(key));
            return new AckUserWrite(Path.EMPTY, childTree, this.revert);
        }
    }

    @Override
    public String toString() {
        return String.format("AckUserWrite { path=%s, revert=%s, affectedTree=%s }", this.path, this.revert, this.affectedTree);
    }
}
