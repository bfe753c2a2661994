/*
 * Upgrades the database schema in two passes that share the mode value read from SchemaVersion.
 * The first pass opens a connection using MainRunner's driver and URL, then runs a fixed sequence
 * of statements through executeStatement, committing each one separately. The second pass opens a
 * new connection, reads the stored version and, in mode 0 only, runs an update and sets
 * SchemaVersion.version to 23 when the stored version is below 23. Every constant, including the
 * credentials and log messages, is rebuilt at class load by decodeChars and then decodeString.
 */
package app.db;

import Main.MainRunner;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Runs a fixed list of schema statements against the database and raises the
 * stored schema version to 23 when the database reports an older one.
 */
public class SchemaUpgrader {

	/**
	 * Entries are used by index rather than in order: 1 and 12 are the connection user and
	 * password, 7 is a result column label, 18, 5 and 24 are log messages, and the rest are
	 * statement texts.
	 */
	private static String[] sqlStatements = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    /**
     * Appended to sqlStatements[20] in the first pass; since it is public and non-final, the value
     * it holds when the upgrade runs is what gets executed.
     */
    public static String firstStatementPart = decodeString(decodeChars(""));
    public static String secondStatementPart = decodeString(decodeChars(""));

    /**
     * Runs the schema upgrade script.
     */
    public static void upgradeSchema(){

        // Mode is read once, so both passes see the same value; mode 0 both null-checks before
        // closing and is the only mode that raises the version.
        int mode = SchemaVersion.mode;

        {

            Connection cn = null;
            Statement st = null;
            Statement st2 = null;

            try {
                // If the driver cannot be loaded or the connection fails, control jumps to the
                // catch, and none of the statements run.
                Class.forName(MainRunner.driverClass).newInstance();

                cn = DriverManager.getConnection(MainRunner.databaseUrl,
                        sqlStatements[1],
                        sqlStatements[12]);
                // With auto-commit off, executeStatement commits after each statement, so a failed
                // statement is logged while earlier ones stay committed.
                cn.setAutoCommit(false);
                st = cn.createStatement();
                st2 = cn.createStatement();
                // Statements run in this listed order, not array order, and a failure in one does
                // not stop the ones after it.
                executeStatement(st, cn, sqlStatements[13]);
                executeStatement(st, cn, sqlStatements[22]);
                executeStatement(st, cn, sqlStatements[11]);
                executeStatement(st, cn, sqlStatements[17]);
                executeStatement(st, cn, sqlStatements[3]);
                executeStatement(st, cn, sqlStatements[23]);
                executeStatement(st, cn, sqlStatements[10]);
                executeStatement(st, cn, sqlStatements[14]);
                executeStatement(st, cn, sqlStatements[19]);
                executeStatement(st, cn, sqlStatements[8]);
                executeStatement(st, cn, sqlStatements[21]);
                executeStatement(st, cn, sqlStatements[0]);
                executeStatement(st, cn, sqlStatements[20] + firstStatementPart + "");
                executeStatement(st, cn, sqlStatements[9] + secondStatementPart + "");
                executeStatement(st, cn, sqlStatements[16]);
                executeStatement(st, cn, sqlStatements[4]);
                executeStatement(st, cn, sqlStatements[15]);
                // This is skipped only when connection or statement setup throws, because
                // executeStatement catches its own errors.
                cn.setAutoCommit(true);
            }
            catch (Exception e) {
                Helper.ErrorLogger.log(e, sqlStatements[18]);
            }
            finally {
                // The empty catch below swallows any exception raised while closing, so the method
                // does not throw from cleanup.
                try {
                    if (mode == 0){
                        if (st != null) {
                            st.close();
                        }
                        if (st2 != null) {
                            st2.close();
                        }
                    } else {
                        st.close();
                    }
                    if (mode == 0) {
                        if (cn != null) cn.close();
                    } else {
                        cn.close();
                    }
                }
                catch (Exception e) {};
            }
        }

        {

            // A fresh connection is opened so the version check runs only after every first-pass
            // statement has been committed or logged.
            Connection cn = null;
            Statement st = null;
            Statement st2 = null;

            try {
                Class.forName(MainRunner.driverClass).newInstance();

                cn = DriverManager.getConnection(MainRunner.databaseUrl,
                        sqlStatements[1],
                        sqlStatements[12]);
                cn.setAutoCommit(false);
                st = cn.createStatement();
                st2 = cn.createStatement();


                // Only the first row is read; if there is none, getInt throws and the error is
                // logged with message 5.
                ResultSet rs = st2.executeQuery(sqlStatements[6]);
                rs.next();
                int version = rs.getInt(sqlStatements[7]);
                // For example, a stored version of 20 in mode 0 runs the update, commits it and
                // records 23, while a stored version of 23 changes nothing.
                if (mode == 0) {
                    if (version < 23) {
                        st.executeUpdate(sqlStatements[2]);
                        cn.commit();
                        SchemaVersion.version = 23;
                    }
                    cn.setAutoCommit(true);
                }
            }
            catch (Exception e) {
                Helper.ErrorLogger.log(e, sqlStatements[5]);
            }
            finally {
                try {
                    if (mode == 0) {
                        if (st != null) {
                            st.close();
                        }
                        if (st2 != null) {
                            st2.close();
                        }
                    } else {
                        st.close();
                    }
                    if (mode == 0) {
                        if (cn != null) cn.close();
                    } else {
                        cn.close();
                    }
                }
                catch (Exception e) {};
            }
        }
    }

    /**
     * Runs and commits a single statement, logging message 24 plus the statement text on failure
     * so that the caller's sequence continues.
     */
    private static void executeStatement(Statement st, Connection cn, String sqlStatement){
		try{
			st.execute(sqlStatement);
			cn.commit();
		}
		catch(Exception e){
			Helper.ErrorLogger.log(e, sqlStatements[24] + sqlStatement);
		}
	}

    // First step of the constant decoding: single-character strings get their char flipped.
    private static char[] decodeChars(String string)
    {
        char[] my_chars = string.toCharArray();
        if (my_chars.length == 1) {
            // A single character gets this XOR 10 and then the position-0 key 111 in decodeString,
            // a combined XOR of 101.
            my_chars[0] ^= 10;
        }
        return my_chars;
    }

    // Second step of the constant decoding: each char is XORed with a key chosen by its position.
    private static String decodeString(char[] stringInit)
    {
        // Keys cycle 111, 7, 7, 65, 10 by position modulo 5; for example, index 7 gives 7 % 5 = 2
        // and key 7. The array is changed in place, and intern makes equal results share one
        // String.
        int i = 0;
        while (i < stringInit.length) {
            switch(i%5)
            {
                case 0: stringInit[i]^=111;break;
                case 1: stringInit[i]^=7;break;
                case 2: stringInit[i]^=7;break;
                case 3: stringInit[i]^=65;break;
                default: stringInit[i]^=10;break;
            }
            i++;
        }
        return new String(stringInit).intern();
    }
	
}
