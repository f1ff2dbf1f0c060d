/*
 * Names the protobuf-lite extendable message-or-builder type, adding no members.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface ProtoExtensionHolder extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
