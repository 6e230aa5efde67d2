/*
 * Marks a listen as complete at a path for a non-user source. Narrowing to a child keeps the
 * source and pops one key, staying at the empty path once it is reached.
 */
package operation;

import core.Path;

import snapshot.ChildKey;

import utilities.Validation;

public class ListenComplete extends Operation {

    public ListenComplete(OperationSource source, Path path) {
        super(OperationType.ListenComplete, source, path);
        // operationForChild reuses this constructor, so every child operation passes the same
        // user-source check.
        Validation.check(!source.isUser(), "Can't have a listen complete from a user source");
    }

    @Override
    public Operation operationForChild(ChildKey key) {
        // No key is compared here, so any child key yields a child operation.
        if (this.path.isEmpty()) {
            return new ListenComplete(this.source, Path.EMPTY);
        } else {
            return new ListenComplete(this.source, this.path.popFront());
        }
    }

    @Override
    public String toString() {
        return String.format("ListenComplete { path=%s, source=%s }", this.path, this.source);
    }
}
