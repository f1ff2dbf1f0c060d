/*
 * Declares an interface that adds no members to BaseDataSource, only a distinct type.
 */
package app.core;

public interface DataSource2 extends BaseDataSource {
}
