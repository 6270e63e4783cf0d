// Stand-in for sun.jdbc.odbc.JdbcOdbcDriver, the JDBC-ODBC bridge that left the JDK in Java 8: a
// java.sql.Driver for "jdbc:odbc:" URLs that opens Access files through UCanAccess.
//   jdbc:odbc:DRIVER={Microsoft Access Driver (*.mdb)};DBQ=<file>;  opens <file>
//   jdbc:odbc:<DSN>  opens the file named by system property odbc.<DSN>, else <DSN>.mdb in the
//                    working folder
// A missing file is created as an empty Access 2002/2003 (.mdb) database. In the Access DDL of
// CREATE and ALTER TABLE the type "number" is a Double, as in Access (UCanAccess reads it as
// DECIMAL(100,4)), and a number written with an exponent (1.5E10), which Access takes and
// UCanAccess does not parse, is passed on in plain form.
package sun.jdbc.odbc;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JdbcOdbcDriver implements Driver {
    private static final String PREFIX = "jdbc:odbc:";
    private static final Pattern DBQ = Pattern.compile("(?i)(?:^|;)\\s*DBQ=([^;]*)");
    private static final Pattern TABLE_DDL = Pattern.compile("(?is)\\s*(create|alter)\\s+table\\b.*");
    private static final Pattern NUMBER_TYPE = Pattern.compile("(?i)(\\w\\s+)number\\b");
    /** a quoted text, left as it is, or a number with an exponent */
    private static final Pattern EXPONENT = Pattern.compile("'(?:[^']|'')*'|(?<![\\w.])(\\d+(?:\\.\\d*)?[eE][+-]?\\d+)(?![\\w.])");

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        String source = url.substring(PREFIX.length());
        Matcher m = DBQ.matcher(source);
        String dsn = source.split(";")[0].trim();
        String file = m.find() ? m.group(1).trim() : System.getProperty("odbc." + dsn, dsn + ".mdb");
        return jet(DriverManager.getConnection("jdbc:ucanaccess://" + new File(file).getAbsolutePath()
                + ";newDatabaseVersion=V2003", info), Connection.class);
    }

    /** Hands calls on to target, with "number" columns of table DDL as Double; statements alike. */
    private static <T> T jet(Object target, Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String) {
                String sql = (String) args[0];
                if (TABLE_DDL.matcher(sql).matches())
                    sql = NUMBER_TYPE.matcher(sql).replaceAll("$1double");
                args[0] = EXPONENT.matcher(sql).replaceAll(m -> m.group(1) == null ? Matcher.quoteReplacement(m.group())
                        : new BigDecimal(m.group(1)).toPlainString());
            }
            try {
                Object result = method.invoke(target, args);
                return method.getReturnType() == Statement.class ? jet(result, Statement.class) : result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
