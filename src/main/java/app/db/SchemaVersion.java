package app.db;

/**
 * The schema upgrade's branch flag and the schema version it has raised.
 */
public class SchemaVersion {
	public static int mode;
	public static int version;
}
