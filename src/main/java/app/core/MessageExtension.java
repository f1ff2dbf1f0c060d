/*
 * Marker interface that adds no members to the protobuf-lite ExtendableMessageOrBuilder it
 * extends.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface MessageExtension extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
