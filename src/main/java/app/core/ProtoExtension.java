package app.core;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

/**
 * Adds no members of its own to GeneratedMessageLite.ExtendableMessageOrBuilder.
 */
public interface ProtoExtension extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
