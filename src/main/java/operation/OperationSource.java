/*
 * Records where an operation came from, user or server, plus optional query params and a tagged
 * flag. Two shared instances cover the untagged cases, and forServer builds tagged server sources.
 * The constructor rejects any tagged user source, so tagged always implies isServer.
 */
package operation;

import query.QueryParams;

import text.LogMessageBuilder;

import utilities.Validation;

/**
 * 【OperationSource】
 *
 * Tells whether an operation came from the user or from the server.
 */
public class OperationSource {

    private enum SourceKind {User, Server}

    /**
     * Shared untagged instances with null queryParams; other instances come from forServer and the
     * public constructor, so kinds are compared through isUser or isServer.
     */
    public final static OperationSource user = new OperationSource(SourceKind.User, null, false);
    public final static OperationSource server = new OperationSource(SourceKind.Server, null, false);

    public final SourceKind type;

    public final QueryParams queryParams;

    /**
     * Only server operations can be tagged; tagged ones are created for query params.
     */
    public final boolean tagged;

    /**
     * Always tagged; the queryParams are stored as given.
     */
    public static OperationSource forServer(QueryParams queryParams) {
        return new OperationSource(SourceKind.Server, queryParams, true);
    }

    public OperationSource(SourceKind type, QueryParams queryParams, boolean tagged) {
        this.type = type;
        this.queryParams = queryParams;
        this.tagged = tagged;
        // Example: (User, null, true) fails this check, while (Server, params, true) and any
        // untagged source pass.
        Validation.check(!tagged || isServer());
    }

    public boolean isServer() {
        return this.type == SourceKind.Server;
    }

    public boolean isUser() {
        return this.type == SourceKind.User;
    }

    @Override
    public String toString() {
        return LogMessageBuilder.create("OperationSource{source=")
                .append(type)
                .append(", queryParams=")
                .append(queryParams)
                .append(", tagged=")
                .append(tagged)
                .append('}')
                .toString();
    }
}
